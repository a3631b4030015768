/*
 * Shows a screen for booking a session with a personal coach: a horizontal list of the user's
 * coaches fetched from the server, a row of six day cells starting today, three linked pickers for
 * half-day, hour and minute indices, and a flow layout listing the chosen coach's entries for the
 * chosen day. onCreateView builds the views, then draws the day cells before starting the coach
 * request, whose response fills the RecyclerView and measures it for the scroll progress bar.
 * Picking a coach re-clicks the selected day cell, which resets the pickers and rebuilds the flow
 * layout from that coach's per-day lists. The day cells, picker listeners and submit handler share
 * selectDate, selectDateTag, isCurrentTag and coachListMode. Submitting sends the coach's expendid
 * with a "date time" string, then shows a dialog that opens the user's coach page or closes the
 * activity.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FoFlowLayoutAdapter;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.net.URLtransformParams_GET;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.response.OrderCoachListMode;
import com.gardetra.club.guangzhu.response.OrderCoachListResponse;
import com.gardetra.club.guangzhu.tabclub.CoachListActivity;
import com.gardetra.club.guangzhu.tabme.mycoach.view.MyCoachActivity;
import com.gardetra.club.guangzhu.userbuy.UserBuyRecyclerViewAdapter;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.ScreenUtilsWH;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.NumberPickerView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * 首页---预约私教fragment
 */

