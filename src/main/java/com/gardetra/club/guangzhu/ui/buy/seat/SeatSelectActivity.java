/*
 * Shows the seat map for one group class, lets the user hold at most one seat, and shows the total
 * as the class price plus that seat's surcharge. init reads the class, price and any earlier row
 * and column from the Intent, then asks SeatSelectPresenter to fetch the seats. The presenter
 * calls back onDataLoaded, which parses the JSON, restores the earlier choice and builds a
 * SeatTable. Taps on the table arrive in onSeatChecked, which keeps seatId, seatRow, seatColumn
 * and the price label in step. Reserve opens OrderPayActivity with the chosen seat, and back()
 * returns the choice to the caller.
 */
package com.gardetra.club.guangzhu.ui.buy.seat;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.SeatListBean;
import com.gardetra.club.guangzhu.bean.SeatSelectDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.SeatTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SeatSelectActivity extends BaseActivityWrapper implements SeatTable.ISeatCheckedListener, ISeatSelectView {
    private static final String TAG = "SeatSelectActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ass_seat_tv_lesson_pos)
    TextView assSeatTvLessonPos;
    @BindView(R.id.ass_seat_tv_lesson_date)
    TextView assSeatTvLessonDate;
    @BindView(R.id.ass_seat_seat_table_root)
    FrameLayout assSeatSeatTable;
    @BindView(R.id.ass_seat_tv_seat_pos)
    TextView assSeatTvSeatPos;
    @BindView(R.id.ass_seat_tv_seat_price)
    TextView assSeatTvSeatPrice;
    @BindView(R.id.ass_seat_btn_reserve)
    TextView assSeatBtnReserve;
    @BindView(R.id.ass_seat_tv_tk_price)
    TextView assSeatTvTkPrice;

    /**
     * Class style id from the Intent, sent with the seat request and passed on to payment.
     */
    private String tkStyleid;
    /**
     * Id of the chosen seat: null until a seat is chosen or restored, and empty after a deselect.
     * Reserve requires it to be non-empty.
     */
    private String seatId;
    /**
     * Chosen seat as a 1-based row and column, where -1 means none; back() returns both to the
     * caller.
     */
    private int seatRow = -1;
    private int seatColumn = -1;
    /**
     * Formatter for totals, configured in init.
     */
    private DecimalFormat df;
    /**
     * Classroom name from the seat response, used as the prefix of the seat position label.
     */
    private String className;
    // 团课单价
    private String tkPrice;

    @Override
    public int layoutResId() {
        return R.layout.activity_seat_select;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        ActsUtils.instance().attachAct2List(this);
        // 沉浸
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        // 初始化参数
        Intent intent = getIntent();
        tkStyleid = intent.getStringExtra("sunpig_tk_styleid");
        String tkStoreName = intent.getStringExtra("sunpig_tk_store_name");
        String tkStoreDate = intent.getStringExtra("sunpig_tk_store_date");
        // A prior 1-based choice, or -1 when the caller passes none; onDataLoaded uses it to mark
        // that seat again.
        seatRow = intent.getIntExtra("sunpig_tk_seatrow", -1);
        seatColumn = intent.getIntExtra("sunpig_tk_seat_column", -1);
        tkPrice = intent.getStringExtra("sunpig_tk_price");

        // 初始化页面
        assSeatTvLessonPos.setText(tkStoreName);
        assSeatTvLessonDate.setText(tkStoreDate);
        layoutTitleTvTitle.setText("团课选座");
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));

        // The presenter keeps this activity as its view and calls onDataLoaded or onLoadFailed
        // when the seat request ends.
        SeatSelectPresenter presenter = new SeatSelectPresenter();
        presenter.attach(this);
        presenter.seats(tkStyleid);

        // Allows at most two fraction digits and no grouping, and forces a '.' separator through
        // English symbols so totals read the same in any device locale; for example 29.9 + 5
        // formats as 34.9 and 30.0 as 30.
        df = new DecimalFormat("#####.##");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        assSeatTvTkPrice.setText(String.format(Locale.CHINESE, "¥ %s", tkPrice));
        // Before any seat is chosen, the total shows the raw class price string, unformatted.
        setTotalPrice(tkPrice);
    }

    /**
     * Builds a SeatTable over the parsed rows and adds it to the container; a null or empty list
     * leaves the container untouched.
     */
    private void initSeat(List<SeatListBean> listBeen) {
        if (listBeen == null || listBeen.isEmpty()) {
            return;
        }
        SeatTable sunpigSeatTable = new SeatTable(this);
        FrameLayout.LayoutParams tableLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sunpigSeatTable.setLayoutParams(tableLp);
        sunpigSeatTable.setScreenName("教练");// 设置屏幕名称
        // Only one seat can be held at a time, which matches the single seatId this screen tracks.
        sunpigSeatTable.setMaxSelected(1);
        sunpigSeatTable.setData(listBeen); // 设置数据，根据数据初始化选座
        sunpigSeatTable.setISeatCheckedListener(this);

        assSeatSeatTable.addView(sunpigSeatTable);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.ass_seat_btn_reserve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                back();
                break;
            case R.id.ass_seat_btn_reserve:
                // The event is counted on every tap, whether or not a seat is chosen.
                GzJAnalysisHelper.eventCount(this, "选座_按钮_预约");

                if (!TextUtils.isEmpty(seatId)) {
                    // Hands the style id, seat id and class price to OrderPayActivity, with pay
                    // type 1.
                    startActivity(new Intent(this, OrderPayActivity.class)
                            .putExtra("sunpig_order_pay_type", 1)
                            .putExtra("sunpig_order_pay_style_id", tkStyleid)
                            .putExtra("sunpig_order_pay_tuanke_seat_id", seatId)
                            .putExtra("sunpig_tk_price", tkPrice));
                } else {
                    GzToastTool.instance(this).show("您还没有选择座位!");
                }
                break;
        }
    }


    /**
     * SeatTable calls this on each tap. Type 0 shows the seat as taken, 2 marks it selected, and
     * any other value is handled as a deselect. index holds the zero-based row and column.
     */
    @Override
    public void onSeatChecked(SeatListBean.DataBean seat,
                              int type, int... index) {
        GzLog.e(TAG, "onSeatChecked: 座位选择\nisSelect=" + seat.getIsSelect() + "  price=" + seat.getPrice() + "  tkprice=" + tkPrice);
        switch (type) {
            case 0:
                GzToastTool.instance(this).show("当前座位已被占用");
                break;
            default:
                // Clearing resets the total to the bare class price and the label to the room name
                // alone.
                seatId = "";
                seatRow = -1;
                seatColumn = -1;
                if (!TextUtils.isEmpty(tkPrice))
                    setTotalPrice(df.format(Double.parseDouble(tkPrice)));
                assSeatTvSeatPos.setText(String.format(Locale.getDefault(), "%s", className));
                break;
            case 2:
                // Converts index to 1-based: index {2, 4} shows 3排5号 and stores seatRow 3 and
                // seatColumn 5.
                assSeatTvSeatPos.setText(String.format(Locale.getDefault(), "%s %d排%d号", className, index[0] + 1, index[1] + 1));
                seatRow = index[0] + 1;
                seatColumn = index[1] + 1;
                seatId = seat.getIdInfo();
                double price = seat.getPrice();
                if (!TextUtils.isEmpty(tkPrice))
                    setTotalPrice(df
                            .format(Double.parseDouble(tkPrice) + price));
                break;
        }
    }

    @Override
    public void onDataLoaded(Response<String> response) {
        GzLog.e(TAG, "onSuccess: 团课座位\n" + response.body());
        // The TypeToken keeps the generic argument so Gson can fill the list of SeatListBean rows.
        Type type = new TypeToken<SeatSelectDetailBean<SeatListBean>>() {
        }.getType();
        SeatSelectDetailBean<SeatListBean> responseBean = new Gson().fromJson(response.body(), type);
        // Status 0 is the success case; any other status toasts the server's msg and builds no
        // table.
        if (responseBean.status == 0) {
            className = responseBean.getClassRoomName();
            assSeatTvSeatPos.setText(className);
            List<SeatListBean> list = responseBean.getList();
            for (SeatListBean bean : list) {
                // Each row is prepared with setSeat_column before any seat is looked up or drawn.
                bean.setSeat_column();
            }
            // 刷新座位信息
            if (this.seatRow != -1 && this.seatColumn != -1) {
                SeatListBean seatListBean = list.get(this.seatRow - 1);
                SeatListBean.DataBean dataBean = seatListBean.getData().get(this.seatColumn - 1);
                dataBean.setIsSelect(2);
                seatId = dataBean.getIdInfo();
                if (!TextUtils.isEmpty(tkPrice))
                    setTotalPrice(df.format(Double.parseDouble(tkPrice) + dataBean.getPrice()));
                assSeatTvSeatPos.setText(String.format(Locale.getDefault(), "%s %d排%d号",
                        className,
                        this.seatRow,
                        this.seatColumn));
            }
            // 构建座位
            initSeat(list);
        } else GzToastTool.instance(SeatSelectActivity.this).show(responseBean.msg);
    }

    @Override
    public void onLoadFailed(String des) {
        // The description from the presenter is not shown; a fixed failure string is toasted
        // instead.
        GzToastTool.instance(SeatSelectActivity.this).show(R.string.loading_data_failed);
    }

    /**
     * Builds "总价 <price> 元", then colours and enlarges the text from offset 2 up to 元. For price
     * 12.5 the span covers offsets 2 to 8, which is the price with its surrounding spaces.
     */
    void setTotalPrice(String price) {

        String tips = String.format(Locale.getDefault(), "总价 %s 元", price);
        SpannableString spannableString = new SpannableString(tips);
        int indexOfPrice = tips.indexOf("元");
        spannableString.setSpan(new ForegroundColorSpan(0xFF8BB92B), 2, indexOfPrice, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 2, indexOfPrice, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        assSeatTvSeatPrice.setText(spannableString);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through back() so the result is set before the activity finishes;
            // other keys return false.
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns seatRow and seatColumn (1-based or -1) and seatId under result code
     * RESULT_FIRST_USER + 1000, which is 1001. The caller must check for that code to read them.
     */
    void back() {
        // 回传参数
        Intent intent = new Intent();
        intent.putExtra("sunpig_tk_select_seat_row", seatRow);
        intent.putExtra("sunpig_tk_select_seat_column", seatColumn);
        intent.putExtra("sunpig_tk_select_seat_id", seatId);
        setResult(Activity.RESULT_FIRST_USER + 1000, intent);
        GzLog.e(TAG, "back: 准备 返回值  回到上一个页面\nrow=" + seatRow + " column=" + seatColumn);
        finish();
    }
}
