/*
 * Shows the card recharge screen: the current balance and a three-column grid of preset amounts
 * fetched through MyTkcardPresenter. init binds the views, builds the grid, attaches the presenter
 * and requests data. The response arrives in onLoaded, which parses it with Gson, appends a
 * custom-amount tile and refreshes the grid. Tapping a preset starts OrderPayActivity with that
 * card's id. Tapping the last tile reveals an input whose whole-number amount is validated before
 * payment. A "sunpig.action_tkcard_reload" broadcast re-requests the data; its receiver lives
 * between init and onDestroy.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.MyTkcardBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyTkcardActivity extends BaseActivityWrapper implements ITkCardView {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amt_tv_cur_balance)
    TextView amtTvCurBalance;
    @BindView(R.id.amt_recycler_view)
    RecyclerView amtRecyclerView;
    @BindView(R.id.amt_input_et_value)
    EditText amtInputEtValue;
    @BindView(R.id.amt_input_btn_confirm)
    TextView amtInputBtnConfirm;
    @BindView(R.id.amt_input_root)
    LinearLayout amtInputRoot;
    /**
     * Attached to this activity in init; its responses come back through onLoaded and
     * onLoadFailed.
     */
    private MyTkcardPresenter presenter;

    private UnicoRecyAdapter<MyTkcardBean.ListBean> adapter;
    /**
     * This is the adapter's backing list and is refilled in place, so the adapter keeps the same
     * reference. After a successful load, its last entry is always the custom-amount tile.
     */
    private List<MyTkcardBean.ListBean> gridValues;
    /**
     * Set in init before any data arrives. convert only runs once items exist, which happens after
     * df is assigned.
     */
    private DecimalFormat df;
    private GzNorDialog norDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_my_tkcard;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);

        // 初始化title栏
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("团操卡充值");
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));
        layoutTitleBtnRight.setText("收支明细");
        layoutTitleBtnRight.setVisibility(View.VISIBLE);
        // 创建逻辑对象
        presenter = new MyTkcardPresenter();
        // Attaching must precede tkcardInfo below so the response has a view to reach.
        presenter.attach(this);

        // 初始化充值列表
        initList();
        // 数字格式控制
        df = new DecimalFormat("#######.##");
        // English symbols force '.' as the decimal separator whatever the device locale, so 12.5
        // never renders as "12,5".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        // 加载数据
        presenter.tkcardInfo();

        norDialog = new GzNorDialog(this);

        // 账户更新监听广播
        registerReceiver(reloadReceiver, new IntentFilter("sunpig.action_tkcard_reload"));
    }

    private void initList() {
        gridValues = new ArrayList<>();

        // Three tiles per row.
        amtRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        amtRecyclerView.setHasFixedSize(true);
        amtRecyclerView.setFocusable(false);
        adapter = new UnicoRecyAdapter<MyTkcardBean.ListBean>(this, gridValues, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(UnicoViewsHolder holder, MyTkcardBean.ListBean obj, int position, List<Object> data) {
                TextView itemTv = (TextView) holder.getView(android.R.id.text1);
                // The final tile, the custom-amount entry, gets 15sp text; the price tiles get
                // 20sp.
                itemTv.setTextSize(position == gridValues.size() - 1 ? 15 : 20);
                itemTv.setTextColor(context.getResources().getColor(R.color.color_main_theme));
                itemTv.setGravity(Gravity.CENTER);
                itemTv.setBackgroundResource(R.drawable.shape_corner_5_stroke_1_green);
                // 设置item  layoutParams
                ViewGroup.MarginLayoutParams tvLp = (ViewGroup.MarginLayoutParams) itemTv.getLayoutParams();
                tvLp.height = ViewUtils.INSTANCE.dp2px(context, 59f);
                tvLp.topMargin = ViewUtils.INSTANCE.dp2px(context, 5f);
                tvLp.bottomMargin = ViewUtils.INSTANCE.dp2px(context, 5f);
                tvLp.rightMargin = ViewUtils.INSTANCE.dp2px(context, 5f);
                tvLp.leftMargin = ViewUtils.INSTANCE.dp2px(context, 5f);
                itemTv.setLayoutParams(tvLp);
                // 设置item 数据
                if (obj != null) {
                    // Exact double comparison matches because onLoaded sets the tail bean from
                    // this same literal, giving identical bits.
                    if (obj.getPrice() == -101.202)
                        itemTv.setText("其他金额");
                    else
                        itemTv.setText(String.format(Locale.CHINESE, "%s元", df.format(obj.getPrice())));
                }
            }

            @Override
            protected void itemClickObtain(View convertView, final MyTkcardBean.ListBean obj, final int position) {
                super.itemClickObtain(convertView, obj, position);
                // When checkUserState refuses, it shows a dialog and neither branch runs.
                if (checkUserState()) {
                    // The last position is the custom tile, so it reveals the input row instead of
                    // paying.
                    if (position == gridValues.size() - 1) {
                        if (amtInputRoot.getVisibility() != View.VISIBLE) amtInputRoot.setVisibility(View.VISIBLE);
                    } else {
                        // 跳转支付流程
                        MyTkcardActivity.this.startActivity(new Intent(context, OrderPayActivity.class)
                                .putExtra("sunpig_order_pay_type", 4)
                                .putExtra("sunpig_order_pay_tkcard_id", obj.getGroupcardId()));
                    }
                }
            }
        };
        amtRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.amt_input_btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                return;
            case R.id.layout_title_btn_right:
                // 交易记录
                startActivity(new Intent(this, MyTkcardRecordActivity.class));
                return;
            case R.id.amt_input_btn_confirm:
                // Validation order: an empty field is rejected first, then any text containing "."
                // so only whole numbers pass, then the value is parsed.
                String mInputted = amtInputEtValue.getText().toString();
                if (TextUtils.isEmpty(mInputted)) {
                    GzToastTool.instance(this).show("尚未输入金额");
                    return;
                }
                if (mInputted.contains(".")) {
                    GzToastTool.instance(this).show("只能为整数");
                    return;
                }
                double mPrice = Double.parseDouble(mInputted);
                // 测试模式下的不同特权
                if (GzConfig.instance().DEBUG) {
                    if (mPrice < 5 || mPrice > 1000) {
                        // 特殊通道（支付测试价格）
                        if (mPrice == 10086)
                            mPrice = 0.01d;
                        else {
                            GzToastTool.instance(this).show(R.string.self_tkcard_charge_input_hint);
                            return;
                        }
                    }
                } else if (mPrice < 5 || mPrice > 1000) {
                    GzToastTool.instance(this).show(R.string.self_tkcard_charge_input_hint);
                    return;
                }
                // 跳转支付流程
                startActivity(new Intent(this, OrderPayActivity.class)
                        .putExtra("sunpig_order_pay_type", 4)// 团操卡充值类型
                        .putExtra("sunpig_order_pay_tkcard_id", "")// 团操卡id，留空
                        .putExtra("sunpig_order_pay_tkcard_price", mPrice));
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in init.
        unregisterReceiver(reloadReceiver);
    }

    /**
     * Assigned at construction, so the receiver already exists when init registers it.
     */
    BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the reload action re-requests data, and only while a presenter exists.
            if (!TextUtils.isEmpty(action) && action.equals("sunpig.action_tkcard_reload")) {
                // 数据刷新
                if (presenter != null) presenter.tkcardInfo();
            }
        }
    };

    @Override
    public void onLoaded(Response<String> mResponse) {
        MyTkcardBean mBean;
        // A body Gson cannot parse leaves mBean null, which leads to the "加载失败" toast below
        // instead of a crash.
        try {
            mBean = new Gson().fromJson(mResponse.body(), MyTkcardBean.class);
        } catch (JsonParseException e) {
            mBean = null;
        }
        // Status 0 is success. Any other status toasts the server's msg.
        if (mBean != null && mBean.status == 0) {
            // 加载当前额度
            amtTvCurBalance.setText(df.format(mBean.getBalance()));
            // item 数据
            List<MyTkcardBean.ListBean> mList = mBean.getList();
            if (mList != null) {
                // 增加一项自定义项
                MyTkcardBean.ListBean mTailBean = new MyTkcardBean.ListBean();
                mTailBean.setPrice(-101.202);
                mList.add(mTailBean);
                // 加载数据
                gridValues.clear();
                gridValues.addAll(mList);
                adapter.notifyDataSetChanged();
            }
        } else
            GzToastTool.instance(this).show(mBean == null ? "加载失败" : mBean.msg);
    }

    @Override
    public void onLoadFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    // 用户状态检测
    boolean checkUserState() {
        // States 0 and 2 block with a dialog and return false; any other value lets the tap
        // proceed.
        int userState = GzSpUtil.instance().userState();
        if (userState == 2 || userState == 0) {
            norDialog
                    .msg("请先购买门店会籍")
                    .btnOk("确定", null)
                    .play();
            return false;
        }
        return true;
    }
}
