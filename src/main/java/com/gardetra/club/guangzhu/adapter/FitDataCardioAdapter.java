/*
 * Fills rows of cardio workout records with the date, calories, distance in kilometres and
 * duration as hh:mm:ss, and draws the first row's figures in green. Each bind attaches a click
 * listener holding that row's record. The listener opens FitDataDetailsActivity with type 1, the
 * raw record values and a total calorie figure read from a static field of FitDataActivity. The
 * row layout is shared with the strength adapter, so the holder sets the subheadings and shows the
 * distance block for cardio.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.CardioResponse;
import com.gardetra.club.guangzhu.tabme.FitDataActivity;
import com.gardetra.club.guangzhu.tabme.FitDataDetailsActivity;

import java.text.DecimalFormat;

public class FitDataCardioAdapter extends ArrayListAdapter<CardioResponse.CardiosEntity> {

    public FitDataCardioAdapter(Context context) {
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
        // Both branches set all four colours, so a recycled first row does not stay green when it
        // is reused at a later position.
        if (position == 0) {
            holder.calorieText.setTextColor(mContext.getResources().getColor(R.color.greentext));
            holder.distanceText.setTextColor(mContext.getResources().getColor(R.color.greentext));
            holder.speedText.setTextColor(mContext.getResources().getColor(R.color.greentext));
            holder.longtime_tv.setTextColor(mContext.getResources().getColor(R.color.greentext));
        } else {
            holder.calorieText.setTextColor(mContext.getResources().getColor(R.color.defaulttext));
            holder.distanceText.setTextColor(mContext.getResources().getColor(R.color.defaulttext));
            holder.speedText.setTextColor(mContext.getResources().getColor(R.color.defaulttext));
            holder.longtime_tv.setTextColor(mContext.getResources().getColor(R.color.defaulttext));
        }
        CardioResponse.CardiosEntity crce = (CardioResponse.CardiosEntity) getItem(position);
        String speed = null;
        if (crce != null) {
            holder.todayText.setText(crce.getWorkoutTime());
            holder.calorieText.setText(crce.getCalorie() + "");
            // Distance is divided by 1000 and shown with two decimals, so 1500 becomes "1.50".
            // Zero skips the format and shows "0".
            double disrance = Double.parseDouble(crce.getDistance() + "");
            if (disrance == 0.00) {
                holder.distanceText.setText("0");
            } else {
                DecimalFormat df1 = new DecimalFormat("0.00");//保留两位小数点
                disrance = disrance / 1000;
                holder.distanceText.setText(df1.format(Double.parseDouble(disrance + "")));
            }

            // Carries seconds into minutes and minutes into hours, then pads each part to two
            // digits. For example, minute 75 and second 130 give 10 s, 2 carried minutes, 77
            // minutes, which is 17 min and 1 h, shown as "01:17:10". Values of 100 hours or more
            // print more than two hour digits.
            int remainder_S=crce.getSecond()%60;
            int int_S=crce.getSecond()/60;
            int remainder_M=(crce.getMinute()+int_S)%60;
            int sunHous=(crce.getMinute()+int_S)/60;
            String str1Hous=String.format("%02d", sunHous);
            String str2remainder_M=String.format("%02d", remainder_M);
            String str3remainder_S=String.format("%02d", remainder_S);

            holder.longtime_tv.setText(str1Hous+":"+str2remainder_M+":"+str3remainder_S);
            if (crce.getDistance()>0&&crce.getMinute()>=0){
                float f = crce.getDistance() / 1000f;
                float b = crce.getMinute() / 60f;
                float c = crce.getSecond() / 3600f;
                float f1 = b + c;
            }
            // A new listener on each bind ties the recycled row to the record it now shows.
            convertView.setOnClickListener(new BtnListener(position, crce, speed));
        }
        return convertView;
    }

    class BtnListener implements View.OnClickListener {

        private int position;
        private CardioResponse.CardiosEntity fs;
        private String speed;

        public BtnListener(int position, CardioResponse.CardiosEntity fs, String speed) {
            this.position = position;
            this.fs = fs;
            this.speed = speed;
        }

        @Override
        public void onClick(View v) {
            // Distance is sent raw, not divided by 1000, and minute and second go as ints.
            // totalcalorie is read from FitDataActivity's static activity field, which must be set
            // when the tap happens.
            Intent intent = new Intent();
            intent.setClass(mContext, FitDataDetailsActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("calorie", fs.getCalorie() + "");
            intent.putExtra("distance", fs.getDistance() + "");
            intent.putExtra("time", fs.getWorkoutTime());
            intent.putExtra("Second", fs.getSecond());
            intent.putExtra("Minute", fs.getMinute());
            intent.putExtra("totalcalorie", FitDataActivity.activity.calorie + "");
            intent.putExtra("speed", speed + "");
            mContext.startActivity(intent);
        }
    }

    /**
     * Shared row layout: the constructor makes the distance block visible and relabels the two
     * subheadings for distance in km and speed in km/h.
     */
    public class ViewHolder {
        private View root;
        private TextView longtime_tv;//时长
        private TextView todayText;//日期
        private TextView calorieText;//消耗卡路里
        private TextView distanceText;//距离
        private TextView speedText;//速度
        private TextView uTexta;//subheads_one_Text
        private TextView uTextb;//subheads_two_Text
        private RelativeLayout rl_juli;

        public ViewHolder(View root) {
            this.root = root;
            longtime_tv = (TextView) root.findViewById(R.id.longtime_tv);
            todayText = (TextView) root.findViewById(R.id.todayText);
            calorieText = (TextView) root.findViewById(R.id.calorieText);
            distanceText = (TextView) root.findViewById(R.id.distanceText);
            speedText = (TextView) root.findViewById(R.id.speedText);
            uTexta = (TextView) root.findViewById(R.id.uTexta);
            uTextb = (TextView) root.findViewById(R.id.uTextb);
            rl_juli= (RelativeLayout) root.findViewById(R.id.rl_juli);
            rl_juli.setVisibility(View.VISIBLE);
            uTexta.setText("距离(公里)");
            uTextb.setText("速度(km/h)");
        }
    }
}
