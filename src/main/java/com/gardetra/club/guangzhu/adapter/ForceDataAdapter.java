/*
 * Lists strength-training records, turning each ForceResponse.StrengthsEntity held by the
 * ArrayListAdapter base into one row with its calorie value and workout time. Rows are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.VeDate;

/**
 * 力量训练管理
 */
public class ForceDataAdapter extends ArrayListAdapter<ForceResponse.StrengthsEntity> {

    public ForceDataAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so later binds skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_force,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ForceResponse.StrengthsEntity crce = (ForceResponse.StrengthsEntity) getItem(position);
        if (crce != null) {
            // Calories whose decimal text is longer than three characters, such as 1234, go
            // through ToolBox.placeholderTransform; shorter ones, such as 850, are shown as they
            // are.
            if (String.valueOf(crce.getCalorie()).length() > 3) {
                holder.calorieText.setText(ToolBox.placeholderTransform(String.valueOf(crce.getCalorie())));
            } else {
                holder.calorieText.setText(""+crce.getCalorie());
            }

            // An empty workout time falls back to VeDate.getStringDate() rather than leaving the
            // field blank.
            if (ToolBox.isEmpty(crce.getWorkoutTime())) {
                holder.timeText.setText(VeDate.getStringDate());
            }else {
                holder.timeText.setText(crce.getWorkoutTime());
            }
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView timeText, calorieText;
        private View root;

        public ViewHolder(View root) {
            this.root = root;
            timeText = (TextView) root.findViewById(R.id.timeText);
            calorieText = (TextView) root.findViewById(R.id.calorieText);
            // Both fields take the shared ApplicationInfo typeface once, when the holder is built.
            timeText.setTypeface(ApplicationInfo.getInstance().gettf());
            calorieText.setTypeface(ApplicationInfo.getInstance().gettf());
        }
    }
}
