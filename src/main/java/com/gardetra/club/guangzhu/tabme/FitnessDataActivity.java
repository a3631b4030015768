/*
 * Shows a member's fitness summary: basic metabolism, age, weight and height from the stored user
 * profile, and three blocks built from the same included layout for recent average calories per
 * private lesson, this week's calories and the coach trained with most. onCreate finds the views,
 * derives the age from the profile birthday and sends one account-record request. The callback
 * copies the reply's numbers into fields and only then fills the text views through
 * setUserInfomation, which reads those fields. A loading overlay stays up until a successful reply
 * ends it, or until an error or the empty status turns it into a no-data message.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.AccountRecordResponse;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.xutils.common.Callback;

/**
 * Implements OnClickListener so the title bar and loading manager, both given this, can route taps
 * to onClick.
 */
public class FitnessDataActivity extends Activity implements View.OnClickListener {
    private DataService dataService;
    private LoadProgressManager loadProgressManager;
    private TitleManager titleManaget;
    private ImageView click_image;
    private View title_click_view;
    private View parent_layouts;
    private TextView mRecord_metabolism_discript_tv, mRecoder_age_big_tv, mRecoder_age_people_tv, mRecoder_weight_big_tv, mRecoder_weight_people_tv,
            mRecoder_height_big_tv, mRecoder_height_people_tv;
    private View viewIncludeTop, viewIncludeMid, viewIncludeBottom;
    private TextView top_record_month_tv, top_recoder_number_big_tv, top_recoder_number_total_tv, top_recoder_pass_people, top_record_suggest_tv;
    private TextView mid_record_month_tv, mid_recoder_number_big_tv, mid_recoder_number_total_tv, mid_recoder_pass_people, mid_record_suggest_tv;
    private TextView bot_record_month_tv, bot_recoder_number_big_tv, bot_recoder_number_total_tv, bot_recoder_pass_people, bot_record_suggest_tv;
    /**
     * Percentages of the national user average, shown with a trailing "%" and filled only from a
     * status-0 reply.
     */
    private float consumptionall, consumptionweek;
    /**
     * userAge is computed once in initViews; the two calorie totals stay 0 until a status-0 reply
     * fills them.
     */
    private int userAge, calorieall, calorieweek;
    private String coachname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fitness_data_activity);
        ApplicationInfo.addActivity(this);
        initViews();
    }

    /**
     * Builds the screen in a fixed order: the overlay first so it covers loading, then the view
     * lookups, then the age, and the network request last so the reply never finds an unset view
     * field.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        dataService = new DataService();
        new TitleManager(this, "健身数据", this);

        viewIncludeTop = findViewById(R.id.record_frament_top);
        viewIncludeMid = findViewById(R.id.record_frament_mid);
        viewIncludeBottom = findViewById(R.id.record_frament_bottom);
        // Each block is the same included layout, so its ids repeat; searching inside each include
        // keeps the top, middle and bottom views apart.
        findItemView(1, viewIncludeTop);
        findItemView(2, viewIncludeMid);
        findItemView(3, viewIncludeBottom);

        mRecord_metabolism_discript_tv = (TextView) findViewById(R.id.record_metabolism_discript_tv);
        mRecord_metabolism_discript_tv.setTypeface(ApplicationInfo.getInstance().gettf());//设置特殊字体
        mRecoder_age_big_tv = (TextView) findViewById(R.id.recoder_age_big_tv);
        mRecoder_age_big_tv.setTypeface(ApplicationInfo.getInstance().gettf());
        mRecoder_age_people_tv = (TextView) findViewById(R.id.recoder_age_people_tv);

        mRecoder_weight_big_tv = (TextView) findViewById(R.id.recoder_weight_big_tv);
        mRecoder_weight_big_tv.setTypeface(ApplicationInfo.getInstance().gettf());
        mRecoder_weight_people_tv = (TextView) findViewById(R.id.recoder_weight_people_tv);

        mRecoder_height_big_tv = (TextView) findViewById(R.id.recoder_height_big_tv);
        mRecoder_height_big_tv.setTypeface(ApplicationInfo.getInstance().gettf());
        mRecoder_height_people_tv = (TextView) findViewById(R.id.recoder_height_people_tv);

        // These fields are set by the findItemView calls above, so moving these lines before them
        // would throw a NullPointerException; only the top block keeps its suggestion line.
        mid_record_suggest_tv.setVisibility(View.GONE);
        bot_record_suggest_tv.setVisibility(View.GONE);

        String birthday = UserConfig.getInstance().getUserinfo().getBirthday();//生日
        Date date = null;
        try {
            if (!ToolBox.isEmpty(birthday)) {
                // Slashes become dashes so both "yyyy/MM/dd" and "yyyy-MM-dd" profile values
                // parse; an empty birthday or a failed parse leaves date null.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday.replace("/", "-"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null date gives age 0, which then feeds both the metabolism figure and the age label.
        userAge = getAge(date);
        // The call is asynchronous and its result arrives in callBacks, which is already set
        // because field initializers run at construction, before onCreate.
        dataService.getAccountRecord_GG(this, null, 0, callBacks);
    }

    /**
     * Fills the five fields of one block, with 1 for top, 2 for middle and 3 for bottom; any other
     * index assigns nothing and leaves that block's fields null.
     */
    private void findItemView(int itemIndex, View viewInclude) {
        switch (itemIndex) {
            case 1:
                top_record_month_tv = (TextView) viewInclude.findViewById(R.id.record_month_tv);
                top_recoder_number_big_tv = (TextView) viewInclude.findViewById(R.id.recoder_number_big_tv);
                top_recoder_number_big_tv.setTypeface(ApplicationInfo.getInstance().gettf());
                top_recoder_number_total_tv = (TextView) viewInclude.findViewById(R.id.recoder_number_total_tv);
                top_recoder_pass_people = (TextView) viewInclude.findViewById(R.id.recoder_pass_people);
                top_record_suggest_tv = (TextView) viewInclude.findViewById(R.id.record_suggest_tv);
                break;
            case 2:
                mid_record_month_tv = (TextView) viewInclude.findViewById(R.id.record_month_tv);
                mid_recoder_number_big_tv = (TextView) viewInclude.findViewById(R.id.recoder_number_big_tv);
                mid_recoder_number_big_tv.setTypeface(ApplicationInfo.getInstance().gettf());
                mid_recoder_number_total_tv = (TextView) viewInclude.findViewById(R.id.recoder_number_total_tv);
                mid_recoder_pass_people = (TextView) viewInclude.findViewById(R.id.recoder_pass_people);
                mid_record_suggest_tv = (TextView) viewInclude.findViewById(R.id.record_suggest_tv);
                break;
            case 3:
                bot_record_month_tv = (TextView) viewInclude.findViewById(R.id.record_month_tv);
                bot_recoder_number_big_tv = (TextView) viewInclude.findViewById(R.id.recoder_number_big_tv);
                bot_recoder_number_big_tv.setTypeface(ApplicationInfo.getInstance().gettf());
                bot_recoder_number_total_tv = (TextView) viewInclude.findViewById(R.id.recoder_number_total_tv);
                bot_recoder_pass_people = (TextView) viewInclude.findViewById(R.id.recoder_pass_people);
                bot_record_suggest_tv = (TextView) viewInclude.findViewById(R.id.record_suggest_tv);
                break;
            default:
                break;
        }
    }

    /**
     * Writes every label from the profile and from the fields copied out of the reply, reading the
     * profile again on each call.
     */
    private void setUserInfomation() {
        // Basic metabolism comes from ToolBox with sex, the derived age, stature and weight in
        // that argument order, and is shown as a string.
        mRecord_metabolism_discript_tv.setText("" + com.gardetra.club.guangzhu.utils.ToolBox.BasicMetabolism(UserConfig.getInstance().getUserinfo().getSex(),
                userAge, UserConfig.getInstance().getUserinfo().getStature(), UserConfig.getInstance().getUserinfo().getWeight()));
        mRecoder_age_big_tv.setText("" + userAge);
        mRecoder_age_people_tv.setText("年龄");
        mRecoder_weight_big_tv.setText("" + UserConfig.getInstance().getUserinfo().getWeight());
        mRecoder_weight_people_tv.setText("体重");
        mRecoder_height_big_tv.setText("" + UserConfig.getInstance().getUserinfo().getStature());
        mRecoder_height_people_tv.setText("身高");

        top_record_month_tv.setText("最近平均每节私教课热量消耗");
        top_recoder_number_big_tv.setText(calorieall + "");
        top_recoder_number_total_tv.setText("卡路里");
        // The float is printed as is, with no rounding here, so a reply value of 85.5 ends the
        // line with "85.5%".
        top_recoder_pass_people.setText("仅为全国用户平均消耗的 " + consumptionall + "%");

        mid_record_month_tv.setText("本周热量消耗");
        mid_recoder_number_big_tv.setText(calorieweek + "");
        mid_recoder_number_total_tv.setText("卡路里");
        mid_recoder_pass_people.setText("仅为全国用户平均一周总消耗的" + consumptionweek + "%");

        bot_record_month_tv.setText("您最近参与最多的私教");
        // The bottom block puts the coach's name in the big number slot and blanks the unit and
        // comparison lines.
        bot_recoder_number_big_tv.setText(coachname);
        bot_recoder_number_total_tv.setText(" ");
        bot_recoder_pass_people.setText("");
    }

    /**
     * Rounds a decimal string to two places, half up, through BigDecimal so the input digits are
     * exact: "2.675" gives 2.68 and "1.004" gives 1.0. A string that is not a number throws
     * NumberFormatException.
     */
    private double roundOff(String str) {
        java.math.BigDecimal bd = new java.math.BigDecimal(str);
        // 设置精度舍入模式
        bd = bd.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
        // 保留二位小数
        double f1 = bd.doubleValue();
        return f1;
    }

    /**
     * Deletes every non-digit and parses the rest, so "72kg" gives 72 and "-5" gives 5; a string
     * with no digits, or with digits past the int range, throws NumberFormatException.
     */
    private int cutNumberForStr(String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        return Integer.parseInt(p.matcher(str).replaceAll("").trim());
    }

    /**
     * Treats the first four characters of the birthday as a year: a null birthday gives 0, while
     * four or fewer characters, or a year not before the current one, gives 25. Non-digit leading
     * characters throw NumberFormatException, and the birthday is printed to standard output.
     */
    private int getUserAge() {
        int age = 0;
        String birthday = UserConfig.getInstance().getUserinfo().getBirthday();//生日
        System.out.println("birthdaybirthdaybirthdaybirthday::" + birthday);
        if (birthday != null) {
            if (birthday != null && birthday.length() > 4) {
                int ageg = Integer.parseInt(birthday.substring(0, 4));
                int year = Calendar.getInstance().get(Calendar.YEAR);//当前年
                if (year > ageg) {
                    age = year - ageg;//年龄
                } else {
                    age = 25;
                }
            } else {
                age = 25;
            }
        }
        return age;
    }

    /**
     * Counts whole years from year and month only, ignoring the day: a year difference of 30 with
     * birth month 08 and current month 03 gives 29. Both months are two-digit strings, so string
     * comparison matches numeric order; a null date gives 0.
     */
    public static int getAge(Date birthDate) {
        int age = 0;
        if (birthDate == null) {
            age = 0;
        } else {
            Date now = new Date();

            SimpleDateFormat format_y = new SimpleDateFormat("yyyy");
            SimpleDateFormat format_M = new SimpleDateFormat("MM");

            String birth_year = format_y.format(birthDate);
            String this_year = format_y.format(now);

            String birth_month = format_M.format(birthDate);
            String this_month = format_M.format(now);

            // 初步，估算
            age = Integer.parseInt(this_year) - Integer.parseInt(birth_year);

            // 如果未到出生月份，则age—
            if (this_month.compareTo(birth_month) < 0)
                age -= 1;

            // A birth date in the future yields a negative difference, which is clamped here to 0.
            if (age < 0) {
                age = 0;
            }
        }
        return age;
    }

    /**
     * Handles the single account-record reply requested from initViews.
     */
    private Callback.CommonCallback<AccountRecordResponse> callBacks = new Callback.CommonCallback<AccountRecordResponse>() {
        @Override
        public void onSuccess(AccountRecordResponse result) {
            // Status 0 is success; the fields are copied first because setUserInfomation reads
            // them.
            if (result.getStatus() == 0) {
                loadProgressManager.end();
                calorieall = result.getCalorieall();
                consumptionall = result.getConsumptionall();
                calorieweek = result.getCalorieweek();
                consumptionweek = result.getConsumptionweek();
                coachname = result.getCoachname();
                setUserInfomation();
            } else if (result.getStatus() == -4) {
                loadProgressManager.showEmpty("暂时没健身数据");
            }
        }

        // A failed request falls back to the same no-data message as status -4.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            loadProgressManager.showEmpty("暂时没健身数据");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * Only the title bar's left text is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * Reports the screen start to YouMengSTA, paired with the report in onPause, both keyed by the
     * full class name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Activity_onResume(this, FitnessDataActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, FitnessDataActivity.class.getName());
    }
}
