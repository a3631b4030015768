/*
 * Shows one of several read-only explanation texts, such as a purchase agreement, coupon rules,
 * redeem rules or a coupon notice, picked by an integer intent extra. init binds the views,
 * creates the presenter and attaches this screen. parseDescType then sets the title and starts one
 * request, and the presenter later calls back onLoaded or onLoadFailed. The sunpigDescType field
 * steers both the request choice and which JSON key onLoaded reads, so the two branch chains must
 * stay in step.
 */
package com.gardetra.club.guangzhu.ui.buy.desc;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GzDescDetail extends BaseActivityWrapper implements IDescView {

    private static final String TAG = "GzDescDetail";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    /**
     * Set once from the intent in parseDescType, and -1 when the extra is absent. Values 0, 5 and
     * 8 expect a message key in the reply, 1 and 2 a rule key, and 3 a notice key.
     */
    private int sunpigDescType;
    @BindView(R.id.aopdd_des_detail_tv_content)
    TextView aopddDesDetailTvContent;

    /**
     * Created in init before parseDescType runs, because that method calls it straight away.
     */
    private GzDescPresenter presenter;

    @Override
    public int layoutResId() {
        return R.layout.activity_order_pay_des_detail;
    }

    @Override
    public void init() {
        // Binding must come first, since every later line in init touches bound views.
        ButterKnife.bind(this);
        GzSlidr.init(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));

        // Lets long text scroll inside the TextView itself without a surrounding scroll container.
        aopddDesDetailTvContent.setMovementMethod(new ScrollingMovementMethod());

        // Attach happens before parseDescType because the request it starts reports back through
        // the attached view.
        presenter = new GzDescPresenter();
        presenter.attach(this);

        // 解析类型
        parseDescType();
    }

    /**
     * Reads the type extra and starts at most one request. Any value outside 0, 1, 2, 3, 5 and 8,
     * including the -1 default, sets no title and starts nothing, so the content stays empty.
     */
    private void parseDescType() {
        Intent intent = getIntent();
        sunpigDescType = intent.getIntExtra("sunpig_desc_type", -1);
        if (sunpigDescType == 0) { // 购买说明
            layoutTitleTvTitle.setText("购买协议");
            // The presenter maps this order type to a server string. A missing extra gives -1,
            // which becomes null there, and then no request is sent.
            int orderType = intent.getIntExtra("sunpig_desc_order_type", -1);
            String storeId = intent.getStringExtra("sunpig_desc_store_id");
            String supremeProductId = intent.getStringExtra("sunpig_desc_lesson_id");

            presenter.descOrderPay(orderType, storeId, supremeProductId);
        } else if (sunpigDescType == 1) { // 优惠券规则
            layoutTitleTvTitle.setText(String.format(Locale.CHINESE, "%s%s",
                    resString(R.string.order_pay_coupon),
                    resString(R.string.self_coupon_role)));
            presenter.descCoupon();
        } else if (sunpigDescType == 2) {// 兑换说明
            layoutTitleTvTitle.setText(resString(R.string.self_redeem_verify_rule));
            presenter.descRedeemCode();
        } else if (sunpigDescType == 3) {// 红包(优惠券)使用须知
            String couponId = intent.getStringExtra("redpacket_coupon_id");
            layoutTitleTvTitle.setText("使用须知");
            presenter.descRedpacketAttention(couponId);
        } else if (sunpigDescType == 5) {
            layoutTitleTvTitle.setText("购买协议");
            int orderType = intent.getIntExtra("sunpig_desc_order_type", -1);
            String storeId = intent.getStringExtra("sunpig_desc_store_id");
            String supremeProductId = intent.getStringExtra("sunpig_desc_lesson_id");

            presenter.descOrderPay(orderType, storeId, supremeProductId);
        } else if (sunpigDescType == 8) { // 特色私教
            layoutTitleTvTitle.setText("购买协议");
            // Featured private coaching passes no order type extra, because the presenter supplies
            // a fixed type string.
            String storeId = intent.getStringExtra("sunpig_desc_store_id");
            presenter.descFeaturedOrderPay(storeId);
        }
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Decodes the envelope with Gson first. Only status 0 counts as success, and any other status
     * shows the server msg as a toast. On success the body is parsed again as a JSONObject, and
     * one key chosen by sunpigDescType fills the content. A missing key throws JSONException and
     * an empty value fails TextUtils.isEmpty, and both show the no-data placeholder. Example: type
     * 3 with a reply that lacks notice shows the placeholder.
     */
    @Override
    public void onLoaded(Response<String> response) {
        BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (baseRespose.status == 0) {
            // 购买说明
            if (sunpigDescType == 0) {
                GzLog.e(TAG, "onSuccess: 购买说明\n" + response.body());
                try {
                    // Parses the whole body again. getString throws when the key is absent, which
                    // sends control to the catch below.
                    JSONObject desc = new JSONObject(response.body());
                    aopddDesDetailTvContent.setText(TextUtils.isEmpty(desc.getString("message")) ? "暂无数据" : desc.getString("message"));
                } catch (JSONException e) {
                    aopddDesDetailTvContent.setText("暂无数据");

                    GzLog.e(TAG, "onSuccess: 购买说明 数据解析失败\n" + e.getMessage());
                }
            }
            // 优惠券规则
            else if (sunpigDescType == 1) {
                try {
                    JSONObject rule = new JSONObject(response.body());
                    aopddDesDetailTvContent.setText(TextUtils.isEmpty(rule.getString("rule")) ? "暂无数据" : rule.getString("rule"));
                } catch (JSONException e) {
                    aopddDesDetailTvContent.setText("暂无数据");

                    GzLog.e(TAG, "onLoaded: 优惠券规则 json解析异常\n" + e.getMessage());
                }
            }
            // 兑换说明
            else if (sunpigDescType == 2) {
                try {
                    JSONObject rule = new JSONObject(response.body());
                    aopddDesDetailTvContent.setText(TextUtils.isEmpty(rule.getString("rule")) ? "暂无数据" : rule.getString("rule"));
                } catch (JSONException e) {
                    aopddDesDetailTvContent.setText("暂无数据");

                    GzLog.e(TAG, "onLoaded: 优惠券规则 json解析异常\n" + e.getMessage());
                }
            }
            // 红包(优惠券)使用须知
            else if (sunpigDescType == 3) {
                GzLog.e(TAG, "onSuccess: 红包(优惠券)使用须知\n" + response.body());
                try {
                    JSONObject desc = new JSONObject(response.body());
                    aopddDesDetailTvContent.setText(TextUtils.isEmpty(desc.getString("notice")) ? "暂无数据" : desc.getString("notice"));
                } catch (JSONException e) {
                    aopddDesDetailTvContent.setText("暂无数据");

                    GzLog.e(TAG, "onSuccess: 红包(优惠券)使用须知 数据解析失败\n" + e.getMessage());
                }
            }
            else if (sunpigDescType == 5) {
                try {
                    JSONObject desc = new JSONObject(response.body());
                    aopddDesDetailTvContent.setText(TextUtils.isEmpty(desc.getString("message")) ? "暂无数据" : desc.getString("message"));
                } catch (JSONException e) {
                    aopddDesDetailTvContent.setText("暂无数据");
                    GzLog.e(TAG, "onLoaded:购买说明 json解析异常\n" + e.getMessage());
                }
            }  // 特色私教
            else if (sunpigDescType == 8) {
                GzLog.e(TAG, "onSuccess: 购买说明\n" + response.body());
                try {
                    JSONObject desc = new JSONObject(response.body());
                    aopddDesDetailTvContent.setText(TextUtils.isEmpty(desc.getString("message")) ? "暂无数据" : desc.getString("message"));
                } catch (JSONException e) {
                    aopddDesDetailTvContent.setText("暂无数据");

                    GzLog.e(TAG, "onSuccess: 购买说明 数据解析失败\n" + e.getMessage());
                }
            }
        } else {
            GzToastTool.instance(this).show(baseRespose.msg);
        }
    }

    /**
     * Called by the presenter when the HTTP request itself errors. The content text is left as it
     * was.
     */
    @Override
    public void onLoadFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}
