/*
 * Runs the screen for booking a private coach session: a row of six date tiles starting today,
 * three linked pickers for a half-day, hour and minute index, and a horizontal coach list fetched
 * from DataService. A progress bar under the list shows how far it has been scrolled. onCreate
 * builds the title, views and pickers, then the date row, then requests the coaches. The booking
 * button joins the chosen date with the text the pickers show and posts it together with the
 * selected coach's expendid. The picker listeners share dateLogic and isCurrentTag, so that on
 * today's tile the pickers are pushed back to dateLogic's indices, while later tiles reset to the
 * first index. Calling a coach checks the CALL_PHONE permission and retries the call from the
 * permission result.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.response.OrderCoachListMode;
import com.gardetra.club.guangzhu.response.OrderCoachListResponse;
import com.gardetra.club.guangzhu.tabme.MyOrderActivity;
import com.gardetra.club.guangzhu.userbuy.UserBuyRecyclerViewAdapter;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.ScreenUtilsWH;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.NumberPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;

public class OppintmentActivity extends Activity implements View.OnClickListener {
    private Context mContext;

    /**
     * Created on the first successful booking and reused by later calls of ReminderRueueup.
     */
    public MyMaterialDialog mMaterialDialog;//Dialog

    private TitleManager titleManager;

    private NumberPickerView mPickerViewH;//数字选择器
    private NumberPickerView mPickerViewM;//数字选择器
    private NumberPickerView mPickerViewD;//数字选择器
    private LinearLayout tv_oppintment;//立即预约
    private LinearLayout tv_conn_coach;//联系健教

    //RecyclerView
    private RecyclerView mRecyclerView;

    private LinearLayoutManager linearLayoutManager;

    private UserBuyRecyclerViewAdapter UserBuyRecyclerViewAdapter;
    private CoachRecyclerViewAdapter coachRecyclerViewAdapter;

    private LoadProgressManager loadProgressManager;

    //parameter
    private String[] stringsDatebyte = new String[6];
    /**
     * Weekday labels for the same six days, filled by getStringWeekByte; a day that can't be
     * resolved gets an empty string.
     */
    private String[] stringsWeekbyte = new String[6];

    /**
     * Gap in pixels left of each date tile; seven gaps are taken off the screen width when sizing
     * the six tiles.
     */
    private int padding = 20;

    private List<String> mDatas = new ArrayList<String>();

    private DataService dataService = new DataService();

    private View firstView;

    private boolean flag = false;

    /**
     * Full scale of the coach-list progress bar, so progress is the covered share of totalWidth in
     * hundredths.
     */
    private int seekMax = 100;

    /**
     * Holds the measured width, not the height, of the last coach item measured in
     * getListViewTotalWitdh.
     */
    private int itemHeight = 0;

    /**
     * Summed width of all coach items plus the gaps between them; the divisor for scroll progress.
     */
    private int totalWidth = 0;

    private int targetX = 0;

    private int scrollX = 0;

    /**
     * Running x of the visible window's right edge within the list content: set to screenWidth
     * once the list overflows, then grown by each scroll dx.
     */
    private int startX = 0;

    /**
     * screenWidth divided by the item width; yuWidth keeps the remainder.
     */
    private int vitems = 0;

    private int yuWidth = 0;

    private int myX = 0;

    /**
     * Set by any scroll state change and cleared after the first measurement, so progress only
     * moves once the list has had a scroll state change.
     */
    private boolean scrollFlag = false;

    private int scrollMax = 0;

    /**
     * Date of the selected tile as yyyy-MM-dd; the first part of the appointment string.
     */
    private String selectDate = "";

    /**
     * Index 0 to 5 of the selected tile; 0 is today.
     */
    private int selectDateTag = 0;

    private int screenWidth;

    /**
     * Side of each square date tile, computed in initView before setTime reads it.
     */
    private int itemsWidth;

    private ProgressBar progressBar;

    private LinearLayout llgroup;

    private String selectTime = "";

    List<String> listItemsOne = new ArrayList<String>();
    List<String> listItemsTwo = new ArrayList<String>();
    List<String> listItemsThree = new ArrayList<String>();

    private boolean is00 = false;

    /**
     * Read from the "store" extra in getData.
     */
    private String store = "";

    private List<OrderCoachListMode> listCoachListMode = new ArrayList<>();

    /**
     * Number of coach items, set in getListViewTotalWitdh; stays 0 until a non-empty list has been
     * measured.
     */
    private int count;

    /**
     * Last number used for a call, kept so the call can be retried after the permission is
     * granted.
     */
    private String mobile;

    /**
     * Coach taken from the adapter at the last booking tap; null until getSelectMode has returned
     * one.
     */
    private OrderCoachListMode coachListMode;

    /**
     * Bound to the main looper, so picker moves queued from the listeners run on the UI thread
     * after the current callback returns.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Queues the move instead of applying it inside the running scroll callback; stopping the
     * scroller first keeps an ongoing fling from carrying the picker past the forced index.
     */
    void goToIndex(final NumberPickerView picker, final int index) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                picker.getScroller().abortAnimation();
                picker.setValue(index);
            }
        });
    }

    /**
     * Supplies today's lower-bound indices for the D, H and M pickers and the isAddOneH and
     * isOutHour flags read below.
     */
    private DateLogic dateLogic = new DateLogic();

    /**
     * True while today's tile, index 0, is selected; switches the listeners between clamping to
     * dateLogic and free selection.
     */
    private boolean isCurrentTag = true;

    /**
     * Keeps the D picker consistent with the other two. Decisions use newVal, the value after
     * this change, not oldVal. When today is selected, D may not go below dateLogic's D index. If
     * it settles there, H and M return to the current indices. Otherwise H jumps to 0 when D is 0
     * and to 4 for any other value. On later days there is no lower bound, and M always resets to
     * 0.
     */
    NumberPickerView.OnValueChangeListenerInScrolling dListener = new NumberPickerView.OnValueChangeListenerInScrolling() {
        @Override
        public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
            int hIndex = dateLogic.getHIndex();
            int mIndex = dateLogic.getMIndex();
            int dIndex = dateLogic.getDIndex();
            // 设置滚动到对应指定指的值
            int mVal = newVal;

            if (isCurrentTag) {
                if (newVal < dIndex) {
                    goToIndex(picker, dIndex);
                    mVal = dIndex;
                }

                if (mVal == dIndex) {
                    goToIndex(mPickerViewH, hIndex);
                    goToIndex(mPickerViewM, mIndex);
                } else {
                    if (mVal == 0)
                        goToIndex(mPickerViewH, 0);
                    else
                        goToIndex(mPickerViewH, 4);
                }
            } else {
                if (mVal == 0)
                    goToIndex(mPickerViewH, 0);
                else
                    goToIndex(mPickerViewH, 4);

                goToIndex(mPickerViewM, 0);
            }
        }
    };

    /**
     * On today's tile, keeps H at or above dateLogic's H index; on later days M resets to 0
     * whenever H changes. In both cases D follows H: H indices 0 to 3 put D at 0, and 4 or more
     * put it at 1, so settling H on 6 sets D to 1.
     */
    NumberPickerView.OnValueChangeListenerInScrolling hListener = new NumberPickerView.OnValueChangeListenerInScrolling() {
        @Override
        public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
            int hIndex = dateLogic.getHIndex();
            int mIndex = dateLogic.getMIndex();
            int currentDIndex = mPickerViewH.getValue();
            //设置滚动到对应指定指的值
            int mVal = newVal;

            if (isCurrentTag) {
                if (newVal < hIndex) {
                    goToIndex(picker, hIndex);
                    mVal = hIndex;
                }
                // M is sent back to dateLogic's M index unless the value read from the H picker is
                // above hIndex, in which case M keeps its value.
                if (currentDIndex > hIndex)
                    ;
                else
                    goToIndex(mPickerViewM, mIndex);
            } else {
                goToIndex(mPickerViewM, 0);
            }

            if (mVal < 4)
                goToIndex(mPickerViewD, 0);
            else
                goToIndex(mPickerViewD, 1);
        }
    };

    /**
     * Clamps M only on today's tile, and only when dateLogic reports neither isAddOneH nor
     * isOutHour and the H picker reads at or below hIndex. In every other case any minute index is
     * accepted; with mIndex 3, scrolling M to 1 is sent back to 3.
     */
    NumberPickerView.OnValueChangeListenerInScrolling mListener = new NumberPickerView.OnValueChangeListenerInScrolling() {
        @Override
        public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
            int mIndex = dateLogic.getMIndex();
            int hIndex = dateLogic.getHIndex();
            int currentDIndex = mPickerViewH.getValue();

            if (isCurrentTag) {
                boolean isAdd = dateLogic.isAddOneH();
                boolean hourFlag = currentDIndex <= hIndex;
                boolean isOut = dateLogic.isOutHour();
                if (!isAdd && hourFlag && !isOut)
                    if (newVal < mIndex)
                        goToIndex(picker, mIndex);
            }
        }
    };

    private void initTime() {
        refreshCurrent();
    }

    /**
     * Sets the ranges D 0 to 1, H 0 to 14 and M 0 to 5 and starts each picker on dateLogic's index
     * for today. When isOutHour is set, the minute index starts at 0 instead.
     */
    void refreshCurrent() {
        int dIndex = dateLogic.getDIndex();
        int hIndex = dateLogic.getHIndex();
        int mIndex = dateLogic.getMIndex();

        if (dateLogic.isOutHour())
            mIndex = 0;

        setData(mPickerViewD, 0, 1, dIndex);

        setData(mPickerViewH, 0, 14, hIndex);

        setData(mPickerViewM, 0, 5, mIndex);
    }


    /**
     * Used for later tiles: same ranges as refreshCurrent, with every picker at index 0.
     */
    void refreshOther() {
        setData(mPickerViewD, 0, 1, 0);

        setData(mPickerViewH, 0, 14, 0);

        setData(mPickerViewM, 0, 5, 0);
    }

    /**
     * Bounds are set before the value, so the value is applied against the new range.
     */
    private void setData(NumberPickerView picker, int minValue, int maxValue, int value) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
    }

    /**
     * The order matters: initTitle sets mContext, which initView uses for the screen width and
     * tile size, and setTime needs both mContext and itemsWidth.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oppintment_layout);
        ApplicationInfo.addActivity(this);
        initTitle();
        initView();
        setTime();
        getData();
        // Shows the loading indicator that the coach-list request's onFinished ends.
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
    }

    /**
     * Requests the coach list. status starts at 404, so it is 0 only when the response says so. A
     * non-zero status toasts the response message. A null or empty list leaves
     * coachRecyclerViewAdapter unset, which the connect button checks for.
     */
    public void getData() {
        store = getIntent().getStringExtra("store");
        final int[] status = {404};
        final String[] msg = {""};
        dataService.getOrderCoachList_GG(this, null, 0, new Callback.CommonCallback<OrderCoachListResponse>() {
            @Override
            public void onSuccess(OrderCoachListResponse response) {
                status[0] = response.getStatus();
                msg[0] = response.getMsg();
                if (status[0] != 0) {
                    ToolBox.showToast(OppintmentActivity.this, msg[0]);
                } else {
                    List<OrderCoachListMode> coachList = response.getOrderlist();
                    if (coachList != null && coachList.size() > 0) {
                        // Coaches are appended to listCoachListMode, the new adapter is built over
                        // that list, and the list is then measured to set up the progress bar.
                        listCoachListMode.addAll(coachList);
                        coachRecyclerViewAdapter = new CoachRecyclerViewAdapter(mContext, listCoachListMode);
                        mRecyclerView.setAdapter(coachRecyclerViewAdapter);
                        getListViewTotalWitdh(mRecyclerView);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ending the indicator here, rather than in onSuccess, lets it also end when the
                // request fails or is cancelled.
                loadProgressManager.end();
            }
        });
    }

    /**
     * Posts the booking with the expendid and appointment fields, which onClick fills just before
     * calling this. Status 0 opens the success dialog, any other status toasts the server message,
     * and an error toasts the exception message.
     */
    public void submitData() {
        final int[] status = {404};
        final String[] msg = {""};
        dataService.getCoachExpending_GG(this, null, 0, new Callback.CommonCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                status[0] = response.getStatus();
                msg[0] = response.getMsg();
                if (status[0] != 0) {
                    ToolBox.showToast(OppintmentActivity.this, msg[0]);
                } else {

                    ReminderRueueup("预约成功", "您已成功预约！别忘记按时上课哟！加油！", "我的订单", "返回");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext,ex.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Closes the wait dialog opened in onClick, whatever the outcome.
            @Override
            public void onFinished() {
                //关闭加载框
                ProgressDialogManager.cancelWaiteDialog();
            }
        }, expendid, appointment);
    }

    /**
     * Also sets mContext, so it has to run before initView and setTime.
     */
    public void initTitle() {
        mContext = this;
        //title
        titleManager = new TitleManager(this, "预约私教", this);
    }

    public void initView() {
        //three numberpickview
        mPickerViewH = (NumberPickerView) findViewById(R.id.picker_hour);
        mPickerViewM = (NumberPickerView) findViewById(R.id.picker_minute);
        mPickerViewD = (NumberPickerView) findViewById(R.id.picker_half_day);

        // With wrapping off, each picker stops at its ends instead of cycling from the last index
        // back to the first.
        mPickerViewH.setWrapSelectorWheel(false);
        mPickerViewM.setWrapSelectorWheel(false);
        mPickerViewD.setWrapSelectorWheel(false);

        // Each listener corrects the other pickers through goToIndex; they are attached before
        // initTime sets the starting values.
        mPickerViewH.setOnValueChangeListenerInScrolling(hListener);
        mPickerViewM.setOnValueChangeListenerInScrolling(mListener);
        mPickerViewD.setOnValueChangeListenerInScrolling(dListener);

        initTime();

        //移除分隔线
        mPickerViewH.setDividerColor(Color.parseColor("#00ffffff"));
        mPickerViewM.setDividerColor(Color.parseColor("#00ffffff"));
        mPickerViewD.setDividerColor(Color.parseColor("#00ffffff"));

        //设置颜色
        mPickerViewH.setSelectedTextColor(Color.parseColor("#98dd59"));
        mPickerViewM.setSelectedTextColor(Color.parseColor("#98dd59"));
        mPickerViewD.setSelectedTextColor(Color.parseColor("#98dd59"));

        mPickerViewD.setNormalTextColor(Color.parseColor("#ffffff"));
        mPickerViewM.setNormalTextColor(Color.parseColor("#ffffff"));
        mPickerViewH.setNormalTextColor(Color.parseColor("#ffffff"));

        //设置字体
        mPickerViewM.setContentTextTypeface(ApplicationInfo.getInstance().gettf());
        mPickerViewD.setContentTextTypeface(ApplicationInfo.getInstance().gettf());
        mPickerViewH.setContentTextTypeface(ApplicationInfo.getInstance().gettf());

        //立即预约
        tv_oppintment = (LinearLayout) findViewById(R.id.tv_oppintment);
        tv_conn_coach = (LinearLayout) findViewById(R.id.tv_conn_coach);
        tv_conn_coach.setOnClickListener(this);
        tv_oppintment.setBackgroundColor(Color.rgb(52, 59, 66));
        tv_oppintment.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        //设置布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);

        progressBar.setMax(seekMax);

        screenWidth = ScreenUtilsWH.getScreenWidth(mContext);

        // The six square tiles share the width left after seven 20-pixel gaps, e.g. (1080 - 140) /
        // 6 = 156 pixels by integer division.
        itemsWidth = (screenWidth - (padding * 7)) / 6;

        llgroup = (LinearLayout) findViewById(R.id.ll_group);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or settle turns on progress tracking in onScrolled.
                scrollFlag = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                linearLayoutManager.findLastVisibleItemPosition();

                if (scrollFlag) {
                    // count is 0 until getListViewTotalWitdh has run on a non-empty list, which
                    // keeps a still-unset totalWidth out of the division.
                    if (count > 0) {
                        //累计滚动距离
                        startX = startX + dx;
                        // Progress is the share of content up to the window's right edge: with
                        // totalWidth 2160 and a 1080-pixel screen it starts at 50, and after
                        // scrolling 540 it is (1620 * 100) / 2160 = 75.
                        targetX = (startX* seekMax) / totalWidth;

                        progressBar.setProgress(targetX);
                    }
                }
            }
        });
    }

    /**
     * Gets the full content width by creating a fresh view holder for each position, passing the
     * position as the view type, and measuring it outside the layout. It then sets the progress
     * bar's starting value.
     */
    public void getListViewTotalWitdh(RecyclerView recyclerView) {
        CoachRecyclerViewAdapter coachRecyclerViewAdapter = (CoachRecyclerViewAdapter) recyclerView.getAdapter();
        //获取Adapter.getCount()
        count = coachRecyclerViewAdapter.getItemCount();
        if (count > 0) {
            //获取Space的宽度
            int space = recyclerView.getHorizontalFadingEdgeLength();
            for (int i = 0; i < count; i++) {
                CoachRecyclerViewAdapter.ViewHolder holder = coachRecyclerViewAdapter.onCreateViewHolder(recyclerView, i);
                View listItem = holder.itemView;
                // measure(0, 0) passes an UNSPECIFIED spec for both dimensions, so each item
                // reports the size it wants.
                listItem.measure(0, 0);
                //计算子项View的总和
                totalWidth = totalWidth + listItem.getMeasuredWidth();
                //获取子项View的宽度
                itemHeight = listItem.getMeasuredWidth();
            }

            // The fading edge length is used as the gap between neighbours and is added once per
            // gap: three 400-pixel items with a 10-pixel edge give 1200 + 20 = 1220.
            int totalSpace = space * (count - 1);
            totalWidth = totalWidth + totalSpace;
            vitems = screenWidth / itemHeight;
            yuWidth = screenWidth % itemHeight;

            // When the content overflows, the bar starts at the visible share, e.g. (100 * 1080) /
            // 1220 = 88, and tracking waits for a scroll state change. When the content fits, the
            // bar is full.
            if (totalWidth >= screenWidth) {
                startX = screenWidth;

                targetX = (seekMax * screenWidth) / totalWidth;

                progressBar.setProgress(targetX);

                scrollFlag = false;
            } else {
                startX = 0;

                targetX = seekMax;

                progressBar.setProgress(seekMax);
            }
        }else{
            // An adapter with no items also shows a full bar.
            progressBar.setProgress(seekMax);
        }
    }

    /**
     * Builds six square tiles for today and the next five days, each showing MM.dd above a weekday
     * label, then selects the first and gives each tile a click handler. Tile ids are index + 10,
     * date text ids are the index, and weekday text ids are index + 20.
     */
    public void setTime() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 6; i++) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemsWidth, itemsWidth);
            linearParams.leftMargin = padding;
            LinearLayout lLayout = new LinearLayout(mContext);
            lLayout.setId(i + 10);
            lLayout.setOrientation(LinearLayout.VERTICAL);
            lLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lLayoutlayoutParams = new LinearLayout.LayoutParams(itemsWidth, itemsWidth);
            lLayout.setBackgroundResource(R.mipmap.no_select_bg);
            lLayout.setLayoutParams(lLayoutlayoutParams);

            TextView tv = new TextView(mContext);
            tv.setId(i);
            // Splits the yyyy-MM-dd string, so parts 1 and 2 are the month and day.
            tv.setText(getStringTimeByte()[i].split("-")[1] + "." + getStringTimeByte()[i].split("-")[2]);
            tv.setTextColor(0xFFFFFFFF);
            tv.setTypeface(ApplicationInfo.getInstance().gettf());


            TextView tv_num = new TextView(mContext);
            tv_num.setId(i + 20);
            tv_num.setText(getStringWeekByte()[i]);
            tv_num.setTextColor(0xFFFFFFFF);

            LinearLayout.LayoutParams layoutParams_txt = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            tv.setLayoutParams(layoutParams_txt);
            tv_num.setLayoutParams(layoutParams_txt);

            lLayout.addView(tv);
            lLayout.addView(tv_num);

            llgroup.addView(lLayout, linearParams);
        }
        llgroup.getChildAt(0).setBackgroundResource(R.mipmap.select_mail);
        // Today's tile takes its year from Calendar, while the click handler below takes the year
        // from the tile's own date string.
        selectDate = year + "-" + getStringTimeByte()[0].split("-")[1].trim() + "-" + getStringTimeByte()[0].split("-")[2].trim();

        for (int i = 0; i < 6; i++) {
            llgroup.getChildAt(i).setTag(i);
            llgroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the tile's index 0 to 5 and the tile's id is that index + 10, so
                    // the check matches for each tile and the other five get the unselected
                    // background.
                    final int tag = Integer.parseInt(v.getTag().toString());
                    selectDateTag = tag;
                    if (v.getId() == tag + 10) {
                        for (int j = 0; j < 6; j++) {
                            if (tag != j) {
                                llgroup.getChildAt(j).setBackgroundResource(R.mipmap.no_select_bg);
                            }
                        }
                    }
                    selectDate = getStringTimeByte()[tag].split("-")[0].trim() + "-" + getStringTimeByte()[tag].split("-")[1].trim() + "-" + getStringTimeByte()[tag].split("-")[2].trim();
                    llgroup.getChildAt(tag).setBackgroundResource(R.mipmap.select_mail);

                    // Only tile 0 keeps today's lower bounds; any other tile resets the pickers to
                    // index 0.
                    isCurrentTag = selectDateTag == 0;

                    if (isCurrentTag) {
                        refreshCurrent();
                    } else {
                        refreshOther();
                    }
                }
            });
        }
    }


    public String getSysCurrentTime() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        // Hours and minutes below 10 get a leading zero, so 9 becomes "09".
        int currHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        if (currHour<10)
            currHourStr = "0" + currHour;
        else
            currHourStr = String.valueOf(currHour);
        int currMinute = mCalendar.get(Calendar.MINUTE);
        if (currMinute<10)
            currMinuteStr = "0" + currMinute;
        else
            currMinuteStr = String.valueOf(currMinute);
        currHourStr = "10" ;
        currMinuteStr = "43";
        return currHourStr + "-" + currMinuteStr;
    }

    private String currHourStr;

    private String currMinuteStr;

    /**
     * Set from the chosen coach in onClick and sent by submitData.
     */
    String expendid;

    /**
     * selectDate, a space and selectTime, built in onClick and sent by submitData.
     */
    String appointment;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_oppintment:
                // Uses the text the H and M pickers show, not their indices, with the seconds
                // fixed at 00.
                selectTime = mPickerViewH.getContentByCurrValue() + ":" +
                        mPickerViewM.getContentByCurrValue() + ":" +
                        "00";
                try {
                    // When no coach list was loaded the adapter is null; that call lands in the
                    // catch and leaves coachListMode as it was.
                    coachListMode = coachRecyclerViewAdapter.getSelectMode();
                } catch (Exception e) {

                }
                // Nothing is sent without a selected coach.
                if(coachListMode!=null){
                    ProgressDialogManager.showWaiteDialog(this, "正在预约...");
                    mobile = coachListMode.getMobile();
                    expendid = coachListMode.getExpendid();

                    appointment = selectDate + " " + selectTime;

                    submitData();
                }
                break;
            case R.id.tv_conn_coach:
                // 教练列表未加载时没有适配器
                if (coachRecyclerViewAdapter == null) {
                    break;
                }
                // startActivity with ACTION_CALL in onCall can throw SecurityException, which is
                // caught here.
                try {
                    mobile = coachRecyclerViewAdapter.getSelectMode().getMobile();
                    if (!ToolBox.isEmpty(mobile)) {
                        onCall(mobile);
                    } else {
                        ToolBox.showToast(this, "电话号码错误！");
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * Places the call directly if CALL_PHONE is granted; otherwise it requests the permission with
     * code 123 and keeps the number so onRequestPermissionsResult can call onCall again. A null or
     * empty number does nothing.
     */
    public void onCall(String phone) {

        if (phone != null && !"".equals(phone)) {
            mobile = phone;
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));
            } else {
                startActivity(new Intent(Intent.ACTION_CALL)
                        .setData(Uri.parse("tel:" + mobile)));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123, the one onCall uses, is handled; a denial or an empty result
        // leaves the call unplaced.
        switch (requestCode) {
            case 123:
                //授权后重新拨打电话
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mobile != null && !"".equals(mobile)) {
                    onCall(mobile);
                }
                break;
        }
    }

    /**
     * Recomputes six yyyy-MM-dd strings from the current time on each call: index 0 is today and
     * index i is i days later. The results are written into the shared stringsDatebyte array, so
     * every caller gets that same array freshly filled.
     */
    public String[] getStringTimeByte() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // 取时间
        for (int i = 0; i < 6; i++) {
            // 取得时间
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            if (i == 0) {

            } else {
                c.add(Calendar.DAY_OF_MONTH, i);
            }
            Date date = c.getTime();
            String dateText = df.format(date);
            stringsDatebyte[i] = dateText;

        }

        return stringsDatebyte;

    }

    /**
     * Turns each of the six dates into a Chinese weekday label through dayForWeek, where 1 is
     * Monday and 7 is Sunday. A 0 from a failed parse falls to the default case and leaves the
     * label empty.
     */
    public String[] getStringWeekByte() {
        for (int i = 0; i < 6; i++) {
            try {

                String date = getStringTimeByte()[i];
                int week = dayForWeek(date);
                String weekStr = "";
                switch (week) {
                    case 1:

                        weekStr = "周一";
                        break;
                    case 2:
                        weekStr = "周二";
                        break;
                    case 3:
                        weekStr = "周三";
                        break;
                    case 4:
                        weekStr = "周四";
                        break;
                    case 5:
                        weekStr = "周五";
                        break;
                    case 6:
                        weekStr = "周六";
                        break;
                    case 7:
                        weekStr = "周日";
                        break;
                    default:
                        break;
                }
                stringsWeekbyte[i] = weekStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return stringsWeekbyte;
    }

    /**
     * 根据日期 找到对应日期的 星期
     */
    @SuppressLint("SimpleDateFormat")
    public int dayForWeek(String pTime) {
        // Stays 0 if the string fails to parse.
        int i = 0;
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(pTime));
            // Calendar numbers Sunday 1 and Saturday 7; this shifts to Monday 1 through Sunday 7,
            // so Sunday's 1 becomes 7 and Monday's 2 becomes 1.
            if (c.get(Calendar.DAY_OF_WEEK) == 1) {
                i = 7;
            } else {
                i = c.get(Calendar.DAY_OF_WEEK) - 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i;
    }

    /**
     * Shows the booking result dialog, creating it once and then reusing it. The positive button
     * carries cancelBtn's label and closes the screen. The negative button carries confirBtn's
     * label and opens MyOrderActivity with MessageType set to Coach before closing.
     */
    public void ReminderRueueup(String str_tittle, String str_message, String confirBtn, String cancelBtn) {

        if (mMaterialDialog == null) {
            mMaterialDialog = new MyMaterialDialog(mContext);
        }
        mMaterialDialog.setTitle(str_tittle);
        mMaterialDialog.setMessage(str_message);
        mMaterialDialog.setPositiveButton(cancelBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                finish();
            }
        });
        mMaterialDialog.setNegativeButton(confirBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();

                Intent intent = new Intent(mContext, MyOrderActivity.class);
                intent.putExtra("MessageType", "Coach");
                mContext.startActivity(intent);
                finish();
            }
        });
        mMaterialDialog.show();
        // Touches outside the dialog don't dismiss it, so one of the two buttons has to be used.
        mMaterialDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reports this screen's resume to YouMengSTA under the class name, paired with the pause
     * report in onPause.
     */
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Activity_onResume(this, OppintmentActivity.class.getName());
    }

    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, OppintmentActivity.class.getName());
    }
}
