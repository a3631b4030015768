/*
 * Shows CardioResponse.CardiosEntity workout records as rows of adapter_run, each with a distance
 * and a time. The ViewHolder sets the custom typeface on both fields once per inflated row and is
 * reused through the row tag. getView formats the distance by the length of its string form and
 * uses a fallback when the workout time is empty.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.CardioResponse;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.VeDate;

public class RunDataAdapter extends ArrayListAdapter<CardioResponse.CardiosEntity> {

    public RunDataAdapter(Context context) {
        super(context);
    }

    public class ViewHolder {
        private View root;
        private TextView timeText;
        private TextView distanceText;

        public ViewHolder(View convertView) {
            this.root = convertView;
            timeText = (TextView) convertView.findViewById(R.id.timeText);
            distanceText = (TextView) convertView.findViewById(R.id.distanceText);
            //这里设置font文件
            timeText.setTypeface(ApplicationInfo.getInstance().gettf());
            distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_run, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CardioResponse.CardiosEntity crce = (CardioResponse.CardiosEntity) getItem(position);
        // A null item leaves the row's texts as they were.
        if (crce != null) {
            // Distances whose string form is longer than three characters go through
            // ToolBox.placeholderTransform. For example, a value printing as "12.5" (four
            // characters) is transformed, while "8.0" (three characters) is shown unchanged.
            if (String.valueOf(crce.getDistance()).length() > 3) {
                holder.distanceText.setText(ToolBox.placeholderTransform(String.valueOf(crce.getDistance())));
            } else {
                holder.distanceText.setText("" + crce.getDistance());
            }
            // An empty workout time is replaced with the string from VeDate.getStringDate(), so
            // the field is never left blank.
            if (ToolBox.isEmpty(crce.getWorkoutTime())) {
                holder.timeText.setText(VeDate.getStringDate());
            } else {
                holder.timeText.setText(crce.getWorkoutTime());
            }
        }

        return convertView;
    }
}
