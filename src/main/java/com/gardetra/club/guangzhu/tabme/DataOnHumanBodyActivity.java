/*
 * Shows one body composition test result and reloads it on request. onCreate binds the views,
 * shows a loading state and asks DataService for the record named by the "bodyId" extra, with
 * humanBodycallback as the callback. On status 0 the callback copies the response's strings into
 * fields, colours and fills the header through setHeadViewValueFw, and gives each non-empty
 * response list to its own adapter. A PollingEvent whose ismMsg() is true shows a progress dialog
 * and sends the same request again. Leaving through the back key or the title's left text sets
 * ApplicationInfo.pollingPush to "no" before finishing.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.main.PollingEvent;
import com.gardetra.club.guangzhu.net.CommonUtil;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.BodyMeasurementMode;
import com.gardetra.club.guangzhu.response.BodyMeasurementModeRe;
import com.gardetra.club.guangzhu.response.BodyMeasurementResponse;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.SuperActivity;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DataOnHumanBodyActivity extends SuperActivity {
    private MyListView BasicInformation_lv;
    private MyListView TiZzhongDJ_lv;
    private MyListView ZhiFang_lv;
    private MyListView ShuiFen_lv;
    private MyListView DanBaiZhi_lv;
    private MyListView GuZhi_lv;
    private View body_data_include_top;
    private TextView gradeText;
    private TextView bodytypeText;
    private TextView fatText;
    private TextView unitaText;
    private TextView sclerotinText;
    private TextView unitbText;
    private TextView proteinText;
    private TextView unitcText;
    private TextView moistureText;
    private TextView unitdText;
    private TextView JiChuDaiXie_name;
    private TextView JiChuDaiXie_num;
    private TextView JiChuDaiXie_unit;
    private View jichudaixie_include;
    /**
     * Replaced in onCreate by the intent extra. getStringExtra returns null when the extra is
     * absent, so the request may receive null instead of this empty default.
     */
    private String bodyId = "";
    private Timer timer;
    /**
     * Each adapter is rebuilt on every successful load whose matching list is non-empty. It wraps
     * that response list directly.
     */
    private BasicInformationAdapter basicInformationAdapter;
    private TiZzhongDJAdapter tiZzhongDJAdapter;
    private ZhiFangAdapter zhiFangAdapter;
    private ShuiFenAdapter shuiFenAdapter;
    private DanBaiZhiAdapter danBaiZhiAdapter;
    private GuZhiAdapter guZhiAdapter;
    private EventBus eventBus;
    private int pollingNoDate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setUpViews, because setUpViews looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_databody_main);
        //添加activity进行统一管理
        ApplicationInfo.addActivity(this);
        eventBus = EventBus.getDefault();
        // Registers for EventBus events here and unregisters in onDestroy. Events posted while the
        // first load is still running reach onEventMainThread.
        eventBus.register(this);
        // Set to "yes" while this screen is open. It goes back to "no" only in onClick and
        // onKeyDown, not in onDestroy.
        ApplicationInfo.pollingPush = "yes";
        bodyId = getIntent().getStringExtra("bodyId");
        setUpViews();
        // Must follow setUpViews. The request uses dataService, and its callback uses
        // loadProgressManager, the header views and the list views, all of which setUpViews
        // creates.
        RequestDate();
    }

    // 定时触发数据刷新
    private class initPopupWindow extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread. It only posts message 0, so the request
            // itself starts on the handler's thread.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * A Handler built with no Looper binds to the thread that creates the activity. That is the
     * main thread here, so handleMessage and the request it starts run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores msg.what and sends the same request for bodyId on every message. Unlike
            // RequestDate, it leaves the list fields as they are.
            dataService.HumanBodyDetection_GG(DataOnHumanBodyActivity.this, null, 0, humanBodycallback, bodyId);
            super.handleMessage(msg);
        }
    };

    /**
     * Shared by onEventMainThread, which creates it, and by the callback's onSuccess, onError and
     * onFinished, each of which dismisses it if set. It stays null until the first PollingEvent
     * that asks for new data.
     */
    private ProgressDialog pd;

    /**
     * With this EventBus library, a method named onEventMainThread is delivered on the main
     * thread, so touching views and the dialog here is allowed.
     */
    public void onEventMainThread(PollingEvent event) {
        //取消指定通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with id 1 on every event, whether or not a reload follows.
        // setUpViews cancels the same id.
        notificationManager.cancel(1);
        //判断是否要更新数据
        boolean isDate = event.ismMsg();
        // Only a true ismMsg() starts a reload; a false one just clears the notification.
        if (isDate) {
            // Dismisses any earlier dialog before replacing the reference, so an older dialog is
            // not left open with nothing pointing to it.
            if (pd != null) pd.dismiss();
            pd = ProgressDialog.show(this, "", "加载中...");
            // Cancelable, so the back key can close the dialog while the request keeps running.
            pd.setCancelable(true);
            RequestDate();
        }
    }

    /**
     * After a successful load these fields point at the response's own lists, the same lists the
     * adapters hold. Here each field is pointed at a new empty list before the new request is
     * sent, so the adapters' lists are left as they are.
     */
    private void RequestDate() {
        // A null field stays null and an empty list keeps its instance; only a non-empty list is
        // swapped. The same holds for the five checks below.
        if (basisdata != null && !basisdata.isEmpty()) {
            basisdata = new ArrayList<>();
        }
        if (bodyfat != null && !bodyfat.isEmpty()) {
            bodyfat = new ArrayList<>();
        }
        if (fatcontent != null && !fatcontent.isEmpty()) {
            fatcontent = new ArrayList<>();
        }
        if (moisturecontent != null && !moisturecontent.isEmpty()) {
            moisturecontent = new ArrayList<>();
        }
        if (proteincontent != null && !proteincontent.isEmpty()) {
            proteincontent = new ArrayList<>();
        }
        if (humanbodycontent != null && !humanbodycontent.isEmpty()) {
            humanbodycontent = new ArrayList<>();
        }
        // This is the same call the handler makes. The outcome arrives only through
        // humanBodycallback.
        dataService.HumanBodyDetection_GG(DataOnHumanBodyActivity.this, null, 0, humanBodycallback, bodyId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Created in setUpViews. Any request made before setUpViews runs would hit a null reference.
     */
    private DataService dataService;
    private LoadProgressManager loadProgressManager;

    private void setUpViews() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //取消指定通知
        notificationManager.cancel(1);
        // 加载进图
        loadProgressManager = new LoadProgressManager(this, this);
        // Shows the loading state. It changes only when the callback calls end() on status 0 or
        // showEmpty on any other status or an error.
        loadProgressManager.start();
        // 数据请求
        dataService = new DataService();
        // The header views are found inside this included layout, not in the activity's root.
        body_data_include_top = findViewById(R.id.body_data_include_top);
        initHeadView(body_data_include_top);
        // 基础数据
        BasicInformation_lv = (MyListView) findViewById(R.id.BasicInformation_lv);
        jichudaixie_include = findViewById(R.id.jichudaixie_include);
        // Fills the BMR row with placeholder text until a successful response replaces it.
        initJiChuDaiXie(jichudaixie_include);
        // 体重等级|身体形态|瘦弱型
        TiZzhongDJ_lv = (MyListView) findViewById(R.id.TiZzhongDJ_lv);
        // 脂肪含量检测
        ZhiFang_lv = (MyListView) findViewById(R.id.ZhiFang_lv);
        // 身体水份检测
        ShuiFen_lv = (MyListView) findViewById(R.id.ShuiFen_lv);
        // 蛋白质检测
        DanBaiZhi_lv = (MyListView) findViewById(R.id.DanBaiZhi_lv);
        // 骨质检测
        GuZhi_lv = (MyListView) findViewById(R.id.GuZhi_lv);
    }

    /**
     * The included row's ids are named after age, but this code fills them with the basal
     * metabolism label, value and unit.
     */
    private void initJiChuDaiXie(View view) {
        JiChuDaiXie_name = (TextView) view.findViewById(R.id.databody_nameage__item_tv);
        JiChuDaiXie_num = (TextView) view.findViewById(R.id.databody_age_item_tv);
        JiChuDaiXie_unit = (TextView) view.findViewById(R.id.databody_age_zh_item_tv);
        JiChuDaiXie_name.setText("基础代谢(BMR)");
        // A fixed placeholder. onSuccess overwrites it with the formatted value from the response.
        JiChuDaiXie_num.setText("1495.2");
        JiChuDaiXie_unit.setText("kcal");
    }

    /**
     * Finds the header text views and gives every one of them except bodytypeText the typeface
     * from ApplicationInfo.
     */
    private void initHeadView(View view) {
        gradeText = (TextView) view.findViewById(R.id.gradeText);
        gradeText.setTypeface(ApplicationInfo.getInstance().gettf());
        bodytypeText = (TextView) view.findViewById(R.id.bodytypeText);
        // bodytypeText is the only header view that keeps its default typeface.
        fatText = (TextView) view.findViewById(R.id.fatText);
        fatText.setTypeface(ApplicationInfo.getInstance().gettf());
        unitaText = (TextView) view.findViewById(R.id.unitaText);
        unitaText.setTypeface(ApplicationInfo.getInstance().gettf());
        sclerotinText = (TextView) view.findViewById(R.id.sclerotinText);
        sclerotinText.setTypeface(ApplicationInfo.getInstance().gettf());
        unitbText = (TextView) view.findViewById(R.id.unitbText);
        unitbText.setTypeface(ApplicationInfo.getInstance().gettf());
        proteinText = (TextView) view.findViewById(R.id.proteinText);
        proteinText.setTypeface(ApplicationInfo.getInstance().gettf());
        unitcText = (TextView) view.findViewById(R.id.unitcText);
        unitcText.setTypeface(ApplicationInfo.getInstance().gettf());
        moistureText = (TextView) view.findViewById(R.id.moistureText);
        moistureText.setTypeface(ApplicationInfo.getInstance().gettf());
        unitdText = (TextView) view.findViewById(R.id.unitdText);
        unitdText.setTypeface(ApplicationInfo.getInstance().gettf());
    }

    /**
     * Fills the header with fixed literal values and sets no colours. The colour logic exists only
     * in setHeadViewValueFw.
     */
    private void setHeadViewValue() {
        gradeText.setText("94");
        bodytypeText.setText("健康均匀型");
        fatText.setText("8.3");
        unitaText.setText(" kg [15.1%]");
        sclerotinText.setText("3.0");
        unitbText.setText(" kg [5.6%]");
        proteinText.setText("9.6");
        unitcText.setText(" kg [17.4%]");
        moistureText.setText("34.2");
        unitdText.setText(" kg [61.8%]");
    }

    /**
     * Filled only in onSuccess on status 0, and null until then. The numeric ones are kept as
     * strings and parsed each time the header is drawn.
     */
    private String grade, bodytype, fatpor, fatratio, sclerotinpor, sclerotinratio, proteinpor, proteinratio,
            moisturepor, moistureratio, basicmetabolism, fatpor_units, fatratio_units, sclerotinpor_units,
            sclerotinratio_units, proteinpor_units, proteinratio_units, moisturepor_units, moistureratio_units,
            grade_units;

    /**
     * Colours the grade and body type by grade band, then writes each amount with one decimal.
     * Each ratio is written times 100 with its unit in brackets. Every numeric string must parse
     * as a double; a null or non-numeric one makes Double.parseDouble throw.
     */
    private void setHeadViewValueFw() {
        // The grade is truncated to an int before each comparison. For example, "89.9" becomes 89,
        // which falls into the 80 band and gets #F5A623, not the 90 band.
        if ((int) Double.parseDouble(grade) >= 90) {
            gradeText.setTextColor(Color.parseColor("#98DD59"));
            bodytypeText.setTextColor(Color.parseColor("#98DD59"));
        } else if ((int) Double.parseDouble(grade) >= 80) {
            gradeText.setTextColor(Color.parseColor("#F5A623"));
            bodytypeText.setTextColor(Color.parseColor("#F5A623"));
        } else if ((int) Double.parseDouble(grade) >= 70) {
            gradeText.setTextColor(Color.parseColor("#FF6E7B"));
            bodytypeText.setTextColor(Color.parseColor("#FF6E7B"));
        } else if ((int) Double.parseDouble(grade) >= 60) {
            gradeText.setTextColor(Color.parseColor("#F24556"));
            bodytypeText.setTextColor(Color.parseColor("#F24556"));
        } else if ((int) Double.parseDouble(grade) < 60) {
            gradeText.setTextColor(Color.parseColor("#D0021B"));
            bodytypeText.setTextColor(Color.parseColor("#D0021B"));
        }
        // Only the colour uses the truncated value; the text shows the grade rounded to one
        // decimal. For example, "89.96" is coloured as 89 but shown as "90.0".
        gradeText.setText(persistOne(Double.parseDouble(grade)));
        bodytypeText.setText(" " + bodytype);
        fatText.setText(persistOne(Double.parseDouble(fatpor)));
        // The ratio is a fraction scaled to a percentage here. For example, fatpor "8.31" with
        // units "kg", and fatratio "0.151" with units "%", give "8.3" and " kg [15.1%]". The three
        // lines below follow the same pattern.
        unitaText.setText(" " + fatpor_units + " [" + persistOne(Double.parseDouble(fatratio) * 100) + fatratio_units + "]");
        sclerotinText.setText(persistOne(Double.parseDouble(sclerotinpor)));
        unitbText.setText(" " + sclerotinpor_units + " [" + persistOne(Double.parseDouble(sclerotinratio) * 100) + sclerotinratio_units + "]");
        proteinText.setText(persistOne(Double.parseDouble(proteinpor)));
        unitcText.setText(" " + proteinpor_units + " [" + persistOne(Double.parseDouble(proteinratio) * 100) + proteinratio_units + "]");
        moistureText.setText(persistOne(Double.parseDouble(moisturepor)));
        unitdText.setText(" " + moisturepor_units + " [" + persistOne(Double.parseDouble(moistureratio) * 100) + moistureratio_units + "]");
    }

    // 人体成分检测
    private List<BodyMeasurementMode> basisdata = new ArrayList<>();// 基础数据
    /**
     * These lists start empty, then point at the response's lists after a successful load. A field
     * becomes null if the response returns no list for it.
     */
    private List<BodyMeasurementMode> bodyfat = new ArrayList<>();// 体脂等级
    private List<BodyMeasurementMode> fatcontent = new ArrayList<>();// 脂肪含量
    private List<BodyMeasurementMode> moisturecontent = new ArrayList<>();// 水分
    private List<BodyMeasurementMode> proteincontent = new ArrayList<>();// 蛋白质
    private List<BodyMeasurementModeRe> humanbodycontent = new ArrayList<>();// 骨质检测

    /**
     * All request outcomes for this screen arrive here: the first load, the handler and every
     * PollingEvent reload.
     */
    private org.xutils.common.Callback.CommonCallback<BodyMeasurementResponse> humanBodycallback = new org.xutils.common.Callback.CommonCallback<BodyMeasurementResponse>() {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any failure switches to the empty state with this message. Views filled by an
            // earlier success are not cleared here.
            loadProgressManager.showEmpty("暂时没有人体成分检测");
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // Dismisses the dialog once more after any outcome. This also covers onCancelled,
            // which does nothing itself.
            if (pd != null) {
                pd.dismiss();
            }
        }

        @Override
        public void onSuccess(BodyMeasurementResponse res) {
            if (pd != null) {
                pd.dismiss();
            }
            // Only status 0 counts as data. Any other status goes to the empty state.
            if (res.getStatus() == 0) {
                loadProgressManager.end();
                grade = res.getGrade();
                bodytype = res.getBodytype();
                fatpor = res.getFatpor();
                fatratio = res.getFatratio();
                sclerotinpor = res.getSclerotinpor();
                sclerotinratio = res.getSclerotinratio();
                proteinpor = res.getProteinpor();
                proteinratio = res.getProteinratio();
                moisturepor = res.getMoisturepor();
                moistureratio = res.getMoistureratio();
                basicmetabolism = res.getBasicmetabolism();
                fatpor_units = res.getFatpor_units();
                fatratio_units = res.getFatratio_units();
                sclerotinpor_units = res.getSclerotinpor_units();
                sclerotinratio_units = res.getSclerotinratio_units();
                proteinpor_units = res.getProteinpor_units();
                proteinratio_units = res.getProteinratio_units();
                moisturepor_units = res.getMoisturepor_units();
                moistureratio_units = res.getMoistureratio_units();
                grade_units = res.getGrade_units();
                // From here on, the fields are the same list objects as the response's.
                // RequestDate later swaps the fields rather than clearing these lists, so the
                // adapters keep their rows.
                basisdata = res.getBasisdata();
                bodyfat = res.getBodyfat();
                fatcontent = res.getFatcontent();
                moisturecontent = res.getMoisturecontent();
                proteincontent = res.getProteincontent();
                humanbodycontent = res.getHumanbodycontent();
                // Runs before any adapter is set. If a number fails to parse, the exception stops
                // the rest of this method, so the lists and the BMR row are not updated.
                setHeadViewValueFw();
                // A null or empty list sets no adapter, so after a reload the list view keeps
                // whatever adapter and rows it had before. The same holds for the lists below.
                if (basisdata != null && basisdata.size() > 0) {
                    basicInformationAdapter = new BasicInformationAdapter(DataOnHumanBodyActivity.this, basisdata);
                    BasicInformation_lv.setAdapter(basicInformationAdapter);
                }
                JiChuDaiXie_name.setText("基础代谢(BMR)");
                // Formatted through CommonUtil's persistTwo, which takes the raw string, not
                // through this class's Double-based persistTwo.
                JiChuDaiXie_num.setText(CommonUtil.persistTwo(basicmetabolism));
                // The unit is read straight from the response and not stored in a field.
                JiChuDaiXie_unit.setText(res.getBasicmetabolism_units());
                if (bodyfat != null && bodyfat.size() > 0) {
                    tiZzhongDJAdapter = new TiZzhongDJAdapter(DataOnHumanBodyActivity.this, bodyfat);
                    TiZzhongDJ_lv.setAdapter(tiZzhongDJAdapter);
                }
                if (fatcontent != null && fatcontent.size() > 0) {
                    zhiFangAdapter = new ZhiFangAdapter(DataOnHumanBodyActivity.this, fatcontent);
                    ZhiFang_lv.setAdapter(zhiFangAdapter);
                }
                if (moisturecontent != null && moisturecontent.size() > 0) {
                    shuiFenAdapter = new ShuiFenAdapter(DataOnHumanBodyActivity.this, moisturecontent);
                    ShuiFen_lv.setAdapter(shuiFenAdapter);
                }
                if (proteincontent != null && proteincontent.size() > 0) {
                    danBaiZhiAdapter = new DanBaiZhiAdapter(DataOnHumanBodyActivity.this, proteincontent);
                    DanBaiZhi_lv.setAdapter(danBaiZhiAdapter);
                }
                if (humanbodycontent != null && humanbodycontent.size() > 0) {
                    guZhiAdapter = new GuZhiAdapter(DataOnHumanBodyActivity.this, humanbodycontent);
                    GuZhi_lv.setAdapter(guZhiAdapter);
                }
            } else {
                // Any non-zero status shows the empty state. Only status 100 also shows the
                // server's message.
                loadProgressManager.showEmpty("暂时没有人体成分检测");
                if (res.getStatus() == 100) {
                    // Appending "" turns a null message into the text "null" instead of passing
                    // null.
                    ToolBox.showToast(DataOnHumanBodyActivity.this, res.getMsg() + "");
                }
            }
        }
    };

    // 保留一位精度,四舍五入
    private String persistOne(Double res) {
        // DecimalFormat rounds half-even by default and uses the default locale's decimal sign. So
        // 0.25 gives "0.2", 0.75 gives "0.8", and 0.5 gives "0.5", with the leading zero kept by
        // the pattern.
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
        String num = df.format(res);//返回的是String类型
        return num;
    }

    // 保留两位精度,四舍五入
    private String persistTwo(Double res) {
        // Same as persistOne but with two decimals. For example, 0.125 gives "0.12" under
        // half-even rounding.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        String num = df.format(res);//返回的是String类型
        return num;
    }

    @Override
    public void onClick(View v) {
        // Only the view with id title_left_text is handled; other clicks do nothing.
        int vId = v.getId();
        if (vId == R.id.title_left_text) {
            ApplicationInfo.pollingPush = "no";
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKey = false;
        // Consumes only the back key, returning true after resetting pollingPush and finishing.
        // Other keys return false, and super.onKeyDown is not called for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApplicationInfo.pollingPush = "no";
            finish();
            isKey = true;
        }
        return isKey;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call on the same singleton, and both use the full class name as
        // the key.
        YouMengSTA.getInstance().Activity_onResume(this, DataOnHumanBodyActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and still call onEventMainThread on it.
        eventBus.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same name string as onResume so the pair matches.
        YouMengSTA.getInstance().Activity_onPause(this, DataOnHumanBodyActivity.class.getName());
    }

    @Override
    public void initTitle() {
        // Sets the title text and passes this activity as the third argument. onClick in this
        // class reacts only to title_left_text.
        new TitleManager(this, "人体成分检测", this);
    }

    @Override
    public void initView() {

    }

    /**
     * Builds fixed sample rows for all six sections and sets an adapter for each, with no request.
     * It ends the loading state first so the lists are visible.
     */
    private void setData() {
        loadProgressManager.end();
        try {
            // 基础数据
            for (int i = 0; i < 5; i++) {
                // The loop bound must equal the number of cases. An index with no case would still
                // add an item with nothing set. The same pattern repeats in every section below.
                BodyMeasurementMode materialList = new BodyMeasurementMode();
                switch (i) {
                    case 0:
                        materialList.setItems("身体年龄");// 项目
                        materialList.setNvalue("31");// 检测值
                        materialList.setNvalue_units("岁");
                        break;
                    case 1:
                        materialList.setItems("标准体重");
                        materialList.setNvalue("66.1");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 2:
                        materialList.setItems("体重控制");
                        materialList.setNvalue("+5.8");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 3:
                        materialList.setItems("脂肪控制");
                        materialList.setNvalue("-0.1");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 4:
                        materialList.setItems("肌肉控制");
                        materialList.setNvalue("5.9");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                }
                // Appends to whatever list the field holds at that moment. Called after a
                // successful load, this would add to the response's own list; called twice, it
                // would add every row twice.
                basisdata.add(materialList);
            }
            // Each adapter is created only after its loop finishes, so it receives the complete
            // list.
            basicInformationAdapter = new BasicInformationAdapter(this, basisdata);
            BasicInformation_lv.setAdapter(basicInformationAdapter);
            // 体重等级
            for (int i = 0; i < 3; i++) {
                BodyMeasurementMode materialList = new BodyMeasurementMode();
                switch (i) {
                    case 0:
                        materialList.setItems("体重等级(BMI)");// 项目
                        materialList.setNvalue("超重");// 检测值
                        break;
                    case 1:
                        materialList.setItems("体脂百分比");
                        materialList.setNvalue("正常");// 检测值
                        materialList.setNorm("kg");// 标准值
                        break;
                    case 2:
                        materialList.setItems("腰臀比");
                        materialList.setNvalue("正常");// 检测值
                        materialList.setNorm("kg");// 标准值
                        break;
                }
                bodyfat.add(materialList);
            }
            tiZzhongDJAdapter = new TiZzhongDJAdapter(this, bodyfat);
            TiZzhongDJ_lv.setAdapter(tiZzhongDJAdapter);
            // 脂肪含量检测
            for (int i = 0; i < 6; i++) {
                BodyMeasurementMode materialList = new BodyMeasurementMode();
                switch (i) {
                    case 0:
                        materialList.setItems("左上肢脂肪");// 项目
                        materialList.setNvalue("0.6");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 1:
                        materialList.setItems("右上肢脂肪");
                        materialList.setNvalue("0.6");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 2:
                        materialList.setItems("左下肢脂肪");
                        materialList.setNvalue("1.5");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 3:
                        materialList.setItems("右下肢脂肪");
                        materialList.setNvalue("1.5");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 4:
                        materialList.setItems("内脏脂肪指数");
                        materialList.setNvalue("6.07");// 检测值
                        // Rows that hold a count or a text result get an empty unit string instead
                        // of kg.
                        materialList.setNvalue_units("");// 单位
                        break;
                    case 5:
                        materialList.setItems("内脏脂肪分析结果");
                        materialList.setNvalue("正常");// 检测值
                        materialList.setNvalue_units("");// 单位
                        break;
                }
                fatcontent.add(materialList);
            }
            zhiFangAdapter = new ZhiFangAdapter(this, fatcontent);
            ZhiFang_lv.setAdapter(zhiFangAdapter);
            // 身体水份检测
            for (int i = 0; i < 9; i++) {
                BodyMeasurementMode materialList = new BodyMeasurementMode();
                switch (i) {
                    case 0:
                        materialList.setItems("身体水分率");// 项目
                        materialList.setNvalue("61.8");// 检测值
                        materialList.setNvalue_units("%");// 单位
                        break;
                    case 1:
                        materialList.setItems("细胞内液");
                        materialList.setNvalue("21.7");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 2:
                        materialList.setItems("细胞外液");
                        materialList.setNvalue("12.5");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 3:
                        materialList.setItems("左上肢水分");
                        materialList.setNvalue("2.5");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 4:
                        materialList.setItems("右上肢水分");
                        materialList.setNvalue("2.4");// 检测值
                        materialList.setNvalue_units("");// 单位
                        break;
                    case 5:
                        materialList.setItems("左下肢水分");
                        materialList.setNvalue("6");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 6:
                        materialList.setItems("右下肢水分");
                        materialList.setNvalue("6.2");// 检测值
                        materialList.setNvalue_units("kg");// 单位
                        break;
                    case 7:
                        materialList.setItems("水肿系数");
                        materialList.setNvalue("0.37");// 检测值
                        materialList.setNvalue_units("");// 单位
                        break;
                    case 8:
                        materialList.setItems("水肿系数分析结果");
                        materialList.setNvalue("水肿");// 检测值
                        materialList.setNvalue_units("");// 单位
                        break;
                }
                moisturecontent.add(materialList);
            }
            shuiFenAdapter = new ShuiFenAdapter(this, moisturecontent);
            ShuiFen_lv.setAdapter(shuiFenAdapter);
            // 蛋白质营养
            for (int i = 0; i < 3; i++) {
                BodyMeasurementMode materialList = new BodyMeasurementMode();
                switch (i) {
                    case 0:
                        materialList.setItems("蛋白质营养");// 项目
                        materialList.setNvalue("正常");// 检测值
                        materialList.setNvalue_units("");// 单位
                        break;
                    case 1:
                        materialList.setItems("脂肪营养");
                        materialList.setNvalue("过量");// 检测值
                        materialList.setNvalue_units("");// 单位
                        break;
                    case 2:
                        materialList.setItems("无机盐营养");
                        materialList.setNvalue("正常");// 检测值
                        materialList.setNvalue_units("");// 单位
                        break;
                }
                proteincontent.add(materialList);
            }
            danBaiZhiAdapter = new DanBaiZhiAdapter(this, proteincontent);
            DanBaiZhi_lv.setAdapter(danBaiZhiAdapter);
            // 骨质检测
            for (int i = 0; i < 8; i++) {
                // This section uses the richer item type, which also carries a fraction for
                // percent and a status text.
                BodyMeasurementModeRe materialList = new BodyMeasurementModeRe();
                switch (i) {
                    case 0:
                        materialList.setItems("骨质");// 项目
                        materialList.setNvalue("3.09");// 检测值
                        // Each percent is a fraction between 0 and 1, not a value out of 100.
                        materialList.setPercent(0.76);
                        materialList.setRsstatus("超标");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                    case 1:
                        materialList.setItems("肌肉");
                        materialList.setNvalue("43.9");// 检测值
                        materialList.setPercent(0.46);
                        materialList.setRsstatus("偏低");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                    case 2:
                        materialList.setItems("骨骼肌");
                        materialList.setNvalue("31.3");// 检测值
                        materialList.setPercent(0.31);
                        materialList.setRsstatus("偏低");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                    case 3:
                        materialList.setItems("体重");
                        materialList.setNvalue("55.3");// 检测值
                        materialList.setPercent(0.55);
                        materialList.setRsstatus("正常");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                    case 4:
                        materialList.setItems("体脂百分比");
                        materialList.setNvalue("15.1");// 检测值
                        materialList.setPercent(0.50);
                        materialList.setRsstatus("正常");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                    case 5:
                        materialList.setItems("总水分");
                        materialList.setNvalue("34.2");// 检测值
                        materialList.setPercent(0.65);
                        materialList.setRsstatus("正常");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                    case 6:
                        materialList.setItems("体质指数");
                        materialList.setNvalue("19.1");// 检测值
                        materialList.setPercent(0.50);
                        materialList.setRsstatus("正常");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                    case 7:
                        materialList.setItems("腰臀比");
                        materialList.setNvalue("0.9");// 检测值
                        materialList.setPercent(0.55);
                        materialList.setRsstatus("正常");// 是否正常状态
                        materialList.setNvalue_units("%");
                        break;
                }
                // humanbodycontent is typed for BodyMeasurementModeRe, unlike the other five
                // lists.
                humanbodycontent.add(materialList);
            }
            guZhiAdapter = new GuZhiAdapter(this, humanbodycontent);
            GuZhi_lv.setAdapter(guZhiAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
