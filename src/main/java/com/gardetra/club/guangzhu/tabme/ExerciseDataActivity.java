/*
 * Shows today's exercise calorie total and compares it to a randomly chosen food. initView sets up
 * the title, loading indicator and views, then initValue builds today's time range and requests
 * cardio records. The cardio callback sums their calories into the cardios field and, on success
 * or error, requests strength records for the current user over the same day. The strength
 * callback adds its own sum, ends the loading indicator and draws either the empty state or
 * Consumption, which picks a picture and a calorie bucket and lets randomValue write the
 * comparison. The second request starts only from the first one's callback, so the two run
 * strictly in order.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.CalorieModle;
import com.gardetra.club.guangzhu.response.Cardios;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.TitleManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.xutils.common.Callback;

public class ExerciseDataActivity extends Activity implements View.OnClickListener {

    private TextView exercise_data_people_tv;
    private TextView colligate_force_tv;
    private TextView water_wave_in_tv;
    private TextView water_wave_bellow_tv;
    private TextView water_wave_zero_center_tv;
    private ImageView water_wave_iv;
    private RelativeLayout exercise_data_people_rl;
    private RelativeLayout colligate_force_rl;
    /**
     * Created in initValue before any request starts, so demformat always finds it set; it uses
     * the default locale's number symbols.
     */
    private DecimalFormat df;
    //根据卡路里随机不同食物匹配对应热量
    private Integer[] Fifty = new Integer[]{10, 17, 25, 26, 29, 30, 37, 42, 43, 45, 46, 50};
    /**
     * Parallel to Fifty: the name at index i goes with the calorie at index i, so both arrays must
     * stay the same length, and the same holds for each later pair.
     */
    private String[] FiftyValue = new String[]{"碗米粥", "根丝瓜", "杯西瓜汁", "个西红柿", "个柠檬", "个奇异果", "个虾饺", "瓶百事可乐", "瓶可口可乐", "个雪梨", "个鸡蛋", "个橙子"};
    private Integer[] twoHundred = new Integer[]{56, 60, 70, 80, 90, 100, 126, 134, 156, 160, 177, 186};
    private String[] twoHundredValue = new String[]{"份蓝莓", "份土豆泥", "份冬瓜汤", "袋苏打饼", "杯杏仁茶", "根玉米", "个甜筒", "份香菇鸡肉粥", "杯九珍果汁", "份叉烧包", "份肉包子", "份猪肉蛋堡"};
    private Integer[] threeHundred = new Integer[]{206, 214, 215, 230, 253, 263, 270, 289, 386, 390};
    private String[] threeHundredValue = new String[]{"份香辣鸡翅", "份芝士圈", "份豆沙包", "份吐司", "份鸭肉饭", "份黑麦面包", "块牛肉丸", "份雪顶咖啡", "份油条", "份鸡米花"};
    private Integer[] fourHundred = new Integer[]{421, 443, 472, 521, 570, 590};
    private String[] fourHundredValue = new String[]{"份大薯条", "份田园鸡腿堡", "袋方便面", "份锅巴", "份老北京鸡肉卷", "份香辣鸡腿堡"};
    private DataService dataService;
    private LoadProgressManager loadProgressManager;
    /**
     * Today's cardio calorie total, written by callBack and read by callBackForce, which runs only
     * after it.
     */
    private int cardios;
    private String todayTime;
    private String strTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_data);
        initView();
    }

    //初始化界面
    private void initView() {
        // The activity is passed in here as the click listener, which is why onClick handles the
        // title's left text.
        new TitleManager(this, "锻炼数据", this);
        loadProgressManager = new LoadProgressManager(this, this);
        // Stays shown until callBackForce finishes, since the cardio callback always goes on to
        // the strength request.
        loadProgressManager.start();
        exercise_data_people_tv = (TextView) findViewById(R.id.exercise_data_people_tv);
        colligate_force_tv = (TextView) findViewById(R.id.colligate_force_tv);
        water_wave_in_tv = (TextView) findViewById(R.id.water_wave_in_tv);
        water_wave_bellow_tv = (TextView) findViewById(R.id.water_wave_bellow_tv);
        water_wave_zero_center_tv = (TextView) findViewById(R.id.water_wave_zero_center_tv);
        water_wave_iv = (ImageView) findViewById(R.id.water_wave_iv);
        exercise_data_people_rl = (RelativeLayout) findViewById(R.id.exercise_data_people_rl);
        colligate_force_rl = (RelativeLayout) findViewById(R.id.colligate_force_rl);
        exercise_data_people_rl.setOnClickListener(this);
        colligate_force_rl.setOnClickListener(this);
        initValue();
    }

    private void initValue() {
        df = new DecimalFormat();
        exercise_data_people_tv.setText("有氧跑步");
        colligate_force_tv.setText("综合力量");
        dataService = new DataService();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        strTime = formatter.format(curDate);
        // A range in the form yyyyMMdd000000/yyyyMMdd235959, built from the device's current date
        // in the default time zone.
        todayTime = strTime + "000000" + "/" + strTime + "235959";
        dataService.getCardios_GG(this, null, 0, callBack, todayTime);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            // Both tiles open FitDataActivity; the extra type is 1 for the running tile and 2 for
            // the strength tile.
            case R.id.exercise_data_people_rl:
                intent = new Intent(this, FitDataActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.colligate_force_rl:
                intent = new Intent(this, FitDataActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    //==============================================有氧运动项目接口============================================
    private Callback.CommonCallback<CalorieModle> callBack = new Callback.CommonCallback<CalorieModle>() {
        @Override
        public void onSuccess(CalorieModle result) {
            // Reset before summing, so a repeated success does not add onto an earlier total.
            cardios = 0;
            if (result != null && result.getCardios() != null && result.getCardios().size() > 0) {
                List<Cardios> cardiosList = result.getCardios();
                for (int i = 0; i < cardiosList.size(); i++) {
                    cardios += cardiosList.get(i).getCalorie();
                }
                System.out.println("...++++++++++++++..." + cardios);
            }
            dataService.getForceData_GG(ExerciseDataActivity.this, null, 1, callBackForce, UserConfig.getInstance().getUserID(), 0, strTime + "000000", strTime + "235959");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ex.printStackTrace();
            // A failed cardio request still moves on to strength data, with cardios left at its
            // last value, which is 0 before any success.
            dataService.getForceData_GG(ExerciseDataActivity.this, null, 1, callBackForce, UserConfig.getInstance().getUserID(), 0, strTime + "000000", strTime + "235959");
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    //==============================================力量运动项目接口========================================
    private Callback.CommonCallback<ForceResponse> callBackForce = new Callback.CommonCallback<ForceResponse>() {

        // Kept on the callback so onError can redraw the last successful total; it stays 0 until a
        // success.
        int res = 0;

        @Override
        public void onSuccess(ForceResponse result) {
            ForceResponse cr = result;
            int kll = 0;
            if (cr != null && cr.getStrengths() != null && cr.getStrengths().size() > 0) {
                List<ForceResponse.StrengthsEntity> lists = cr.getStrengths();
                for (int i = 0; i < lists.size(); i++) {
                    kll += lists.get(i).getCalorie();
                }
            }
            System.out.println("...++++++++++++++..." + kll);
            System.out.println("...++++++++++++++..." + cardios + kll);
            // Example: 120 cardio plus 80 strength gives 200, which is drawn through Consumption;
            // a total of 0 gives the empty state.
            res = cardios + kll;
            if (res != 0) {
                Consumption(res);
            } else {
                noConsumption();
            }
            loadProgressManager.end();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            loadProgressManager.end();
            if (res != 0) {
                Consumption(res);
            } else {
                noConsumption();
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    //无运动消耗情况下界面显示
    private void noConsumption() {
        water_wave_in_tv.setVisibility(View.GONE);
        water_wave_zero_center_tv.setVisibility(View.VISIBLE);
        water_wave_zero_center_tv.setText("0卡");
        water_wave_iv.setImageResource(R.mipmap.water_wave_n);
        water_wave_bellow_tv.setText("今日还未运动，请及时训练");
    }

    //有运动消耗情况下界面显示
    private void Consumption(int value) {
        water_wave_in_tv.setVisibility(View.VISIBLE);
        water_wave_zero_center_tv.setVisibility(View.GONE);

        // The picture threshold is separate from the buckets below: 250 gets the below-300 picture
        // but the threeHundred foods.
        if (value >= 300) {
            water_wave_iv.setImageResource(R.mipmap.water_wave_f);
        } else {
            water_wave_iv.setImageResource(R.mipmap.water_wave_y);
        }
        // Buckets are 1–50, 51–200, 201–400 and above 400. A negative total matches none, so only
        // the picture and visibility change and the text views keep what they showed before.
        if (value <= 50 && value > 0) {
            randomValue(Fifty, value, 1);
        } else if (value <= 200 && value > 50) {
            randomValue(twoHundred, value, 2);
        } else if (value <= 400 && value > 200) {
            randomValue(threeHundred, value, 3);
        } else if (value > 400) {
            randomValue(fourHundred, value, 4);
        }
    }

    //随机获取一组数据
    private void randomValue(Integer[] values, double value, int status) {
        // The index is drawn over the passed array's length; each caller passes the array that
        // matches its status, so the index fits both that calorie array and its name array.
        Random random = new Random();
        int index = random.nextInt(values.length);
        double _number = 0;
        switch (status) {
            case 1:
                water_wave_in_tv.setText(((int) value) + "卡");
                // Example: 45 calories against a food of 26 gives 1.7307..., which demformat turns
                // into 1.7.
                _number = value / (Fifty[index]);
                water_wave_bellow_tv.setText("等于消耗了" + demformat(String.valueOf(_number)) + FiftyValue[index] + "的热量");
                break;
            case 2:
                water_wave_in_tv.setText(((int) value) + "卡");
                _number = value / (twoHundred[index]);
                water_wave_bellow_tv.setText("等于消耗了" + demformat(String.valueOf(_number)) + twoHundredValue[index] + "的热量");
                break;
            case 3:
                water_wave_in_tv.setText(((int) value) + "卡");
                _number = value / (threeHundred[index]);
                water_wave_bellow_tv.setText("等于消耗了" + demformat(String.valueOf(_number)) + threeHundredValue[index] + "的热量");
                break;
            case 4:
                water_wave_in_tv.setText(((int) value) + "卡");
                _number = value / (fourHundred[index]);
                water_wave_bellow_tv.setText("等于消耗了" + demformat(String.valueOf(_number)) + fourHundredValue[index] + "的热量");
                break;
        }
    }

    private String demformat(String s) {
        String s1;
        // Whole quotients print without a fraction: 50 / 25 = 2.0 becomes "2".
        if (Double.parseDouble(s) % 1 == 0) {
            s1 = Double.parseDouble(s) + "";
            s1 = (int) Double.parseDouble(s1) + "";
        } else {

            df.setMaximumFractionDigits(1);
            df.setGroupingSize(0);
            // FLOOR with one fraction digit cuts off instead of rounding, so 1.73 and 1.79 both
            // become 1.7.
            df.setRoundingMode(RoundingMode.FLOOR);
            s1 = df.format(Double.parseDouble(s));
        }
        return s1;
    }
}
