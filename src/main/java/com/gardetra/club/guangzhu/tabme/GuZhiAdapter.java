/*
 * Binds a list of BodyMeasurementModeRe readings to rows that each show an item name, a status
 * label, a progress bar and a value with its unit. getView inflates a new row or reuses one
 * through ViewHolder, then colors it by status. It then waits for the value layout's first global
 * layout, so that layout's width is known before myProgress runs. myProgress sizes the bar from
 * the screen width and sets the left margin that places the value label over the point where the
 * fill ends. The screen width is read once at construction and shared by every row.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.net.CommonUtil;
import com.gardetra.club.guangzhu.response.BodyMeasurementModeRe;
import com.gardetra.club.guangzhu.utils.ScreenUtilsWH;

import java.util.List;

public class GuZhiAdapter extends BaseAdapter {
    private Context context;
    /**
     * Screen width in pixels from ScreenUtilsWH, read only in the constructor; both myProgress
     * overloads derive the bar width and label offset from it, so a later change of width is not
     * picked up.
     */
    private int screenWidth;
    private LayoutInflater mInflater;
    /**
     * Backing list indexed directly by position in getCount, getItem and getView.
     */
    private List<BodyMeasurementModeRe> humanbodycontent;
    /**
     * Bar width in pixels, rewritten by each myProgress call as screenWidth minus 60.
     */
    private int progressWidh;
    Drawable draw;

    public GuZhiAdapter(Context context, List<BodyMeasurementModeRe> humanbodycontent) {
        this.context = context;
        this.humanbodycontent = humanbodycontent;
        screenWidth = ScreenUtilsWH.getScreenWidth(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return humanbodycontent.size();
    }

    @Override
    public Object getItem(int position) {
        return humanbodycontent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.databody_bottom_include_item, null);
            //键值名称
            viewHolder.databody_name_lx_tv = (TextView) convertView.findViewById(R.id.databody_name_lx_tv);
            //滚动条
            viewHolder.databody_item_progressbar = (ProgressBar) convertView.findViewById(R.id.databody_item_progressbar);
            //正常
            viewHolder.databody_lx_lx_tv = (TextView) convertView.findViewById(R.id.databody_lx_lx_tv);
            //滚动条的数值
            viewHolder.databody_age_lx_tv = (TextView) convertView.findViewById(R.id.databody_age_lx_tv);
            //展示的值的单位
            viewHolder.databody_ageunit_lx_tv = (TextView) convertView.findViewById(R.id.databody_ageunit_lx_tv);
            viewHolder.databody_progress_layout_ll = (LinearLayout) convertView.findViewById(R.id.databody_progress_layout_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //展示的值的单位
        viewHolder.databody_ageunit_lx_tv.setText(humanbodycontent.get(position).getNvalue_units());
        //正常 超标
        if (humanbodycontent.get(position).getRsstatus().equals("超标")) {
            viewHolder.databody_lx_lx_tv.setBackgroundResource(R.drawable.databody_red_sp);
            viewHolder.databody_item_progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.databody_progress_red_bg));
            viewHolder.databody_age_lx_tv.setTextColor(Color.parseColor("#F24556"));
            viewHolder.databody_ageunit_lx_tv.setTextColor(Color.parseColor("#F24556"));
        } else if (humanbodycontent.get(position).getRsstatus().equals("正常")) {
            viewHolder.databody_lx_lx_tv.setBackgroundResource(R.drawable.databody_green_sp);
            viewHolder.databody_item_progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.databody_progress_green_bg));
            viewHolder.databody_age_lx_tv.setTextColor(Color.parseColor("#98DD59"));
            viewHolder.databody_ageunit_lx_tv.setTextColor(Color.parseColor("#98DD59"));
        } else if (humanbodycontent.get(position).getRsstatus().equals("偏低")) {
            viewHolder.databody_lx_lx_tv.setBackgroundResource(R.drawable.databody_yellow_sp);
            viewHolder.databody_item_progressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.databody_progress_yellow_bg));
            viewHolder.databody_age_lx_tv.setTextColor(Color.parseColor("#F5A623"));
            viewHolder.databody_ageunit_lx_tv.setTextColor(Color.parseColor("#F5A623"));
        }

        //身体状态 项
        viewHolder.databody_name_lx_tv.setText(humanbodycontent.get(position).getItems());

        //正常 超标
        viewHolder.databody_lx_lx_tv.setText(humanbodycontent.get(position).getRsstatus());

        // Registers a one-shot global layout listener so the value layout has a measured width
        // before it is positioned; a new listener is added on every bind, and each one removes
        // itself on its first callback.
        ViewTreeObserver vto2 = viewHolder.databody_progress_layout_ll.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHolder.databody_progress_layout_ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int viewWidth = viewHolder.databody_progress_layout_ll.getWidth();//展示的滚动条和值的布局总的宽度
                // getPercent is treated as a fraction and truncated to whole percent, e.g. 0.456
                // becomes 45.
                int percent = (int) (humanbodycontent.get(position).getPercent() * 100.0);
                // The raw value is a string; a non-numeric one throws NumberFormatException inside
                // this layout callback.
                double  percentConter = Double.parseDouble(humanbodycontent.get(position).getNvalue());
                myProgress(viewHolder.databody_item_progressbar,viewWidth, viewHolder.databody_progress_layout_ll, viewHolder.databody_age_lx_tv, percent,percentConter );
            }
        });

        return convertView;
    }

    /**
     * Sets the bar fill, writes the value text, fixes the bar at screenWidth minus 60 by 5 pixels,
     * then chooses a left margin for lauo from where the fill ends. With screenWidth 1080 and
     * viewWidth 200, a progress of 50 puts the fill end at 540; both fit checks pass, so the
     * margin is 540 minus 100, which is 440, centering the label on that point.
     */
    public void myProgress(final ProgressBar progress,int viewWidth, final LinearLayout lauo, final TextView tv_text,int progressNum,double percentContext) {
        progressWidh = 0;
        // Values below 1 are raised to 1 so the bar never shows empty; ProgressBar also clamps
        // values above its max.
        progress.setProgress(progressNum<1?1:progressNum);
        tv_text.setText(" "+ CommonUtil.persistTwo(percentContext+""));
        int progressMarginLeft =  15;
        progressWidh = screenWidth - 60;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressWidh, 5);
        params.leftMargin = 0;
        params.topMargin = 10;
        params.rightMargin = 0;
        params.gravity = Gravity.CENTER;
        progress.setLayoutParams(params);
        int myL = 0;
        //整体视图 左侧动态margin
       if(screenWidth*progress.getProgress()/100<viewWidth){//放不下,靠左对齐
           myL = (screenWidth*progress.getProgress()/100);
       }else if((screenWidth  - screenWidth*progress.getProgress()/100)<viewWidth){//放不下,需靠右对齐
           myL = progressWidh - viewWidth +  progressMarginLeft;
       }else {
           myL = (screenWidth*progress.getProgress()/100)-(viewWidth/2);
       }

        // New WRAP_CONTENT params replace lauo's existing ones, so only the margin and gravity set
        // here apply.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.leftMargin = myL;
        p.gravity = Gravity.LEFT;
        lauo.setLayoutParams(p);
    }

    /**
     * A variant that estimates the label width from text size times character count instead of
     * measuring it. It greys a zero value and adds right-edge rules for values above 100.
     */
    public void myProgress(final ProgressBar progress, final LinearLayout lauo, final TextView tv_text,int progressNum,double percentContext) {

        if(progressNum<1){
            progressNum = 1;
        }
        progress.setProgress(progressNum);
        if(percentContext==0){
            tv_text.setTextColor(Color.parseColor("#8B8B8B"));
        }
        tv_text.setText(" "+percentContext);
        // Rough estimate: a text size of 30 and the 5-character text " 12.5" give 150.
        int viewWidth = (int) (tv_text.getTextSize() * tv_text.getText().toString().length());
        int progressMarginLeft =  15;
        progressWidh = screenWidth-60;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressWidh, 5);
        params.leftMargin = 0;
        params.topMargin = 10;
        params.rightMargin = 0;
        params.gravity = Gravity.CENTER;
        progress.setLayoutParams(params);
        int myL = 0;
        //整体视图 左侧动态margin
        if(screenWidth*progress.getProgress()/100<viewWidth){//放不下,靠左对齐
            myL = (screenWidth*progress.getProgress()/100);
        }else if((screenWidth  - screenWidth*progress.getProgress()/100)<viewWidth){//放不下,需靠右对齐
            myL = progressWidh - viewWidth +  progressMarginLeft;
        }else {
            myL = (screenWidth*progress.getProgress()/100)-(viewWidth/2);
        }


        // Values over 100 pin the label at screenWidth minus viewWidth minus 60 from the left.
        // getProgress()/100 is integer division, so the products below are 0 unless the bar is at
        // 100, when they equal progressNum.
        if(progressNum>100){
            myL =  screenWidth - viewWidth - 60;
        }else if(progress.getProgress()/100*progressNum>screenWidth){
            myL = screenWidth - viewWidth - 60;
        }else if(progress.getProgress()/100*progressNum>screenWidth && progress.getProgress()/100*progressNum>viewWidth){
            myL = screenWidth - 60 -progress.getProgress()/100*progressNum + viewWidth;
        }
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.leftMargin = myL;
        p.bottomMargin = 5;
        p.gravity = Gravity.LEFT;
        lauo.setLayoutParams(p);
    }
    class ViewHolder {
        //键值的名称
        private TextView databody_name_lx_tv;
        //滚动条
        private ProgressBar databody_item_progressbar;
        //超标 正常
        private TextView databody_lx_lx_tv;
        //滚动条右上方数字
        private TextView databody_age_lx_tv;
        //展示的值的单位
        private TextView databody_ageunit_lx_tv;
        LinearLayout databody_progress_layout_ll;

    }
}
