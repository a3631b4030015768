/*
 * Supplies a fixed six-row list view whose rows hold literal placeholder text rather than data
 * from any source, and getItem returns null. Positions 0, 1, 2 and 4 use the basic row layout with
 * a label, a value and a unit. Positions 3 and 5 use the bottom row layout with a progress bar and
 * a value label that myProgress moves along the bar. getView picks the layout through
 * getItemViewType, takes a recycled row's holder from its tag, then fills the row by type.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.ScreenUtilsWH;

public class DataBodyLvAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Row type codes returned by getItemViewType; they must stay below getViewTypeCount, which is
     * 3, so only 0 to 2 are valid.
     */
    private final int BASIC_TYPE = 1;// 基础身体状况
    private final int OTHERS_TYPE = 2;// 其他参数
    private final int DEFAULT_TYPE = 0;
    private int currentType;
    /**
     * Recomputed from screenWidth by each myProgress call; rows do not keep their own copy.
     */
    private int progressWidh;
    private int screenWidth;

    public DataBodyLvAdapter(Context context) {
        super();
        this.mContext = context;
        // Read once at construction; every later myProgress call sizes its bar from this stored
        // value.
        screenWidth = ScreenUtilsWH.getScreenWidth(mContext);
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Fixed row count; getItemViewType and the labels in getView assume positions 0 to 5.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest type getItemViewType returns, because the list view keeps a
        // separate recycle pool for each type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 4:
                return BASIC_TYPE;
            default:
                return OTHERS_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentType = getItemViewType(position);
        System.out.println("type=" + currentType);
        BasicInformationViewHolder basicInformationViewHolder = null;
        OthersViewHolder othersViewHolder = null;
        int type = getItemViewType(position);
        // The list view only hands back a recycled view of the same type, so the tag cast in the
        // else branch matches the holder created for that type.
        if (convertView == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
            switch (type) {
                // 基础身体状况视图
                case BASIC_TYPE:
                    // Inflated against the parent without attaching it, so the root's layout
                    // parameters from XML take effect and the list view adds the row itself.
                    convertView = mLayoutInflater.inflate(R.layout.databody_include_item,
                            parent, false);
                    basicInformationViewHolder = new BasicInformationViewHolder();

                    basicInformationViewHolder.databody_nameage__item_tv = (TextView) convertView
                            .findViewById(R.id.databody_nameage__item_tv);
                    basicInformationViewHolder.databody_age_zh_item_tv = (TextView) convertView
                            .findViewById(R.id.databody_age_zh_item_tv);
                    basicInformationViewHolder.databody_age_item_tv = (TextView) convertView
                            .findViewById(R.id.databody_age_item_tv);
                    // The typeface is set once at inflation, and recycled rows keep it, so binding
                    // does not set it again.
                    basicInformationViewHolder.databody_age_item_tv
                            .setTypeface(ApplicationInfo.getInstance().gettf());

                    convertView.setTag(basicInformationViewHolder);
                    break;
                case OTHERS_TYPE:
                    convertView = mLayoutInflater.inflate(
                            R.layout.databody_bottom_include_item, parent, false);
                    othersViewHolder = new OthersViewHolder();

                    othersViewHolder.databody_name_lx_tv = (TextView) convertView
                            .findViewById(R.id.databody_name_lx_tv);
                    othersViewHolder.databody_lx_lx_tv = (TextView) convertView
                            .findViewById(R.id.databody_lx_lx_tv);
                    othersViewHolder.databody_item_progressbar = (ProgressBar) convertView
                            .findViewById(R.id.databody_item_progressbar);
                    othersViewHolder.databody_progress_layout_ll = (LinearLayout) convertView
                            .findViewById(R.id.databody_progress_layout_ll);

                    othersViewHolder.databody_age_lx_tv = (TextView) convertView
                            .findViewById(R.id.databody_age_lx_tv);
                    othersViewHolder.databody_age_lx_tv
                            .setTypeface(ApplicationInfo.getInstance().gettf());
                    othersViewHolder.databody_ageunit_lx_tv = (TextView) convertView
                            .findViewById(R.id.databody_ageunit_lx_tv);
                    convertView.setTag(othersViewHolder);
                    break;
            }
        } else {
            switch (type) {
                // 基础身体状况视图
                case BASIC_TYPE:
                    basicInformationViewHolder = (BasicInformationViewHolder) convertView
                            .getTag();
                    break;
                case OTHERS_TYPE:
                    othersViewHolder = (OthersViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            // 基础身体状况视图
            case BASIC_TYPE:
                // One is added to the position, so positions 0, 1, 2 and 4 read 身体年龄1, 2, 3 and 5.
                basicInformationViewHolder.databody_nameage__item_tv
                        .setText("身体年龄" + (position + 1));
                basicInformationViewHolder.databody_age_zh_item_tv.setText("岁");
                basicInformationViewHolder.databody_age_item_tv.setText("31");
                break;
            case OTHERS_TYPE:
                // Bottom rows use the bare position, so they read 骨质3 and 骨质5.
                othersViewHolder.databody_name_lx_tv.setText("骨质" + position);
                othersViewHolder.databody_lx_lx_tv.setText("超标");
                othersViewHolder.databody_ageunit_lx_tv.setText("%");
                // Fixed inputs of progress 67 and value 12.23; the value is non-zero, so it takes
                // the second color and shows as " 12.23".
                myProgress(othersViewHolder.databody_item_progressbar,
                        othersViewHolder.databody_progress_layout_ll,
                        othersViewHolder.databody_age_lx_tv, 67,
                        Double.parseDouble("12.23"));
                break;
        }
        return convertView;
    }

    /**
     * Sets the bar's progress, colors and writes the value label, and sizes the bar in pixels from
     * the stored screen width. It then shifts the label's container right in proportion to the
     * progress, so the label follows the filled end.
     */
    public void myProgress(ProgressBar progress, LinearLayout lauo,
                           TextView tv_text, int progressNum, double percentContext) {
        // Progress below 1 is raised to 1, so 0 or -3 become 1 and the bar always shows a sliver.
        progress.setProgress(progressNum < 1 ? 1 : progressNum);
        // Only an exact zero gets the first color; any other value, negative ones included, gets
        // the second.
        if (percentContext == 0) {
            tv_text.setTextColor(Color.parseColor("#8B8B8B"));
        } else {
            tv_text.setTextColor(Color.parseColor("#D0021B"));
        }
        tv_text.setText(" " + percentContext);
        // The bar's width is the screen width minus 100 pixels, and the 15-pixel side margins come
        // on top of that width.
        progressWidh = screenWidth - 100;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressWidh, 5);
        params.leftMargin = 15;
        params.topMargin = 10;
        params.rightMargin = 15;
        params.gravity = Gravity.CENTER;
        progress.setLayoutParams(params);

        // Reads the progress back from the bar, so the raised value is used, and does integer math
        // over a 0–100 range. A 1080-pixel screen gives a width of 980, and progress 67 gives 980
        // * 67 / 100 = 656, with the fraction dropped.
        int myL = progressWidh * progress.getProgress() / (100);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.leftMargin = myL;
        p.bottomMargin = 5;
        p.gravity = Gravity.LEFT;
        // Replaces the container's params on each call, so a recycled row does not keep the
        // previous row's offset.
        lauo.setLayoutParams(p);
    }

    private class BasicInformationViewHolder {
        TextView databody_nameage__item_tv, databody_age_item_tv,
                databody_age_zh_item_tv;

    }

    private class OthersViewHolder {
        TextView databody_name_lx_tv, databody_lx_lx_tv,
                databody_ageunit_lx_tv, databody_age_lx_tv;
        ProgressBar databody_item_progressbar;
        LinearLayout databody_progress_layout_ll;
    }

}
