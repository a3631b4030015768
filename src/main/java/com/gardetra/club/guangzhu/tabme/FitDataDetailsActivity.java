/*
 * Shows the details of one workout passed in through intent extras, with type 1 for a run and type
 * 2, the default, for strength training. setupViews reads the user profile from UserConfig, turns
 * the birthday into an age, and then fills the views for the chosen type: a run gets duration,
 * distance, pace and average speed, and a strength session gets its item list. Both types show the
 * burned calories as a count of a randomly drawn food item through Consumption, randomValue and
 * demformat. They also show the calories as a share of the daily need that bodyCalorieNeed derives
 * from sex, stature, weight, age and the totalcalorie extra.
 */
package com.gardetra.club.guangzhu.tabme;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.DateUtilsl;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.RadialProgressWidget;
import com.gardetra.club.guangzhu.widget.SuperActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class FitDataDetailsActivity extends SuperActivity {

    private RadialProgressWidget mView;
    private DecimalFormat df;
    private String type1Calorie;
    private String type1Distance;
    private String type1Time;
    private String type1TotalCalorie;
    private String type1Speed;
    private String type2Calorie;
    private String type2Time;
    private String type2Num;
    private String type2Weight;
    private String type2TotalCalorie;
    private TextView fTesta;
    private TextView fTestb;
    private TextView distanceText;
    private TextView calorieText;
    private TextView cText;
    private TextView fit_data_detail_kll_tv;
    private TextView peisu_tv;
    private TextView averagesudu_tv;
    private TextView howlong_tv;
    LinearLayout old_power_ll;
    ListView power_lv;
    private TitleManager tm;
    private int type;
    FitDataDetails1Adapter fitDataDetails1Adapter;
    private int Second;
    private int Minute;
    private ArrayList<ForceResponse.StrengthsEntity.KgsEntity> allList;
    private View fitdata_fgx;

    private LinearLayout fit_data_detail_ll;
    private UserDataInfo user;
    /**
     * Four tiers of parallel arrays: each number is the divisor for the label at the same index in
     * the matching Value array, so each pair must keep equal lengths. Consumption picks the tier
     * from the burned calories: 0–50, 51–200, 201–400 or above 400.
     */
    private Integer[] Fifty = {10, 17, 25, 26, 29, 30, 37, 42, 43, 45, 46, 50};
    private String[] FiftyValue = {"碗米粥", "根丝瓜", "杯西瓜汁", "个西红柿", "个柠檬", "个奇异果", "个虾饺", "瓶百事可乐", "瓶可口可乐", "个雪梨", "个鸡蛋", "个橙子"};
    private Integer[] twoHundred = {56, 60, 70, 80, 90, 100, 126, 134, 156, 160, 177, 186};
    private String[] twoHundredValue = {"份蓝莓", "份土豆泥", "份冬瓜汤", "袋苏打饼", "杯杏仁茶", "根玉米", "个甜筒", "份香菇鸡肉粥", "杯九珍果汁", "份叉烧包", "份肉包子", "份猪肉蛋堡"};
    private Integer[] threeHundred = {206, 214, 215, 230, 253, 263, 270, 289, 386, 390};
    private String[] threeHundredValue = {"份香辣鸡翅", "份芝士圈", "份豆沙包", "份吐司", "份鸭肉饭", "份黑麦面包", "块牛肉丸", "份雪顶咖啡", "份油条", "份鸡米花"};
    private Integer[] fourHundred = {421, 443, 472, 521, 570, 590};
    private String[] fourHundredValue = {"份大薯条", "份田园鸡腿堡", "袋方便面", "份锅巴", "份老北京鸡肉卷", "份香辣鸡腿堡"};
    private int userAge;
    /**
     * Stays null when the birthday is empty or cannot be parsed, which makes getAge return 0.
     */
    private Date date = null;
    DecimalFormat df1 = null;
    private String basicBodyCalorie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitdatadetails);
        setupViews();
    }

    private void setupViews() {
        df = new DecimalFormat();
        user=UserConfig.getInstance().getUserinfo();
        /**
         * 获取年龄的方式
         */
        String birthday=user.getBirthday();
        try {
             // Slashes become dashes so birthdays written with either separator parse with one
             // pattern; a ParseException is only logged and leaves date null.
             if (!ToolBox.isEmpty(birthday)){
                 date=new SimpleDateFormat("yyyy-MM-dd").parse(birthday.replace("/","-"));
             }
            } catch (ParseException e) {

            e.printStackTrace();
        }
        userAge = getAge(date);
        // A type other than 1 or 2 sets no title and fills none of the type-specific views.
        type = getIntent().getIntExtra("type", 2);
        if (type == 1) {
            tm = new TitleManager(this, "有氧跑步", this);
        } else if (type == 2) {
            tm = new TitleManager(this, "综合力量", this);
        }
        old_power_ll = (LinearLayout) findViewById(R.id.old_power_ll);
        old_power_ll.setOnClickListener(this);
        power_lv = (ListView) findViewById(R.id.power_lv);
        fTesta = (TextView) findViewById(R.id.fTesta);
        fTestb = (TextView) findViewById(R.id.fTestb);
        distanceText = (TextView) findViewById(R.id.distanceText);
        peisu_tv = (TextView) findViewById(R.id.peisu_tv);
        howlong_tv = (TextView) findViewById(R.id.howlong_tv);
        cText = (TextView) findViewById(R.id.cText);
        averagesudu_tv = (TextView) findViewById(R.id.averagesudu_tv);
        fit_data_detail_kll_tv = (TextView) findViewById(R.id.fit_data_detail_kll_tv);
        mView = (RadialProgressWidget) findViewById(R.id.radial_view);

        if (type == 1) {
            // Two fixed decimals, used for the distance and the average speed.
            df1 = new DecimalFormat("0.00");
            type1Calorie = getIntent().getStringExtra("calorie");
            type1Distance = getIntent().getStringExtra("distance");
            type1Time = getIntent().getStringExtra("time");
            Second = getIntent().getIntExtra("Second", 0);
            Minute = getIntent().getIntExtra("Minute", 0);


            // finallongtime is the duration in minutes as a fraction, e.g. Minute 30 and Second 30
            // give 30.5; the pace and the speed below both divide by it.
            float longtimeSecodd = (float) Second / 60;
            float finallongtime = Minute + longtimeSecodd;

            // Seconds may exceed 59 and are carried into minutes, and minutes into hours: Minute
            // 59 and Second 130 give 01:01:10.
            int remainder_S = Second % 60;
            int int_S = Second / 60;
            int remainder_M = (Minute + int_S) % 60;
            int sunHous = (Minute + int_S) / 60;
            String str1Hous = String.format("%02d", sunHous);
            String str2remainder_M = String.format("%02d", remainder_M);
            String str3remainder_S = String.format("%02d", remainder_S);
            howlong_tv.setText(str1Hous + ":" + str2remainder_M + ":" + str3remainder_S);
            if (type1Time != null) {
                // The time extra is reformatted through DateUtilsl before it is shown in cText;
                // when the extra is absent, cText gets null.
                long time = DateUtilsl.getStringServiceToda3(type1Time);
                type1Time = DateUtilsl.getStartandendate3(time);
            }
            type1Speed = getIntent().getStringExtra("speed");
            type1TotalCalorie = getIntent().getStringExtra("totalcalorie");
            if (type1Distance != null) {

                // The distance extra is in metres and is shown in kilometres with two decimals; a
                // non-numeric value throws NumberFormatException.
                double disrance = Double.parseDouble(type1Distance) / 1000;
                distanceText.setText(df1.format(Double.parseDouble("" + disrance)));
                if (disrance == 0) {
                    peisu_tv.setText("0''");
                } else {
                    // ps is minutes per kilometre. Example: 30.5 minutes over 5 km gives 6.1,
                    // formatted as "6.10", so the fraction 10 becomes 10 * 60 / 100 = 6 seconds
                    // and the label reads 6'6''.
                    double ps = finallongtime / disrance;

                    DecimalFormat formater = new DecimalFormat("0.00");
                    int str2int, fen, miao, str1int;
                    fen = miao = str1int = 0;
                    formater.setMaximumFractionDigits(2);
                    formater.setGroupingSize(0);
                    // FLOOR stops the pace from rounding up to the next hundredth, and the "0.00"
                    // pattern always gives two fraction digits, so the text after the point is
                    // read as hundredths.
                    formater.setRoundingMode(RoundingMode.FLOOR);
                    String peisutext = formater.format(ps);
                    if (peisutext != null) {
                        // The two digits after the point are hundredths of a minute and are
                        // converted to seconds, e.g. "5.75" shows 5'45''.
                        if (peisutext.contains(".")) {
                            int lastindex = peisutext.lastIndexOf(".");
                            String str1 = peisutext.substring(0, peisutext.indexOf("."));
                            str2int = Integer.parseInt(peisutext.substring(lastindex + 1, peisutext.length())) * 60 / 100;
                            if (str2int > 60) {
                                miao = str2int % 60;
                                fen = str2int / 60;
                            } else {
                                miao = str2int;
                            }
                            str1int = Integer.parseInt(str1) + fen;
                        }
                    }
                    peisu_tv.setText(str1int + "'" + miao + "''");
                }
                // hh is the duration in hours and pjsud the average speed in km/h; in the 30.5
                // minute, 5 km example, hh is about 0.508 and the speed shows 9.84.
                double hh = finallongtime / 60;
                double pjsud = disrance / hh;

                // A zero duration would make pjsud infinite or NaN, so zero hours or zero speed
                // both show "0".
                if (hh == 0 || pjsud == 0) {
                    averagesudu_tv.setText("0");
                } else {
                    averagesudu_tv.setText(df1.format(Double.parseDouble("" + pjsud)));
                }

            }

            cText.setText(type1Time);

            mView.setSecondaryText("已燃烧" + type1Calorie + "大卡");
            // Integer.parseInt needs the calorie extra to be a whole-number string; a null or
            // decimal value throws NumberFormatException here.
            Consumption(Integer.parseInt(type1Calorie));

            // The totalcalorie extra, also parsed as a whole number, picks the activity factor
            // inside bodyCalorieNeed. The returned string is parsed back to a float to get the
            // burned share of the daily need, e.g. 263 burned against 2630 gives 0.1.
            basicBodyCalorie = bodyCalorieNeed(user.getSex(), user.getStature(), user.getWeight(), userAge, Integer.parseInt(type1TotalCalorie));
            float ratio = Float.parseFloat(type1Calorie) / Float.parseFloat(basicBodyCalorie);

            System.out.println("#######################" + ratio);
            // screenBrightness is -1 when the window does not override the brightness, which gives
            // TapIndex -100 and takes the calorie ratio branch; a set brightness puts its
            // percentage on the widget instead.
            int TapIndex = (int) (getWindow().getAttributes().screenBrightness * 100);
            if (TapIndex < 0) {
                mView.setCurrentValue((int) (ratio * 100));
                // The progress value is truncated to an int, while a text percentage above zero
                // but below 0.1 is shown as 0.1, so a small burn does not read as zero.
                if (ratio * 100 < 0.1) {
                    if (ratio * 100 == 0) {
                        mView.setmCurrentText((float) 0);
                    } else {
                        mView.setmCurrentText((float) 0.1);
                    }
                } else {
                    mView.setmCurrentText(ratio * 100);
                }
            } else {

                mView.setCurrentValue((int) (TapIndex));
            }


        } else if (type == 2) {
            // Strength workouts swap the fixed layout for a list of the allList items; without the
            // allList extra the list gets no adapter.
            old_power_ll.setVisibility(View.GONE);
            power_lv.setVisibility(View.VISIBLE);
            fitDataDetails1Adapter = new FitDataDetails1Adapter();
            type2Calorie = getIntent().getStringExtra("calorie");
            type2Num = getIntent().getStringExtra("num");
            type2Weight = getIntent().getStringExtra("weight");
            type2Time = getIntent().getStringExtra("time");
            if (type2Time != null) {
                long time = DateUtilsl.getStringServiceToda3(type2Time);
                type2Time = DateUtilsl.getStartandendate3(time);
            }
            type2TotalCalorie = getIntent().getStringExtra("totalcalorie");
            allList = getIntent().getParcelableArrayListExtra("allList");
            if (allList != null) {
                fitDataDetails1Adapter.setAllList(allList);
                power_lv.setAdapter(fitDataDetails1Adapter);
                fitDataDetails1Adapter.notifyDataSetChanged();
            }
            // The two labels are renamed for the strength figures.
            fTesta.setText("锻炼次数");
            fTestb.setText("举起重量(kg)");

            cText.setText(type2Time);
            mView.setSecondaryText("已燃烧" + type2Calorie + "大卡");
            // As for runs, the calorie and totalcalorie extras must be whole-number strings, and
            // the same brightness and ratio handling follows.
            Consumption(Integer.parseInt(type2Calorie));
            basicBodyCalorie = bodyCalorieNeed(user.getSex(), user.getStature(), user.getWeight(), userAge, Integer.parseInt(type2TotalCalorie));
            float ratio = Float.parseFloat(type2Calorie) / Float.parseFloat(basicBodyCalorie);
            int TapIndex = (int) (getWindow().getAttributes().screenBrightness * 100);
            if (TapIndex < 0) {

                mView.setCurrentValue((int) (ratio * 100));
                if (ratio * 100 < 0.1) {
                    if (ratio * 100 == 0) {
                        mView.setmCurrentText((float) 0);
                    } else {
                        mView.setmCurrentText((float) 0.1);
                    }
                } else {
                    mView.setmCurrentText(ratio * 100);
                }
            } else {
                mView.setCurrentValue((int) (TapIndex));
            }
        }

    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        // Only the title's left text has a case, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * 热量计算
     */
    private void Consumption(int value) {
        // A negative value matches no range and leaves the food text unchanged. Example: 120 falls
        // in the second tier, so an item from twoHundred is drawn.
        if (value <= 50 && value >= 0) {
            randomValue(Fifty, (double) value, 1);
        } else if (value <= 200 && value > 50) {
            randomValue(twoHundred, (double) value, 2);
        } else if (value <= 400 && value > 200) {
            randomValue(threeHundred, (double) value, 3);
        } else if (value > 400) {
            randomValue(fourHundred, (double) value, 4);
        }
    }

    private void randomValue(Integer[] aa, double value, int status) {
        Random random = new Random();
        // Only the length of aa is used: the drawn index is applied to the tier arrays that status
        // selects, so aa and status must name the same tier. Example: 120 burned and an index that
        // lands on 60 give 120 / 60 = 2, shown as "2" before the label.
        int index = random.nextInt(aa.length);
        switch (status) {
            case 1:
                Double _number1 = value / Double.parseDouble(String.valueOf(Fifty[index]));
                fit_data_detail_kll_tv.setText("等于消耗了" + demformat(String.valueOf(_number1)) + FiftyValue[index] + "的热量");
                break;
            case 2:
                Double _number2 = value / Double.parseDouble(String.valueOf(twoHundred[index]));
                fit_data_detail_kll_tv.setText("等于消耗了" + demformat(String.valueOf(_number2)) + twoHundredValue[index] + "的热量");
                break;
            case 3:
                Double _number3 = value / Double.parseDouble(String.valueOf(threeHundred[index]));
                fit_data_detail_kll_tv.setText("等于消耗了" + demformat(String.valueOf(_number3)) + threeHundredValue[index] + "的热量");
                break;
            case 4:
                Double _number4 = value / Double.parseDouble(String.valueOf(fourHundred[index]));
                fit_data_detail_kll_tv.setText("等于消耗了" + demformat(String.valueOf(_number4)) + fourHundredValue[index] + "的热量");
                break;
        }

    }

    /**
     * 处理保留小数点后一位的格式自动去掉末尾的0
     */
    private String demformat(String s) {

        // Whole numbers drop the fraction, e.g. 2.0 gives "2", and zero is returned as "0.0".
        if (Double.parseDouble(s) % 1 == 0) {//取整
            String s1 = "" + (int) Double.parseDouble(s);
            if (Double.parseDouble(s1) == 0) {
                return "0.0";
            } else {
                return s1;
            }
        } else {
            // The shared df is reconfigured on every call: one fraction digit, rounded down and no
            // grouping. So 2.57 gives "2.5", and 0.04 gives "0", which is returned as "0.0".
            df.setMaximumFractionDigits(1);
            df.setGroupingSize(0);
            df.setRoundingMode(RoundingMode.FLOOR);
            s = df.format(Double.parseDouble(s));
            if (Double.parseDouble(s) == 0) {
                return "0.0";
            } else {
                return s;
            }
        }
    }

    /**
     * 身体运动消耗卡路里计算公式
     */
    private String bodyCalorieNeed(String sex, int stature, int weight, int year, int weekCalorie) {
        // pal stays 1.2, the factor for little or no exercise, when weekCalorie is 0 or negative.
        double pal = 1.2;//身体活动级别pal值
        /**
         * 身高，stature;体重，weight;年龄，year;性别，sex
         */
        if (weekCalorie <= 1000 && weekCalorie > 0) {
            // Each 1000 step of weekCalorie raises the activity factor, up to 1.9 above 3000.
            pal = 1.375;
        } else if (weekCalorie <= 2000 && weekCalorie > 1000) {
            pal = 1.550;
        } else if (weekCalorie <= 3000 && weekCalorie > 2000) {
            pal = 1.725;
        } else if (weekCalorie > 3000) {
            pal = 1.900;
        }
        // A zero stature, weight or age falls back to 175, 160 and 24; getAge returns 0 for a
        // missing birthday, so that case takes 24.
        if (stature == 0) {
            stature = 175;
        }
        if (weight == 0) {
            weight = 160;
        }
        if (year == 0) {
            year = 24;
        }

        double man;
        double women;
        double total;
        String bodyCalorie;
        // A null sex or one matching neither value gets the mean of the man and women results;
        // every result passes through demformat, so it is rounded down to one decimal.
        if (sex != null) {
            if (sex.equals("男")) {
                // pal scales the whole basal rate. Example: weight 70, stature 175, age 30 and
                // pal 1.55 give about 2628.8.
                man = (66 + 13.7 * Double.parseDouble(String.valueOf(weight)) + 5 * Double.parseDouble(String.valueOf(stature)) - 6.8 * Double.parseDouble(String.valueOf(year))) * pal;
                bodyCalorie = demformat(String.valueOf(man));
                System.out.println("..........男");
            } else if (sex.equals("女")) {
                // Example: weight 60, stature 165, age 30 and pal 1.2 give (655 + 576 + 297 - 141)
                // * 1.2 = 1664.4.
                women = (655 + 9.6 * Double.parseDouble(String.valueOf(weight)) + 1.8 * Double.parseDouble(String.valueOf(stature)) - 4.7 * Double.parseDouble(String.valueOf(year))) * pal;
                bodyCalorie = demformat(String.valueOf(women));
                System.out.println("..........女");
            } else {
                man = (66 + 13.7 * Double.parseDouble(String.valueOf(weight)) + 5 * Double.parseDouble(String.valueOf(stature)) - 6.8 * Double.parseDouble(String.valueOf(year))) * pal;
                women = (655 + 9.6 * Double.parseDouble(String.valueOf(weight)) + 1.8 * Double.parseDouble(String.valueOf(stature)) - 4.7 * Double.parseDouble(String.valueOf(year))) * pal;
                total = (man + women) / 2;
                bodyCalorie = demformat(String.valueOf(total));
                System.out.println("..........非男非女");
            }
        } else {
            man = (66 + 13.7 * Double.parseDouble(String.valueOf(weight)) + 5 * Double.parseDouble(String.valueOf(stature)) - 6.8 * Double.parseDouble(String.valueOf(year))) * pal;
            women = (655 + 9.6 * Double.parseDouble(String.valueOf(weight)) + 1.8 * Double.parseDouble(String.valueOf(stature)) - 4.7 * Double.parseDouble(String.valueOf(year))) * pal;
            total = (man + women) / 2;
            bodyCalorie = demformat(String.valueOf(total));
            System.out.println("11111111111非男非女");
        }
        System.out.println("..........stature::" + stature + "..........weight::" + weight + "..........year::" + year + "..........sex::" + sex + "..........bodyCalorie::" + bodyCalorie + "..........weekCalorie::" + weekCalorie);
        return bodyCalorie;
    }
    /**
     * Counts whole years from the birth date to now while ignoring the day of the month; a null
     * date gives 0, and a future date is clamped to 0.
     */
    private int getAge(Date birthDate) {
        if (birthDate == null) {
            return 0;
        }
        Date now = new Date();
        SimpleDateFormat format_y = new SimpleDateFormat("yyyy");
        SimpleDateFormat format_M = new SimpleDateFormat("MM");
        String birth_year = format_y.format(birthDate);
        String this_year = format_y.format(now);
        String birth_month = format_M.format(birthDate);
        String this_month = format_M.format(now);
        // 初步，估算
        int agev = Integer.parseInt(this_year) - Integer.parseInt(birth_year);
        // The two-digit month strings compare correctly as text, so birth month "11" against
        // current month "05" takes one off the year difference.
        if (this_month.compareTo(birth_month) < 0)
            agev = agev - 1;
        if (agev <= 0)
            agev = 0;
        return agev;
    }
}
