/*
 * Lists one type of the user's orders as a paged, pull-to-refresh list and handles delete, pay and
 * share actions on each order. The type comes from the "order_type" argument. Loading always takes
 * the same path: refresh layout, then onRefresh or onLoadMore, then FmOrderPresenter, then
 * onLoaded or onLoadFailed; page and loadingMore are shared along this path so failed pages roll
 * back. Deleting goes through a confirm dialog to onDel. Paying fetches the detail and opens
 * OrderPayActivity from onPay. The list also refreshes on a "sunpig.action_order_list" broadcast
 * or on a matching activity result.
 */
package com.gardetra.club.guangzhu.fragment.self.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmOrderListAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.bean.OrderDetailKtSubBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.my.order.detail.OrderDetailActivity;
import com.gardetra.club.guangzhu.ui.web.ShareWebActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 废弃
 */
@Deprecated
public class FmOrder_All extends BaseLazyFragment implements XRecyclerView.LoadingListener, IFmOrderView, FmOrderListAdapter.OnClickDelOrderListener {
    @BindView(R.id.layout_fm_order_all_recycler_view)
    GzRefreshLayout layoutFmOrderAllRecyclerView;

    /**
     * Wraps the orders list, which this fragment changes directly before notifying the adapter.
     */
    private FmOrderListAdapter adapter;
    private List<FmOrderListBean> orders;
    private FmOrderPresenter presenter;

    private GzLoadingDialog loadingDialog;
    private GzNorDialog norDialog;

    /**
     * Order type sent to the server as a string. The default of 3 holds only when getArguments()
     * is null; a Bundle without the key gives 0.
     */
    private int order_type = 3;
    /**
     * Set once a response has been parsed, so later data() calls do not reload.
     */
    private boolean loaded = false;
    private int page = 1;
    /**
     * True between onLoadMore and its answer, so that onLoadFailed knows to step page back.
     */
    private boolean loadingMore = false;

    private final static String TAG = "FmOrder_All";

    public FmOrder_All() {
        orders = new ArrayList<>();
    }

    /**
     * Stores the order type in the arguments Bundle, which initFm reads.
     */
    public static FmOrder_All instance(int type) {
        FmOrder_All all = new FmOrder_All();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", type);
        all.setArguments(bundle);
        return all;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_order_all;
    }

    @Override
    protected void initFm(View contentView) {
        ButterKnife.bind(this, contentView);

        Bundle bundle = getArguments();
        if (bundle != null)
            order_type = bundle.getInt("order_type");

        layoutFmOrderAllRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        layoutFmOrderAllRecyclerView.setHasFixedSize(true);

        // An item click records an analytics event, then opens OrderDetailActivity with request
        // code 50010; onActivityResult refreshes the list when it returns with a matching result
        // code.
        adapter = new FmOrderListAdapter(context, orders) {
            @Override
            protected void itemClickObtain(View item, FmOrderListBean order, int position) {
                super.itemClickObtain(item, order, position);

                GzJAnalysisHelper.eventCount(context, "我的订单_区域_订单");
                startActivityForResult(
                        new Intent(context, OrderDetailActivity.class)
                                .putExtra("sunpig_order", order),
                        50010);
            }
        };
        // This fragment receives the adapter's delete, pay and share clicks.
        adapter.addDelOrderListener(this);
        layoutFmOrderAllRecyclerView.setAdapter(adapter);
        layoutFmOrderAllRecyclerView.setLoadingListener(this);

        presenter = new FmOrderPresenter();
        presenter.attach(this);

        loadingDialog = GzLoadingDialog.attach(context);
        norDialog = GzNorDialog.attach(context);

        // 接收广播
        context.registerReceiver(refreshReceiver, new IntentFilter("sunpig.action_order_list"));
    }

    @Override
    protected void data() {
        // Only the first call refreshes, and the layout must already be bound by initFm.
        if (!loaded)
            layoutFmOrderAllRecyclerView.refresh();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at 1 and clears loadingMore, so a failed refresh leaves page
        // unchanged.
        loadingMore = false;
        page = 1;
        presenter.ordersList(String.valueOf(order_type), page);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        page++;
        presenter.ordersList(String.valueOf(order_type), page);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Cleared before parsing, so a rejected status here and a failure in onLoadFailed never
        // both roll page back.
        loadingMore = false;
        layoutFmOrderAllRecyclerView.refreshComplete();

        GzLog.e(TAG, "onLoaded: 请求订单\n" + response.body());

        Type type = new TypeToken<BaseListRespose<FmOrderListBean>>() {
        }.getType();
        BaseListRespose<FmOrderListBean> respose = new Gson().fromJson(response.body(), type);

        if (respose.status == 0) {
            List<FmOrderListBean> temp = respose.getList();
            if (temp != null) {
                // The local temp holds this page, and this.orders is the adapter's list. Page 1
                // replaces it.
                if (page == 1) this.orders.clear();

                this.orders.addAll(temp);

                // An empty first page leaves just one placeholder whose empty flag is -1;
                // otherwise the no-more state is set from this page's size.
                if (this.orders.isEmpty()) {
                    // 占位数据
                    FmOrderListBean notify = new FmOrderListBean();
                    notify.setFlag_empty(-1);
                    this.orders.add(notify);
                } else layoutFmOrderAllRecyclerView.setNoMore(temp.size());

                adapter.notifyDataSetChanged();
            }
        } else {
            // A non-zero status undoes a load-more: page 3 rejected returns page to 2, and page 1
            // stays 1.
            if (page > 1) page--;
            GzToastTool.instance(context).show(respose.msg);
        }

        // loaded is set only after the response has been parsed.
        loaded = true;
    }