public class OppintmentFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "OppintmentFragment OP";

    private Context mContext;
    private View view;
    private TagFlowLayout flowLayoutAlreadyTime;
    private FrameLayout fragmentlayout_ff;
    private TitleManager titleManager;


    /**
     * Six yyyy-MM-dd strings, today first, rewritten on every getStringTimeByte call; index i
     * matches day cell i and the coach's getDate(i+1) list.
     */
    private String[] stringsDatebyte = new String[6];
    /**
     * Weekday labels for the same six days, filled by getStringWeekByte; an entry stays empty when
     * its date fails to parse.
     */
    private String[] stringsWeekbyte = new String[6];
    private LinearLayout llgroup;

    private View firstView;
    /**
     * Pixel gap left of each day cell; itemsWidth reserves seven of these gaps for the six cells.
     */
    private int padding = 20;
    private int screenWidth;
    private int itemsWidth;

    private TextView tvAlreadyTimeNone;
    private LinearLayout tv_oppintment;
    private LinearLayout tv_conn_coach;
    private LinearLayout linearlayout_buy;
    private ProgressBar progressBar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private List<String> mDatas = new ArrayList<>();
    private DataService dataService = new DataService();


    private boolean flag = false;
    /**
     * Full scale of the scroll progress bar, so progress is a percentage of the coach list's total
     * width.
     */
    private int seekMax = 100;
    /**
     * Ends up holding the measured width of the last coach item; it divides the screen width to
     * count how many items fit.
     */
    private int itemHeight = 0;
    private int totalWidth = 0; //总长度 等于item宽度*item数量
    private int targetX = 0;//seekbar 目标位置
    private int scrollX = 0;
    /**
     * Pixel offset of the visible list's right edge: set to the screen width when the list
     * overflows, then grown by each scroll dx.
     */
    private int startX = 0;
    private int count;//item总数量
    private int vitems = 0;//屏幕可以容纳的Item数量
    private int yuWidth = 0; //屏幕宽度除以item宽度的余数
    private int myX = 0;
    /**
     * Gates the scroll listener: set false after measuring and true on any scroll-state change, so
     * only scrolling that follows a state change moves the bar.
     */
    private boolean scrollFlag = false;
    private int scrollMax = 0;


    // picker
    private NumberPickerView mPickerViewH;
    private NumberPickerView mPickerViewM;
    private NumberPickerView mPickerViewD;
    // orders
    private String selectDate = "";
    /**
     * Index 0 to 5 of the selected day cell, 0 being today; the coach listener re-clicks this cell
     * after a new coach is picked.
     */
    private int selectDateTag = 0;
    /**
     * Built at submit time as hour text, ":", minute text, ":00".
     */
    private String selectTime = "";
    List<String> listItemsOne = new ArrayList<>();
    List<String> listItemsTwo = new ArrayList<>();
    List<String> listItemsThree = new ArrayList<>();
    // is at 00
    private boolean is00 = false;

    //加载进度条
    private LoadProgressManager loadProgressManager;

    private String store = "";

    /**
     * Created on first use and reused; each ReminderRueueup call replaces its title, message and
     * button handlers.
     */
    public MyMaterialDialog mMaterialDialog;
    /**
     * Backing list handed to each new coach adapter; cleared and refilled on every non-empty
     * response.
     */
    private List<OrderCoachListMode> listCoachListMode = new ArrayList<>();
    /**
     * Coach whose per-day lists feed the day-cell clicks; set by the adapter listener or, at
     * submit, from the adapter's current selection.
     */
    private OrderCoachListMode coachListMode;//订单既往私教信息

    /**
     * Used by goToIndex so picker corrections run after the current scroll callback has returned.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Supplies today's earliest half-day, hour and minute indices and the flags that decide
     * whether minutes are held back.
     */
    private DateLogic dateLogic = new DateLogic();

    //判断是否是当天的Tag
    private boolean isCurrentTag = true;

    private CoachRecyclerViewAdapter coachRecyclerViewAdapter;

    private UserBuyRecyclerViewAdapter UserBuyRecyclerViewAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Started here and ended in both getData callbacks, so it spans the coach-list request.
        loadProgressManager = new LoadProgressManager(getActivity(), this);
        loadProgressManager.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once; later calls reuse the same view tree and its field references.
        if (view == null) {
            view = inflater.inflate(R.layout.oppintmentframent, null);
        }

        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned again; initView and dataLoad still run on every call.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        this.initView();
        dataLoad();
        return view;
    }


    private void dataLoad() {
        // setTime builds the day cells synchronously before the asynchronous request, so the cells
        // exist by the time the coach listener re-clicks one.
        setTime();
        getData();
    }


    public void getData() {
        // Read from the hosting activity's intent on every load; null when the extra is absent.
        store = this.getActivity().getIntent().getStringExtra("store");

        String url = RequestURL.ORDER_COACHLIST_NEW;

        // Builds the query with xUtils, then copies each key and value into a map for OkHttpUtils;
        // each value is cast to String.
        RequestParams params = URLtransformParams_GET.getOrderCoachList(url);
        HashMap<String, String> map = new HashMap<>();
        List<KeyValue> keyValues = params.getQueryStringParams();
        for (KeyValue keyValue : keyValues) {
            map.put(keyValue.key, (String) keyValue.value);
        }
        Tool.printParams("获取私教列表数据", url, map);

        OkHttpUtils.get().url(url).addHeader("tagsign", "1").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure only the loader is ended; buttons, list and progress bar keep their
                // previous state.
                loadProgressManager.end();
                Log.e(TAG, "onError: 预约私教错误\n" + e.getMessage());
            }

            @Override
            public void onResponse(String result) {
                loadProgressManager.end();
                Log.e(TAG, "onSuccess: 预约私教结果\n" + result);
                OrderCoachListResponse orderCoachListResponse = new Gson().fromJson(result, OrderCoachListResponse.class);
                int status = orderCoachListResponse.getStatus();
                String msg = orderCoachListResponse.getMsg();
                // A non-zero status is an error shown as a toast; with status 0 a null order list
                // changes nothing.
                if (status != 0) {
                    ToolBox.showToast(getActivity(), msg);
                } else {
                    List<OrderCoachListMode> coachList = orderCoachListResponse.getOrderlist();
                    if (coachList != null) {
                        // With no coaches both action buttons are disabled and the empty-state
                        // frame is shown over the content.
                        if (coachList.size() == 0) {
                            tv_conn_coach.setEnabled(false);
                            tv_oppintment.setEnabled(false);
                            fragmentlayout_ff.setVisibility(View.VISIBLE);
                        } else {
                            fragmentlayout_ff.setVisibility(View.GONE);
                            tv_conn_coach.setEnabled(true);
                            tv_oppintment.setEnabled(true);
                            // The list is refilled and a fresh adapter is created on every
                            // response, so any earlier selection is dropped.
                            listCoachListMode.clear();
                            listCoachListMode.addAll(coachList);
                            coachRecyclerViewAdapter = new CoachRecyclerViewAdapter(getActivity(), listCoachListMode);
                            mRecyclerView.setAdapter(coachRecyclerViewAdapter);
                            coachRecyclerViewAdapter.setOnSelectCoachListener(new CoachRecyclerViewAdapter.OnSelectCoachListener() {
                                @Override
                                public void onCoach(OrderCoachListMode coachListMode) {
                                    // Stores the picked coach and clicks the selected day cell,
                                    // which resets the pickers and rebuilds the flow layout from
                                    // this coach's lists.
                                    OppintmentFragment.this.coachListMode = coachListMode;
                                    llgroup.getChildAt(selectDateTag).performClick();
                                }
                            });
                            // Measured after setAdapter, since the measurement reads item views
                            // from the new adapter.
                            getListViewTotalWitdh(mRecyclerView);
                        }
                    }
                }
            }
        });


    }

    public void submitData() {
        // One-element arrays let the anonymous callback write these locals; the 404 start value is
        // replaced on every success.
        final int[] status = {404};
        final String[] msg = {""};

        dataService.getCoachExpending_GG(getActivity(), null, 0, new Callback.CommonCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                status[0] = baseResponse.getStatus();
                msg[0] = baseResponse.getMsg();
                if (status[0] != 0) {
                    ToolBox.showToast(OppintmentFragment.this.getActivity(), msg[0]);
                } else {
                    // The third argument labels the button that opens the user's coach page, the
                    // fourth the one that closes the activity.
                    ReminderRueueup("预约成功", "您已成功预约！别忘记按时上课哟！加油！", "我的课程",
                            "返回");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception message is shown; the booking fields are kept, so tapping the
                // button again resends them.
                Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called by xUtils after success, error or cancel, so the wait dialog opened in
                // onClick always closes.
                ProgressDialogManager.cancelWaiteDialog();
            }
        }, expendid, appointment);
    }


    public void initView() {
        linearlayout_buy = (LinearLayout) view.findViewById(R.id.linearlayout_buy);
        linearlayout_buy.setOnClickListener(this);

        fragmentlayout_ff = (FrameLayout) view.findViewById(R.id.fragmentlayout_ff);

        ImageView ivBg = (ImageView) view.findViewById(R.id.fm_oppint_iv_bg);

        // picker
        mPickerViewH = (NumberPickerView) view.findViewById(R.id.picker_hour);
        mPickerViewM = (NumberPickerView) view.findViewById(R.id.picker_minute);
        mPickerViewD = (NumberPickerView) view.findViewById(R.id.picker_half_day);

        // Wrapping is off so each picker stops at its first and last index instead of cycling past
        // them.
        mPickerViewH.setWrapSelectorWheel(false);
        mPickerViewM.setWrapSelectorWheel(false);
        mPickerViewD.setWrapSelectorWheel(false);


        // These fire during scrolling and correct the other pickers so the three stay consistent.
        mPickerViewH.setOnValueChangeListenerInScrolling(hListener);
        mPickerViewM.setOnValueChangeListenerInScrolling(mListener);
        mPickerViewD.setOnValueChangeListenerInScrolling(dListener);

        // Sets the ranges and today's starting indices, matching isCurrentTag's initial true.
        initTime();

        // 分割线颜色
        mPickerViewH.setDividerColor(Color.parseColor("#00ffffff"));
        mPickerViewM.setDividerColor(Color.parseColor("#00ffffff"));
        mPickerViewD.setDividerColor(Color.parseColor("#00ffffff"));

        // 选中的文字颜色
        mPickerViewH.setSelectedTextColor(Color.parseColor("#98dd59"));
        mPickerViewM.setSelectedTextColor(Color.parseColor("#98dd59"));
        mPickerViewD.setSelectedTextColor(Color.parseColor("#98dd59"));

        // 未选中的文字颜色
        mPickerViewD.setNormalTextColor(Color.parseColor("#ffffff"));
        mPickerViewM.setNormalTextColor(Color.parseColor("#ffffff"));
        mPickerViewH.setNormalTextColor(Color.parseColor("#ffffff"));

        mPickerViewM.setContentTextTypeface(ApplicationInfo.getInstance().gettf());
        mPickerViewD.setContentTextTypeface(ApplicationInfo.getInstance().gettf());
        mPickerViewH.setContentTextTypeface(ApplicationInfo.getInstance().gettf());

        tv_oppintment = (LinearLayout) view.findViewById(R.id.tv_oppintment);
        tv_conn_coach = (LinearLayout) view.findViewById(R.id.tv_conn_coach);

        tv_conn_coach.setOnClickListener(this);

        tv_oppintment.setBackgroundColor(Color.rgb(52, 59, 66));
        tv_oppintment.setOnClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        progressBar.setMax(seekMax);

        screenWidth = ScreenUtilsWH.getScreenWidth(getActivity());
        // Six square cells share the width left after seven gaps, e.g. a 1080 px screen gives
        // (1080 - 140) / 6 = 156 px per cell.
        itemsWidth = (screenWidth - padding * 7) / 6;
        llgroup = (LinearLayout) view.findViewById(R.id.ll_group);
        flowLayoutAlreadyTime = (TagFlowLayout) view.findViewById(R.id.of_already_time_flow_layout);
        tvAlreadyTimeNone = (TextView) view.findViewById(R.id.of_already_time_tv_none);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change, including the start of a user drag, enables the progress
                // updates below.
                scrollFlag = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                linearLayoutManager.findLastVisibleItemPosition();
                if (scrollFlag) {
                    // Only after a non-empty list is measured. Example: totalWidth 1500 on a 1080
                    // screen starts at 72; a dx of 200 makes startX 1280 and progress 1280 * 100 /
                    // 1500 = 85.
                    if (count > 0) {
                        startX = startX + dx;
                        targetX = startX * seekMax / totalWidth;
                        progressBar.setProgress(targetX);
                    }
                }
            }
        });
        // Loads a local drawable into the background image through a blur transformation.
        Glide.with(this)
                .load(R.mipmap.background_temp)
                .bitmapTransform(new BlurTransformation(getActivity(), 25, 3))
                .into(ivBg);
    }


    /**
     * Filled just before submitData: the coach's expendid and the joined date and time.
     */
    String appointment;
    String expendid;

    //这个是获得RecyclerView 的总宽度
    public void getListViewTotalWitdh(RecyclerView recyclerView) {
        // Gets the total by creating one view holder per position, passing the position as the
        // view type, and measuring each item view with unspecified size.
        CoachRecyclerViewAdapter adapter = (CoachRecyclerViewAdapter) recyclerView.getAdapter();
        count = adapter.getItemCount();
        if (count > 0) {
            // The fading edge length is used as the gap between items.
            int space = recyclerView.getHorizontalFadingEdgeLength();//item间的间隔
            totalWidth = 0;
            for (int i = 0; i < count; i++) {
                CoachRecyclerViewAdapter.ViewHolder viewHolder = adapter.onCreateViewHolder(recyclerView, i);
                View listItem = viewHolder.itemView;
                listItem.measure(0, 0);
                totalWidth += listItem.getMeasuredWidth();
                itemHeight = listItem.getMeasuredWidth();
            }
            // count items have count - 1 gaps between them.
            totalWidth = totalWidth + space * (count - 1);
            // Integer division: with 1080 px and 300 px items, 3 items fit and 180 px remain.
            vitems = screenWidth / itemHeight;//屏幕最多容纳Item数量.
            yuWidth = screenWidth % itemHeight;

            // When the list overflows, the bar starts at the visible share, e.g. 100 * 1080 / 1500
            // = 72; otherwise everything is visible and the bar is full.
            if (totalWidth >= screenWidth) {
                startX = screenWidth;
                targetX = seekMax * screenWidth / (totalWidth);
                progressBar.setProgress(targetX);
                scrollFlag = false;
            } else {
                startX = 0;
                targetX = seekMax;
                progressBar.setProgress(seekMax);
            }

        } else {
            // An empty adapter leaves the bar full.
            progressBar.setProgress(seekMax);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_oppintment:
                // Uses the text shown at each picker's current value, not the index.
                String contentH = mPickerViewH.getContentByCurrValue();
                String contentM = mPickerViewM.getContentByCurrValue();
                selectTime = contentH + ":" + contentM + ":00";

                // 当天22点以后且分钟超过50时 时间无效
                if (isCurrentTag) {
                    Calendar calendar = Calendar.getInstance();
                    int hourToday = calendar.get(Calendar.HOUR_OF_DAY);
                    int minToday = calendar.get(Calendar.MINUTE);
                    // Blocks only when the clock is at hour 22 or later with minutes above 50,
                    // e.g. 22:55 is rejected and 22:40 passes.
                    if (hourToday >= 22) {
                        if (minToday > 50) {
                            Toast.makeText(getActivity(), "时间无效", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // 提交选择的教练、日期及日期后面的时间
                try {
                    // Throws when no adapter exists yet; the catch keeps whatever coachListMode
                    // already held, which may be the coach picked through the listener.
                    coachListMode = coachRecyclerViewAdapter.getSelectMode();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 异常\n" + e.getMessage());
                }
                // Without a coach nothing is sent and no message is shown.
                if (coachListMode != null) {
                    ProgressDialogManager.showWaiteDialog(getActivity(), "正在预约...");
                    mobile = coachListMode.getMobile();
                    expendid = coachListMode.getExpendid();
                    // Date and time are joined with one space.
                    appointment = selectDate + " " + selectTime;
                    submitData();
                }
                break;
            case R.id.tv_conn_coach:
                try {
                    // Reads the number from the adapter's current selection, not from
                    // coachListMode.
                    if (coachRecyclerViewAdapter != null && null != coachRecyclerViewAdapter.getSelectMode()) {
                        mobile = coachRecyclerViewAdapter.getSelectMode().getMobile();
                        if (!ToolBox.isEmpty(mobile)) {
                            onCall(mobile);
                        } else ToolBox.showToast(getActivity(), "电话号码错误！");
                    } else ToolBox.showToast(getActivity(), "暂无私教！");
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linearlayout_buy:
                // Sets the shared coach flag before opening the coach list for the current store
                // with isuser 2.
                ApplicationInfo.getInstance().setIscoach(true);
                Intent intent = new Intent(getActivity(), CoachListActivity.class);
                intent.putExtra("storeid", ApplicationInfo.storeId);
                intent.putExtra("isuser", 2);
                startActivity(intent);
                break;
        }
    }

    private String mobile;

    public void onCall(String phone) {
        // Empty or null numbers are ignored; otherwise the number is kept so a later permission
        // grant can dial it.
        if (phone == null || "".equals(phone)) return;
        this.mobile = phone;
        int hasCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 must match the case in onRequestPermissionsResult, which retries
            // onCall once the permission is granted.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
        } else {
            // ACTION_CALL dials directly, which is why the CALL_PHONE check above comes first.
            final Intent intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + mobile));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // Only a grant with a stored number retries the call; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!(mobile == null || "".equals(mobile)))
                        onCall(mobile);
                }
        }
    }


    public void ReminderRueueup(String title, String message, String confirBtn,
                                String cancelBtn) {
        if (mMaterialDialog == null) mMaterialDialog = new MyMaterialDialog(getActivity());
        mMaterialDialog.setTitle(title);
        mMaterialDialog.setMessage(message);
        // The positive button carries the cancel label and closes the hosting activity.
        mMaterialDialog.setPositiveButton(cancelBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                getActivity().finish();
            }
        });
        // The negative button carries the confirm label, opens the coach page with MessageType
        // "Coach", then closes this activity.
        mMaterialDialog.setNegativeButton(confirBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                Intent intent = new Intent(getActivity(), MyCoachActivity.class);
                intent.putExtra("MessageType", "Coach");
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        mMaterialDialog.show();
        // Made non-cancelable, so only the two buttons close it.
        mMaterialDialog.setCanceledOnTouchOutside(false);
        mMaterialDialog.setCanceledable(false);
    }


    //获取当前时间六天的值
    public String[] getStringTimeByte() {
        // Each entry is today plus i days via DAY_OF_MONTH, which rolls the month and year over,
        // so the last day of a month plus one gives the first of the next.
        DateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 6; i++) {
            Calendar c = Calendar.getInstance();
            Date dd = new Date();
            c.setTime(dd);
            c.add(Calendar.DAY_OF_MONTH, i);
            Date d2 = c.getTime();
            String s = dft.format(d2);
            stringsDatebyte[i] = s;//将六天的时间放入数组中
        }
        return stringsDatebyte;
    }

    //将获取的时间转换成周几
    public String[] getStringWeekByte() {
        // Re-reads the dates on each pass, so the labels follow the current day; a date that fails
        // to parse gives 0 from dayForWeek, matching no case.
        for (int i = 0; i < 6; i++) {
            try {
                String date = getStringTimeByte()[i];
                int dom = dayForWeek(date);
                String valu = "";
                switch (dom) {
                    case 1:
                        valu = "周一";
                        break;
                    case 2:
                        valu = "周二";
                        break;
                    case 3:
                        valu = "周三";
                        break;
                    case 4:
                        valu = "周四";
                        break;
                    case 5:
                        valu = "周五";
                        break;
                    case 6:
                        valu = "周六";
                        break;
                    case 7:
                        valu = "周日";
                        break;

                }

                stringsWeekbyte[i] = valu;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringsWeekbyte;
    }

    //将日期转换成周几（周一为1，周日为7）
    public int dayForWeek(String pTime) {
        // Returns 0 when the string does not parse as yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        int dayForWeek = 0;
        try {
            c.setTime(format.parse(pTime));

            // Calendar counts Sunday as 1, so Sunday becomes 7 and other days shift down by one:
            // Wednesday is 4 and becomes 3.
            if (c.get(Calendar.DAY_OF_WEEK) == 1) {
                dayForWeek = 7;
            } else {
                dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayForWeek;
    }

    public void setTime() {
        // Rebuilds all six cells each time, dropping earlier click listeners and selection
        // backgrounds.
        llgroup.removeAllViews();
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 6; i++) {
            LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(itemsWidth, itemsWidth);
            linParams.leftMargin = padding;
            final LinearLayout lLayout = new LinearLayout(getActivity());
            // Ids are cell i + 10, date text i, weekday text i + 20; the click handler checks the
            // cell id against tag + 10.
            lLayout.setId(i + 10);
            lLayout.setOrientation(LinearLayout.VERTICAL);
            lLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lLayoutlayoutParams = new LinearLayout.LayoutParams
                    (itemsWidth, itemsWidth);
            lLayout.setBackgroundResource(R.mipmap.no_select_bg);
            lLayout.setLayoutParams(lLayoutlayoutParams);


            TextView tv = new TextView(getActivity());
            tv.setId(i);
            // Shows month.day, the second and third parts of the stored yyyy-MM-dd string.
            tv.setText(getStringTimeByte()[i].split("-")[1] + "." + getStringTimeByte()[i].split("-")[2]);
            tv.setTextColor(Color.WHITE);
            tv.setTypeface(ApplicationInfo.getInstance().gettf());
            TextView tv_num = new TextView(getActivity());
            tv_num.setId(i + 20);
            tv_num.setText(getStringWeekByte()[i]);
            tv_num.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams layoutParams_txt = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams_txt);
            tv_num.setLayoutParams(layoutParams_txt);

            lLayout.addView(tv);
            lLayout.addView(tv_num);

            llgroup.addView(lLayout, linParams);
        }

        // 默认第一个为选中状态
        llgroup.getChildAt(0).setBackgroundResource(R.mipmap.select_mail);
        // Year from the current calendar plus month and day of the first entry, giving today's
        // yyyy-MM-dd as the default.
        selectDate = year + "-" + getStringTimeByte()[0].split("-")[1].trim() + "-" + getStringTimeByte()[0].split("-")[2].trim();

        for (int i = 0; i < 6; i++) {
            // The tag gives each shared-style listener its cell index.
            llgroup.getChildAt(i).setTag(i);
            llgroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because cells carry id tag + 10, clicks on them clear every other cell's
                    // highlight.
                    int tag = Integer.parseInt(v.getTag().toString());
                    selectDateTag = tag;
                    if (v.getId() == tag + 10) {
                        for (int j = 0; j < 6; j++) {
                            if (!(tag == j)) {
                                llgroup.getChildAt(j).setBackgroundResource(R.mipmap.no_select_bg);
                            }
                        }
                    }
                    // Rebuilt from all three parts of the stored date, so the year follows the
                    // chosen day across a year change.
                    selectDate = getStringTimeByte()[tag].split("-")[0].trim() + "-" + getStringTimeByte()[tag].split("-")[1].trim() + "-" + getStringTimeByte()[tag].split("-")[2].trim();
                    llgroup.getChildAt(tag).setBackgroundResource(R.mipmap.select_mail);

                    // 判断当天 tag 状态
                    isCurrentTag = selectDateTag == 0;
                    // Today restarts the pickers at dateLogic's earliest indices; other days start
                    // at zero.
                    if (isCurrentTag) refreshCurrent();
                    else refreshOther();

                    // ordermode
                    if (coachListMode == null) return;
                    // Without a picked coach the flow layout is left as it was.
                    OrderCoachListMode.DateListBean dateListBean = coachListMode.getDateList();
                    // 根据选择 添加相应数据
                    tagsList.clear();
                    // Cell index 0 to 5 selects getDate1 to getDate6 of the coach's date list.
                    switch (tag) {
                        case 0:
                            tagsList.addAll(dateListBean.getDate1());
                            break;
                        case 1:
                            tagsList.addAll(dateListBean.getDate2());
                            break;
                        case 2:
                            tagsList.addAll(dateListBean.getDate3());
                            break;
                        case 3:
                            tagsList.addAll(dateListBean.getDate4());
                            break;
                        case 4:
                            tagsList.addAll(dateListBean.getDate5());
                            break;
                        case 5:
                            tagsList.addAll(dateListBean.getDate6());
                            break;
                    }
                    Log.e(TAG, "onClick: 点击预约日期\n" + coachListMode.getCoachname() + "  - " + tagsList.size() + "  -select " + selectDateTag);
                    // A non-empty list is handed to the handler for display; an empty one shows
                    // the placeholder text instead.
                    if (tagsList.size() > 0) {
                        flowLayoutAlreadyTime.setVisibility(View.VISIBLE);
                        tvAlreadyTimeNone.setVisibility(View.GONE);
                        handler.sendEmptyMessage(0);
                    } else {
                        flowLayoutAlreadyTime.setVisibility(View.GONE);
                        tvAlreadyTimeNone.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    private List<String> tagsList = new ArrayList<>();

    private String currHourStr, currMinuteStr;

    public String getSysCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (currHour < 10) currHourStr = "0" + currHour;
        else currHourStr = String.valueOf(currHour);

        int currMinute = calendar.get(Calendar.MINUTE);
        if (currMinute < 10) currMinuteStr = "0" + currMinute;
        else currMinuteStr = String.valueOf(currMinute);

        currHourStr = "10";
        currMinuteStr = "43";
        return currHourStr + "-" + currMinuteStr;
    }


    // 滚动选择
    NumberPickerView.OnValueChangeListenerInScrolling dListener = new NumberPickerView.OnValueChangeListenerInScrolling() {
        @Override
        public void onValueChangeInScrolling(final NumberPickerView picker, int oldVal, int newVal) {
            // Half-day picker, 0 or 1. For today, values before dateLogic's index are pushed back
            // to it, and landing on that index moves hour and minute to their earliest indices.
            // Otherwise the hour jumps to 0 or 4, the first hour index the hour listener maps to
            // each half; other days also reset minutes to 0.
            int hIndex = dateLogic.getHIndex();
            int mIndex = dateLogic.getMIndex();
            int dIndex = dateLogic.getDIndex();
            if (isCurrentTag) {
                if (newVal < dIndex) {
                    goToIndex(picker, dIndex);
                    newVal = dIndex;
                }
                if (newVal == dIndex) {
                    goToIndex(mPickerViewH, hIndex);
                    goToIndex(mPickerViewM, mIndex);
                } else if (newVal == 0) {
                    goToIndex(mPickerViewH, 0);
                } else {
                    goToIndex(mPickerViewH, 4);
                }
            } else {
                if (newVal == 0) {
                    goToIndex(mPickerViewH, 0);
                } else {
                    goToIndex(mPickerViewH, 4);
                }
                goToIndex(mPickerViewM, 0);
            }

        }

    };


    /**
     * 关键 处理新滚动
     */
    // 小时滚动选择
    NumberPickerView.OnValueChangeListenerInScrolling hListener = new NumberPickerView.OnValueChangeListenerInScrolling() {
        @Override
        public void onValueChangeInScrolling(final NumberPickerView picker, int oldVal, int newVal) {
            // Hour picker, range 0 to 14. For today, values before dateLogic's hour index are
            // pushed back to it; for other days minutes reset to 0.
            int hIndex = dateLogic.getHIndex();
            int mIndex = dateLogic.getMIndex();
            // Read while the listener runs; the posted goToIndex above has not taken effect yet.
            // At or before today's earliest hour, minutes return to their earliest index.
            int dIndex = mPickerViewH.getValue();
            if (isCurrentTag) {
                if (newVal < hIndex) {
                    goToIndex(picker, hIndex);
                    newVal = hIndex;

                }
                if (dIndex <= hIndex)
                    goToIndex(mPickerViewM, mIndex);

            } else
                goToIndex(mPickerViewM, 0);


            // Hour indices below 4 set the half-day picker to 0, the rest to 1: index 3 gives 0,
            // index 6 gives 1.
            if (newVal < 4) {
                goToIndex(mPickerViewD, 0);
            } else
                goToIndex(mPickerViewD, 1);

        }
    };

    // 分钟滚动选择
    NumberPickerView.OnValueChangeListenerInScrolling mListener = new NumberPickerView.OnValueChangeListenerInScrolling() {
        @Override
        public void onValueChangeInScrolling(final NumberPickerView picker, int oldVal, int newVal) {
            // Minutes are held back only for today, when dateLogic reports no added hour and not
            // out of the hour, and the hour is at or before its earliest index.
            int mIndex = dateLogic.getMIndex();
            int hIndex = dateLogic.getHIndex();
            int dIndex = mPickerViewH.getValue();

            if (isCurrentTag) {
                boolean isAdd = dateLogic.isAddOneH();
                boolean isHour = dIndex <= hIndex;
                boolean isOut = dateLogic.isOutHour();

                if (!isAdd && isHour) {
                    if (!isOut)
                        if (newVal < mIndex) {
                            // Pulls minutes below the earliest allowed index back up to it.
                            goToIndex(picker, mIndex);
                        }
                }
            }
        }
    };

    /**
     * 滚到指定位置
     *
     * @param picker 控制器
     * @param index  目标位置
     */
    void goToIndex(final NumberPickerView picker, final int index) {
        // Posted to the main looper so it runs after the current listener returns; the scroller is
        // aborted first so a running fling does not carry the picker past index.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                picker.getScroller().abortAnimation();
                picker.setValue(index);
            }
        });
    }

    private void initTime() {
        refreshCurrent();
    }

    void refreshCurrent() {
        // Ranges are half-day 0 to 1, hour 0 to 14, minute 0 to 5.
        int dIndex = dateLogic.getDIndex();
        int hIndex = dateLogic.getHIndex();
        int mIndex = dateLogic.getMIndex();

        // 判断一个小时内的分钟显示
        boolean isOume = dateLogic.isOutHour();
        // When dateLogic reports out of the hour, minutes start at index 0.
        if (isOume) mIndex = 0;
        setData(mPickerViewD, 0, 1, dIndex);
        setData(mPickerViewH, 0, 14, hIndex);
        setData(mPickerViewM, 0, 5, mIndex);
    }

    void refreshOther() {
        // Other days allow every slot, so all three pickers restart at 0.
        setData(mPickerViewD, 0, 1, 0);
        setData(mPickerViewH, 0, 14, 0);
        setData(mPickerViewM, 0, 5, 0);
    }

    private void setData(NumberPickerView picker, int min, int max, int value) {
        // Min and max are set before the value, so the value is applied within the new range.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    /**
     * 设置Handler类
     */

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 comes from a day-cell click after tagsList is filled; a new adapter wraps
            // that shared list.
            int what = msg.what;
            switch (what) {
                case 0:
                    // 根据选择的教练 选择的日期来设置数据
                    flowLayoutAlreadyTime.setAdapter(new FoFlowLayoutAdapter(getActivity(), tagsList));
                    break;
            }
        }
    };

}
