/*
 * Shows the user's stored UserDao.Messagetab messages in a list. Each row gets a time label, the
 * message text, a read marker and an icon chosen by the message category. setStringList replaces
 * the whole list, and getStringList hands it back.
 */
package com.gardetra.club.guangzhu.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.db.UserDao;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.DateUtilsl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
    private Context mContext;
    private static final String TAG = "MyMessageAdapter";
    /**
     * getCount treats null as empty, but getItem and getView read the list directly.
     */
    private List<UserDao.Messagetab> stringList;

    public MyMessageAdapter(Context context) {
        mContext = context;
    }

    public void setStringList(List<UserDao.Messagetab> list) {
        stringList = list;
    }

    public List<UserDao.Messagetab> getStringList() {
        return stringList;
    }

    @Override
    public int getCount() {
        return stringList == null ? 0 : stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            // Rows are inflated from the application instance held by ApplicationInfo, with the
            // parent and attachToRoot false. Their views are looked up once and kept in the tag.
            convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.mymessage_item, parent, false);
            viewHodel.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHodel.message_text = (TextView) convertView.findViewById(R.id.message_text);
            viewHodel.image_type = (ImageView) convertView.findViewById(R.id.image_type);
            viewHodel.messagealread_tv = (ImageView) convertView.findViewById(R.id.messagealread_tv);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        UserDao.Messagetab mode = stringList.get(position);
        String addtime=mode.getTime();
        Log.e(TAG, "getView: 我的消息\n"+addtime );
        if (addtime!=null) {
            // The epoch value comes from DateUtilsl before parsing, so both display branches
            // format the same number.
            long  nwatime_l=DateUtilsl.getStringServiceToday(addtime);

            // The parse is used only to compare calendar days. A time whose year, month and day
            // all match today's is formatted with DateUtilsl.getDateToString; any other day uses
            // getDateToStringService.
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date=sdf.parse(addtime);
                Calendar calendar= Calendar.getInstance();
                calendar.setTime(date);
                int year1 =calendar.get(Calendar.YEAR);
                int month1=calendar.get(Calendar.MONTH);
                int datee1=calendar.get(Calendar.DATE);

                Calendar c=Calendar.getInstance();
                int year2 =c.get(Calendar.YEAR);
                int month2=c.get(Calendar.MONTH);
                int datee2=c.get(Calendar.DATE);

                if (year1==year2&&month1==month2&&datee1==datee2){
                    String housandm=DateUtilsl.getDateToString(nwatime_l);
                    viewHodel.time_tv.setText(housandm);

                }else {
                    String formattedTime = DateUtilsl.getDateToStringService(nwatime_l);
                    viewHodel.time_tv.setText(formattedTime);
                }
            } catch (Exception e) {
                // Any parse or formatting exception is logged and clears the time text, so a
                // recycled row never keeps an old time.
                Log.e(TAG, "getView: 转换时间异常\n"+e.getMessage());
                viewHodel.time_tv.setText("");
            }
        } else {
            viewHodel.time_tv.setText("");
        }
        // A null message is shown as the text "null" because of the string concatenation.
        viewHodel.message_text.setText(mode.getMessage()+"");
        // Only states 1 and 0 change the marker; any other value leaves the visibility that a
        // recycled row already had.
        int  state=mode.getAlre9adystate();
        if (state==1){
            viewHodel.messagealread_tv.setVisibility(View.VISIBLE);
        }else if (state==0){
            viewHodel.messagealread_tv.setVisibility(View.INVISIBLE);
        }

        String messagestate=mode.getMessagestate();
        // Each constant is compared first, so a null category matches none of them. Coupon uses
        // the same icon as System, and an unmatched category keeps the recycled row's icon.
        if ("Buy".equals(messagestate)) {
            viewHodel.image_type.setBackground(mContext.getResources().getDrawable(R.drawable.goumai));
        }else if ("Coach".equals(messagestate)){
            viewHodel.image_type.setBackground(mContext.getResources().getDrawable(R.drawable.sijiao));
        }else if ("System".equals(messagestate)){
            viewHodel.image_type.setBackground(mContext.getResources().getDrawable(R.drawable.xitong));
        }else if ("Coupon".equals(messagestate)){
            viewHodel.image_type.setBackground(mContext.getResources().getDrawable(R.drawable.xitong));
        }
        return convertView;
    }

    /**
     * Plain holder whose fields are filled in getView when a row is first created.
     */
    static class ViewHodel {
        TextView time_tv;
        TextView message_text;
        ImageView image_type;
        ImageView messagealread_tv;
    }
}