    @Override
    public void onDel(Response<String> response) {
        loadingDialog.cancel();

        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);

        // norDialog is shared with onClickDel, which set a cancel label, so here that label is
        // blanked; OK reloads from page 1 so the deleted order disappears.
        if (respose.status == 0) {
            norDialog.msg("删除订单成功!").btnCancel("", null)
                    .btnOk("知道了", (dialog, v) -> {
                        dialog.dismiss();
                        layoutFmOrderAllRecyclerView.refresh();
                    }).play();
        } else
            GzToastTool.instance(context).show(respose.msg);
    }

    @Override
    public void onPay(Response<String> response, FmOrderListBean order) {
        loadingDialog.cancel();

        // The detail response and the clicked order are combined in bean and passed to
        // OrderPayActivity, marked as coming from detail and carrying the red-packet flag read
        // from the bean.
        OrderDetailKtSubBean bean = new Gson().fromJson(response.body(), OrderDetailKtSubBean.class);

        if (bean.status == 0) {
            bean.attachOrder(order);
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("sunpig_order_pay_from_detail", true);
            intent.putExtra("sunpig_order_pay_detail", bean);
            intent.putExtra("sunpig_order_pay_isredpacket", bean.getIsuseredpacket());
            startActivity(intent);
        } else
            GzToastTool.instance(context).show(bean.msg);
    }

    @Override
    public void onLoadFailed(String msg) {
        loadingDialog.cancel();

        // A failed load-more steps back, for example from 3 to 2, and a failed refresh keeps page
        // at 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }

        layoutFmOrderAllRecyclerView.refreshComplete();

        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onClickDel(final String orderId/*订单id*/, int orderState) {
        // Confirming dismisses the dialog, sends the delete request and shows the loading dialog;
        // onDel or onLoadFailed closes it.
        norDialog.msg(resString(R.string.sunpig_tip_order_del_tip))
                .btnCancel("取消", null).btnOk("确定", (dialog, v) -> {

            dialog.dismiss();

            presenter.deleteOrder(orderId, orderState);

            loadingDialog.start();
        }).play();
    }

    @Override
    public void onClickPay(FmOrderListBean order) {
        // The loading dialog stays up until onPay or onLoadFailed cancels it.
        loadingDialog.start();

        presenter.orderDetailData(order);
    }

    @Override
    public void onClickShare(FmOrderListBean order) {
        // 进行分享活动
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra("adsTitle", "分享返红包");
        // The list's type goes through convertOrderType, the URL comes from
        // GzConfig.shareWebOfOrder with 1 and the voucher id, and the page opens with request code
        // 50010, like the detail screen.
        intent.putExtra("shareOrderType", convertOrderType(order.getType()));
        if (order.getFirstOrder() == 3)
            intent.putExtra("adsUrl", GzConfig.shareWebOfOrder(1, order.getVoucherId()));
        else intent.putExtra("adsUrl", GzConfig.shareWebOfOrder(1, order.getVoucherId()));

        startActivityForResult(intent, 50010);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen and the share page both use request code 50010, so either one
        // returning 50011 or 200 refreshes the list; the null check covers a result that arrives
        // after the view is unbound.
        if (requestCode == 50010 && (resultCode == 50011 || resultCode == 200)) {
            // 通知更新订单列表
            if (layoutFmOrderAllRecyclerView != null)
                layoutFmOrderAllRecyclerView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        if (layoutFmOrderAllRecyclerView != null)
            layoutFmOrderAllRecyclerView.removeListener();

        // Undoes the receiver registration made in initFm, before super.onDestroy.
        context.unregisterReceiver(refreshReceiver);

        super.onDestroy();
    }

    /**
     * Created with the fragment and registered in initFm for "sunpig.action_order_list"; it
     * refreshes only when the layout exists.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("sunpig.action_order_list"))
                if (layoutFmOrderAllRecyclerView != null) {
                    // 更新列表
                    layoutFmOrderAllRecyclerView.refresh();
                }
        }
    };

    // 订单列表订单类型转换为分享页使用的订单类型
    private int convertOrderType(int type) {
        // Order types 1 to 7 each map to one share type, for example 3 to 5 and 7 to 11; any other
        // value, such as 0 or 8, returns -1.
        int cvt_type = -1;
        switch (type) {
            case 1:
                cvt_type = 0;
                break;
            case 2:
                cvt_type = 2;
                break;
            case 3:
                cvt_type = 5;
                break;
            case 4:
                cvt_type = 3;
                break;
            case 5:
                cvt_type = 4;
                break;
            case 6:
                cvt_type = 1;
                break;
            case 7:
                cvt_type = 11;
                break;
        }
        return cvt_type;
    }
}
