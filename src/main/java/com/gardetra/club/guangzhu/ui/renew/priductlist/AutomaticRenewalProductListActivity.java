/*
 * Shows one store's auto-renewal products as a sideways-scrolling list and opens a product's
 * detail page on tap. init binds the views and sets the title from the store name passed in the
 * Intent. It then attaches a presenter, asks it for the list and builds the adapter over the datas
 * list. The presenter answers through onLoaded or onFailed. onLoaded parses the JSON reply and
 * refills datas in place, which is the same list the adapter holds, then notifies the adapter.
 */
package com.gardetra.club.guangzhu.ui.renew.priductlist;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.renew.priductdetail.RenewalProductDetailActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SpaceItemDecoration;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AutomaticRenewalProductListActivity extends BaseActivityWrapper implements IAutomaticRenewalProductList {
    private static final String TAG = "AutomaticRenewalProductListActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.rv_renewal_product_list)
    RecyclerView rvRenewalProductList;

    private String renewCityName;
    /**
     * Store id from the Intent; when it is absent this stays null and the model sends the saved
     * current store id instead.
     */
    private String renewCityStoteId;

    AutomaticRenewalProductListPresenter productListPresenter;

    /**
     * Created in initList over datas; onLoaded calls notifyDataSetChanged on it, so it must exist
     * before any response is handled.
     */
    public UnicoRecyListEmptyAdapter<RenewalProductListBean.ListBean> adapter;

    // 自动续费 产品列表数据模型
    private List<RenewalProductListBean.ListBean> datas = new ArrayList<>();

    @Override
    public void init() {
        // Binding must come first: every @BindView field is null until this call.
        ButterKnife.bind(this);
        GzSlidr.init(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // 标题: 门店名 "a·b·c" 显示为 "ac"
        final Intent i = getIntent();
        renewCityName = i.getStringExtra("renew_city_storeName");
        if (renewCityName != null) {
            final String s;
            if ((s = renewCityName).contains("·")) {
                final String[] split = s.split("·");
                // Only a name with exactly three parts is shortened, e.g. "A·B·C" splits into [A,
                // B, C] and shows "AC"; "A·B" or "A·B·C·D" is shown whole.
                if (split.length == 3) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(split[0]);
                    sb.append(split[2]);
                    layoutTitleTvTitle.setText(sb);
                } else {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(s);
                    layoutTitleTvTitle.setText(sb);
                }
            } else {
                final StringBuilder sb = new StringBuilder();
                sb.append(s);
                layoutTitleTvTitle.setText(sb);
            }
        } else {
            // No store name came in the Intent: use the saved store name, or the fixed title
            // "产品列表" when that is empty.
            if (GzSpUtil.instance().storeName().isEmpty())
                layoutTitleTvTitle.setText("产品列表");
            else
                layoutTitleTvTitle.setText(GzSpUtil.instance().storeName());
        }

        layoutTitleBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        // Products scroll sideways, each separated by a SpaceItemDecoration of 24.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvRenewalProductList.setLayoutManager(manager);
        rvRenewalProductList.setHasFixedSize(true);
        rvRenewalProductList.addItemDecoration(new SpaceItemDecoration(24));

        // t添加presenter
        productListPresenter = new AutomaticRenewalProductListPresenter();
        // Attaching before the request lets getMvpView() return this activity when the presenter's
        // callback fires.
        productListPresenter.attach(this);
        // 获取 自动续费 产品列表数据
        renewCityStoteId = i.getStringExtra("renew_city_storeId");
        productListPresenter.getRenewalProductList(renewCityStoteId);

        // init list
        initList();
    }

    private void initList() {
        // datas is passed by reference, so the clear and addAll in onLoaded change what this
        // adapter shows.
        adapter = new UnicoRecyListEmptyAdapter<RenewalProductListBean.ListBean>(this, datas, R.layout.item_automatic_renewal_product_rv_list) {
            @Override
            protected void convert(UnicoViewsHolder holder, RenewalProductListBean.ListBean bean, int position, List payloads) {
                final TextView tvName = holder.getView(R.id.tv_automatic_renewal_product_name);
                final TextView tvPrice = holder.getView(R.id.tv_automatic_renewal_product_price);
                final TextView tvPrevPrice = holder.getView(R.id.dltv_automatic_renewal_product_original_price);
                final StringBuilder sb = new StringBuilder();
                sb.append("低至");
                // minPrice and originalPrice must be numeric strings, because Double.parseDouble
                // throws NumberFormatException on null or other text.
                sb.append(GzCharTool.formatNum4SportRecord(Double.parseDouble(bean.getMinPrice()), 2));
                final String s = sb.toString();

                SpannableString ss = new SpannableString(s);
                // Characters 0 to 2 are the "低至" prefix, and only that prefix is drawn at 12dp
                // (the true flag means dip units). The price after it keeps the view's own text
                // size.
                ss.setSpan(new AbsoluteSizeSpan(12, true),
                        0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPrice.setText(ss);

                tvName.setText(bean.getProductName());
                tvPrevPrice.setText("¥" + GzCharTool.formatNum4SportRecord(Double.parseDouble(bean.getOriginalPrice()), 2));
            }

            @Override
            protected int itemViewType(int position) {
                // The bean's empty flag is used as the view type; the placeholder added in
                // onLoaded carries -1.
                return datas.get(position).getEmptyFlag();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(
                        context,
                        R.mipmap.icon_place_holder_failed,
                        context.getResources().getString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View v, RenewalProductListBean.ListBean renewalProductListBean, int position) {
                super.itemClickObtain(v, renewalProductListBean, position);
                // The detail page is keyed by the tapped product's appstyleId and storeId.
                context.startActivity(new Intent(context, RenewalProductDetailActivity.class)
                        .putExtra("renewal_appstyleId", renewalProductListBean.getAppstyleId())
                        .putExtra("renewal_storeId", renewalProductListBean.getStoreId()));
            }
        };
        rvRenewalProductList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_automatic_renewal_product_list;
    }

    @Override
    public void onLoaded(Response<String> response) {
        GzLog.e(TAG, "自动续费-产品列表" + "\n" + response.body());

        // The body is read with Gson into RenewalProductListBean. A status of 0 means the list is
        // used; any other status shows the server's msg instead.
        final RenewalProductListBean productListBean = new Gson().fromJson(response.body(), RenewalProductListBean.class);
        if (productListBean.status == 0) {
            // Clearing first keeps a repeated load from appending the same products twice.
            if (!datas.isEmpty())
                datas.clear();
            datas.addAll(productListBean.getList());
            // An empty result shows a toast and finishes the page. It still adds a placeholder
            // with empty flag -1, so the adapter holds one item of that view type.
            if (datas.isEmpty()) {
                GzToastTool.instance(this).show("暂无订阅产品");
                finish();
                RenewalProductListBean.ListBean bean = new RenewalProductListBean.ListBean();
                bean.setEmptyFlag(-1);
                datas.add(bean);
            }
            adapter.notifyDataSetChanged();
        } else {
            GzToastTool.instance(this).show(productListBean.msg);
        }
    }

    @Override
    public void onFailed() {
        // A failed request leaves datas unchanged and only shows a toast.
        GzToastTool.instance(this).show(resString(R.string.loading_data_failed));
    }
}
