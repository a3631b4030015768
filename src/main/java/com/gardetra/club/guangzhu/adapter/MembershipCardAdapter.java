/*
 * Builds a mixed list of membership offers in which each MembershipCardAdapterData wraps a String
 * section title, a MembershiptypeListMode card or a ModelData card. The class of the wrapped
 * object picks the row type, the layout and the holder. Card rows show the name, leave days,
 * validity and price. Unless the adapter was built with isuser 1, tapping a card opens
 * UserPay2Activity with the product details. setMdata supplies the rows, and the list must be
 * refreshed afterwards. setBlackList is read at tap time and turns taps into a blocking notice
 * dialog.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.ModelData;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.MembershiptypeListMode;
import com.gardetra.club.guangzhu.userpay.UserPay2Activity;
import com.gardetra.club.guangzhu.utils.ToolBox;

import java.util.List;

public class MembershipCardAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The rows to show. getCount treats null as empty, but getItem, getItemViewType and getView
     * read the list directly.
     */
    private List<MembershipCardAdapterData> mdata;

    /**
     * A value of 1 makes every card tap show the notice dialog instead of starting payment; any
     * other value, including the default 0, lets the tap through.
     */
    private int blackList = 0;
    /**
     * Fixed at construction; a value of 1 makes card rows non-clickable and hides their image.
     */
    private int isuser;

    public MembershipCardAdapter(Context context, int isuser) {
        this.mContext = context;
        this.isuser = isuser;
    }

    public void setBlackList(int blackList) {
        this.blackList = blackList;
    }

    public void setMdata(List<MembershipCardAdapterData> mdata) {
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata == null ? 0 : mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Four types are declared, but getItemViewType returns only 1, 2 or 3. ListView needs each
     * returned type to be below this count, so 3 fits.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A String gives 3 (title), MembershiptypeListMode gives 1 and ModelData gives 2; any
        // other object, or null, keeps the default 1.
        int showtype = 1;
        MembershipCardAdapterData membershipCardAdapterData = mdata.get(position);
        if (membershipCardAdapterData.object instanceof String) {
            showtype = 3;
        } else if (membershipCardAdapterData.object instanceof MembershiptypeListMode) {
            showtype = 1;
        } else if (membershipCardAdapterData.object instanceof ModelData) {
            showtype = 2;
        }
        return showtype;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;
        ViewHolder3 holder3 = null;
        int type = getItemViewType(position);
        // ListView only hands back a recycled view of the same view type, so the tag cast in each
        // case below matches the holder created for that type.
        if (convertView == null) {
            switch (type) {
                case 1:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.adapter_membershipcard,
                            null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                // Type 2 uses the same card layout as type 1; only the holder class and the data
                // source differ.
                case 2:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.adapter_membershipcard,
                            null);
                    holder1 = new ViewHolder1(convertView);
                    convertView.setTag(holder1);
                    break;

                case 3:
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.membershiptitle,
                            null);
                    holder3 = new ViewHolder3(convertView);
                    convertView.setTag(holder3);
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 2:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 3:
                    holder3 = (ViewHolder3) convertView.getTag();
                    break;

            }
        }

        MembershipCardAdapterData membershipCardAdapterData = mdata.get(position);


        switch (type) {
            case 1:

                MembershiptypeListMode mm = (MembershiptypeListMode) membershipCardAdapterData.object;
                if (mm != null) {
                    holder.cardTypeText.setText(mm.getTypename());
                    // When ToolBox.isEmpty reports the leave days as empty, a fixed text is shown;
                    // otherwise the count is wrapped with a bullet and a suffix.
                    if (ToolBox.isEmpty(mm.getLeave())) {
                        holder.leaveText.setText("没有天数");
                    } else {
                        holder.leaveText.setText("•" + " " + mm.getLeave() + " " + "天请假天数");
                    }

                    holder.validitydateText.setText("•" + " " + "即时生效," + mm.getValidity() + "天有效");
                    // The price goes through subInt, so "199.00" is displayed as "199".
                    holder.priceText.setText(subInt(mm.getPrice()));
                    // In the clickable branch a new BtnListener is bound on every bind, so a
                    // recycled view always carries the listener for the card it now shows.
                    if (isuser == 1) {
                        convertView.setClickable(false);
                        holder.imageview.setVisibility(View.GONE);
                    } else {
                        convertView.setOnClickListener(new BtnListener(position, mm));
                    }

                }
                break;
            case 2:
                ModelData modelData = (ModelData) membershipCardAdapterData.object;
                if (modelData != null) {
                    holder1.cardTypeText1.setText(modelData.getName());
                    if (ToolBox.isEmpty(modelData.getLeave())) {
                        holder1.leaveText1.setText("没有天数");
                    } else {
                        holder1.leaveText1.setText("•" + " " + modelData.getLeave() + " " + "天请假天数");
                    }
                    holder1.validitydateText1.setText("•" + " " + "即时生效," + modelData.getValidity() + "天有效");
                    holder1.priceText1.setText(subInt(modelData.getPrice()));
                    // Applies the same isuser rule as type 1 to off-peak ModelData cards, whose
                    // listener receives the ModelData.
                    if (isuser == 1) {
                        convertView.setClickable(false);
                        holder1.imageview1.setVisibility(View.GONE);
                    } else {
                        convertView.setOnClickListener(new BtnListener(position, modelData));
                    }


                }
                break;
            case 3:
                // Title rows only set their text and get no click listener.
                String title = (String) membershipCardAdapterData.object;
                holder3.title.setText(title);
                break;

        }
        return convertView;
    }

    /**
     * Strips a trailing ".00", so "25.00" becomes "25". Values such as "25.50" and "25.0" come
     * back unchanged, because only exactly "00" after the first dot counts. Empty input is
     * returned as given.
     */
    private String subInt(String str) {

        if (!ToolBox.isEmpty(str)) {
            if (str.contains(".")) {
                int dindex = str.indexOf(".");
                if (str.substring(dindex + 1).equals("00")) {
                    str = str.substring(0, str.indexOf("."));
                } else {
                    System.out.println("不是00，直接赋值");
                }
            }
        }

        return str;
    }

    /**
     * Holds whichever of the two card kinds was passed and leaves the other field null; onClick
     * branches on whether mm is set.
     */
    private class BtnListener implements View.OnClickListener {
        private MembershiptypeListMode mm;
        private ModelData modelData;
        private int position;

        /**
         * An object of any other class leaves both card fields null.
         */
        public BtnListener(int position, Object o) {
            this.position = position;
            if (o instanceof MembershiptypeListMode) {
                mm = (MembershiptypeListMode) o;
            } else if (o instanceof ModelData) {
                modelData = (ModelData) o;
            }
        }

        @Override
        public void onClick(View v) {
            // blackList is read at tap time, so calling setBlackList affects rows already on
            // screen without rebinding them.
            if (blackList == 1) {
                showDialog();
            } else {
                if (mm != null) {
                    // A tap does nothing when the card has no type id.
                    if (!ToolBox.isEmpty(mm.getTypeid())) {
                        Intent intent = new Intent(mContext, UserPay2Activity.class);
                        // The order type "1", the source screen name and backType 0 are fixed; the
                        // price is turned into a string by concatenation.
                        intent.putExtra("orderType", "1");
                        intent.putExtra("productId", mm.getTypeid());
                        intent.putExtra("statusType", "MembershipCardActivity");
                        intent.putExtra("productMoney", "" + mm.getPrice());
                        intent.putExtra("productName", mm.getTypename());
                        intent.putExtra("backType", 0);
                        mContext.startActivity(intent);
                    }
                } else {
                    if (!ToolBox.isEmpty(modelData.getTypeid())) {
                        Intent intent = new Intent(mContext, UserPay2Activity.class);
                        intent.putExtra("orderType", "1");
                        intent.putExtra("productId", modelData.getTypeid());
                        intent.putExtra("statusType", "MembershipCardActivity");
                        intent.putExtra("productMoney", "" + modelData.getPrice());
                        intent.putExtra("productName", modelData.getName());
                        // ModelData cards also pass their weekday, start time, end time and a
                        // fixed package-type label.
                        intent.putExtra("Weekday", modelData.getWeekday());
                        intent.putExtra("Endtime", modelData.getEndtime());
                        intent.putExtra("Starttime", modelData.getStarttime());
                        intent.putExtra("packtype", "非高峰卡");
                        intent.putExtra("backType", 0);
                        mContext.startActivity(intent);
                    }
                }
            }
        }

        private void showDialog() {
            // The dialog cannot be cancelled by the back key or an outside touch; only its single
            // button dismisses it.
            new AlertDialog.Builder(mContext, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth).setTitle("提示").setMessage("购买排队中...").setCancelable(false).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * This adapter reads only object; its runtime class decides the row type.
     */
    public static class MembershipCardAdapterData {
        public Object object;
        public int type;
        public String title;
    }

    /**
     * Holder for type 1 rows; priceText gets the shared ApplicationInfo typeface.
     */
    public static class ViewHolder {
        public final TextView cardTypeText, leaveText, validitydateText, priceText;
        public final View root;
        public final ImageView imageview;
        public final LinearLayout rightview;

        public ViewHolder(View root) {

            cardTypeText = (TextView) root.findViewById(R.id.cardTypeText);
            leaveText = (TextView) root.findViewById(R.id.leaveText);
            validitydateText = (TextView) root.findViewById(R.id.validitydateText);
            imageview = (ImageView) root.findViewById(R.id.imageview);
            priceText = (TextView) root.findViewById(R.id.priceText);
            priceText.setTypeface(ApplicationInfo.getInstance().gettf());
            rightview = (LinearLayout) root.findViewById(R.id.rightview);


            this.root = root;
        }
    }


    /**
     * Uses the same view ids as ViewHolder because type 2 inflates the same layout; it is a
     * separate class so that the tag cast in getView matches the row type.
     */
    public static class ViewHolder1 {
        public final TextView cardTypeText1, leaveText1, validitydateText1, priceText1;
        public final View root1;
        public final ImageView imageview1;
        public final LinearLayout rightview1;

        public ViewHolder1(View root) {
            cardTypeText1 = (TextView) root.findViewById(R.id.cardTypeText);
            leaveText1 = (TextView) root.findViewById(R.id.leaveText);
            validitydateText1 = (TextView) root.findViewById(R.id.validitydateText);
            imageview1 = (ImageView) root.findViewById(R.id.imageview);
            priceText1 = (TextView) root.findViewById(R.id.priceText);
            priceText1.setTypeface(ApplicationInfo.getInstance().gettf());
            rightview1 = (LinearLayout) root.findViewById(R.id.rightview);

            this.root1 = root;
        }
    }


    /**
     * Holder for section title rows inflated from the membershiptitle layout.
     */
    public static class ViewHolder3 {
        public final TextView title;
        public final View root3;

        public ViewHolder3(View root) {
            title = (TextView) root.findViewById(R.id.mombershiptitle);
            this.root3 = root;
        }
    }


}
