/*
 * Fills rows of strength workout records in the layout shared with the cardio adapter, showing the
 * date, total weight and total calories, with the first row's figures in green. The holder hides
 * the distance and duration blocks, shows the calorie-total block and relabels the texts for
 * strength data. Tapping a row opens FitDataDetailsActivity with type 2, the record's figures, its
 * entry count, its full kg list and the total calorie figure read from FitDataActivity's static
 * field.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.tabme.FitDataActivity;
import com.gardetra.club.guangzhu.tabme.FitDataDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class FitDataForceAdapter extends ArrayListAdapter<ForceResponse.StrengthsEntity> {

    private List<ForceResponse.StrengthsEntity> totalS = null;

    public void setTotalS(List<ForceResponse.StrengthsEntity> totalS) {
        this.totalS = totalS;
    }

    public FitDataForceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_fitdata, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only these three texts change colour here; both branches set them, so recycled rows are
        // reset.
        if (position == 0) {
            holder.calorieText.setTextColor(mContext.getResources().getColor(R.color.greentext));
            holder.distanceText.setTextColor(mContext.getResources().getColor(R.color.greentext));
            holder.speedText.setTextColor(mContext.getResources().getColor(R.color.greentext));
        } else {
            holder.calorieText.setTextColor(mContext.getResources().getColor(R.color.defaulttext));
            holder.distanceText.setTextColor(mContext.getResources().getColor(R.color.defaulttext));
            holder.speedText.setTextColor(mContext.getResources().getColor(R.color.defaulttext));
        }
        ForceResponse.StrengthsEntity crce = (ForceResponse.StrengthsEntity) getItem(position);
        if (crce != null) {
            holder.todayText.setText(crce.getWorkoutTime());
            // The view names do not match their use: speedText shows calories, and calorieText
            // shows the weight cast to int, which drops the fraction, so 52.8 shows as "52".
            holder.speedText.setText(crce.getCalorie() + "");
            holder.calorieText.setText((int) crce.getWeight()+"");
            convertView.setOnClickListener(new BtnListener(position, crce));
        }
        return convertView;
    }

    class BtnListener implements View.OnClickListener {
        private int position;
        private ForceResponse.StrengthsEntity fs;

        public BtnListener(int position, ForceResponse.StrengthsEntity fs) {
            this.position = position;
            this.fs = fs;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, FitDataDetailsActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("calorie", fs.getCalorie() + "");
            // num is the size of the kg list, so getKgs must not be null. The raw cast to
            // ArrayList succeeds only if the returned list really is an ArrayList whose elements
            // are Parcelable.
            intent.putExtra("num", fs.getKgs().size() + "");
            intent.putExtra("weight", fs.getWeight() + "");
            intent.putExtra("time", fs.getWorkoutTime());
            intent.putExtra("totalcalorie", FitDataActivity.activity.calorie + "");
            intent.putParcelableArrayListExtra("allList", (ArrayList) fs.getKgs());
            // The workout time is sent under both "time" and "workoutTime".
            intent.putExtra("workoutTime",fs.getWorkoutTime());
            mContext.startActivity(intent);
        }
    }

    /**
     * The constructor adapts the shared layout for strength data. It uses GONE on the distance and
     * duration blocks so they take no space, shows the calorie-total block, and sets labels for
     * weight, count and calories.
     */
    public class ViewHolder {
        private View root;
        private LinearLayout sunkaluli_rl;
        private TextView todayText;//日期
        private TextView calorieText;//总重量
        private TextView distanceText;
        private TextView speedText;//总卡路里
        private TextView uTexta;//subheads_one_Text
        private TextView uTextb;//subheads_two_Text
        private TextView kaluli;
        private RelativeLayout rl_juli;
        private RelativeLayout longtime_rl;

        public ViewHolder(View root) {
            this.root = root;
            sunkaluli_rl = (LinearLayout) root.findViewById(R.id.sunkaluli_rl);
            sunkaluli_rl.setVisibility(View.VISIBLE);
            todayText = (TextView) root.findViewById(R.id.todayText);
            calorieText = (TextView) root.findViewById(R.id.calorieText);
            distanceText = (TextView) root.findViewById(R.id.distanceText);
            speedText = (TextView) root.findViewById(R.id.speedText);
            uTexta = (TextView) root.findViewById(R.id.uTexta);
            uTextb = (TextView) root.findViewById(R.id.uTextb);
            kaluli = (TextView) root.findViewById(R.id.kaluli);
            rl_juli = (RelativeLayout) root.findViewById(R.id.rl_juli);
            longtime_rl = (RelativeLayout) root.findViewById(R.id.longtime_rl);
            rl_juli.setVisibility(View.GONE);
            longtime_rl.setVisibility(View.GONE);
            kaluli.setText("总重量(kg)");
            uTexta.setText("锻炼次数");
            uTextb.setText("总卡路里");
        }
    }
}
