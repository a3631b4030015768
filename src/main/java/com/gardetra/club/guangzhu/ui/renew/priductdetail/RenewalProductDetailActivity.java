/*
 * Shows one auto-renewal membership product and starts its purchase. init reads the store and
 * style ids from the launching Intent, attaches a presenter and asks it to load the detail, which
 * comes back through onLoaded or onFailed. Two radio tabs set rbtype, and changeTxt shows either
 * the memo or the message text cached by the last successful load. The buy button checks the
 * stored user state and leads to login, the payment screen, or a product list for the user's own
 * store.
 */
package com.gardetra.club.guangzhu.ui.renew.priductdetail;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.renew.pay.OrderPayAutomaticRenewal;
import com.gardetra.club.guangzhu.utils.DrawLineTextView;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.Pw4CharWheel;

public class RenewalProductDetailActivity extends BaseActivityWrapper implements IRenewalProductDetail {

    private static final String TAG = "RenewalProductDetailActivity";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.rv_renewal_product_detail_meg_top)
    TextView rvRenewalProductDetailMegTop;
    @BindView(R.id.tv_renewal_pd_detail_drass_name)
    TextView tvRenewalPdDetailDrassName;
    @BindView(R.id.tv_renewal_pd_detail_name)
    TextView tvRenewalPdDetailName;
    @BindView(R.id.tv_renewal_pd_detail_offer_price)
    TextView tvRenewalPdDetailOfferPrice;
    @BindView(R.id.tv_renewal_pd_detail_price)
    DrawLineTextView tvRenewalPdDetailPrice;
    @BindView(R.id.rb_renewal_pd_detail_renewal_fee)
    RadioButton rbRenewalPdDetailRenewalFee;
    @BindView(R.id.rb_renewal_pd_detail_puy_ing)
    RadioButton rbRenewalPdDetailPuyIng;
    @BindView(R.id.tv_renewal_pd_detail_description_meg)
    TextView tvRenewalPdDetailDescriptionMeg;
    @BindView(R.id.tv_renewal_pd_detail_buy_btn)
    TextView tvRenewalPdDetailBuyBtn;
    protected Pw4CharWheel pw4CharWheel;
    /**
     * Store of the shown product, taken from the Intent and possibly null; the model then sends
     * the saved store instead, and checkUserState treats null as no mismatch.
     */
    private String storeId;
    /**
     * Product style id from the Intent, sent with the load request and forwarded to the payment
     * screen.
     */
    public String styleId;
    private String membercardId;
    /**
     * Memo and message texts are filled only by onLoaded and stay null until the first load with
     * status 0 succeeds.
     */
    private String memoMeg;
    private String messageMeg;
    RenewalProductDetailPresenter presenter;
    // 0: renewal fee tab (shows memo), 1: purchase tab (shows message)
    private int rbtype=0;

    @Override
    public int layoutResId() {
        return R.layout.activity_renewal_product_detail;
    }

    @Override
    public void init() {
        // Binding must run first, since the next lines use bound views that are null until then.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("会籍卡");
        // Checks the fee tab so the UI matches rbtype's starting value of 0.
        rbRenewalPdDetailRenewalFee.setChecked(true);
        presenter = new RenewalProductDetailPresenter();
        // The presenter is attached before the request so its callback has a view to deliver the
        // result to.
        presenter.attach(this);
        Intent it = getIntent();
        styleId = it.getStringExtra("renewal_appstyleId");
        storeId = it.getStringExtra("renewal_storeId");
        membercardId=it.getStringExtra("sunpig_membercard_id");
        presenter.getRenewalProductDetail(storeId, styleId);
        // Runs changeTxt with rbtype 0: the top message is shown and the description gets the
        // still-null memo until onLoaded calls changeTxt again.
        initData();
    }

    private void initData() {
        changeTxt();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.rb_renewal_pd_detail_renewal_fee, R.id.rb_renewal_pd_detail_puy_ing, R.id.tv_renewal_pd_detail_buy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            // Tab clicks only change rbtype and redraw the text; no new request is made.
            case R.id.rb_renewal_pd_detail_renewal_fee:
                rbtype = 0;
                changeTxt();
                break;
            case R.id.rb_renewal_pd_detail_puy_ing:
                rbtype = 1;
                changeTxt();
                break;
            case R.id.tv_renewal_pd_detail_buy_btn:
                checkUserState();
                break;
        }
    }

    @Override
    public void onLoaded(RenewalProductDetailBean bean) {
        // Status 0 means the body holds a product; any other status only shows the server's msg
        // and leaves the screen open with its old content.
        if (bean.status == 0) {
            String departmentName = bean.getDepartmentName();
            // A null department name is treated as empty data: the screen warns and closes,
            // returning before any other field is written.
            if (departmentName == null) {
                GzToastTool.instance(this).show("数据为空异常");
                finish();
                return;
            } else {
                tvRenewalPdDetailDrassName.setText(departmentName);
            }
            tvRenewalPdDetailName.setText(bean.getProductName());
            // Builds the offer line from product name and minimum price, e.g. name "A" and min
            // price 99 give "A低至99元".
            tvRenewalPdDetailOfferPrice.setText(bean.getProductName() + "低至" + bean.getMinPrice() + "元");
            tvRenewalPdDetailPrice.setText("原价¥" + bean.getOriginalPrice());
            memoMeg=bean.getMemo();
            messageMeg=bean.getMessage();
            // changeTxt picks memo or message for the selected tab.
            changeTxt();

        } else {
            GzToastTool.instance(this).show(bean.msg);
        }

    }

    @Override
    public void onFailed() {
        // Called on a request error; the screen stays open with whatever it showed before.
        GzToastTool.instance(this).show(resString(R.string.loading_data_failed));
    }



    /**
     * Routes the buy click by the saved user state: -1 asks to log in, 0 and 2 go straight to
     * payment, and 1 goes to payment unless the product's store differs from the user's saved
     * store. Any other value does nothing.
     */
    private void checkUserState() {
        final int userState = GzSpUtil.instance().userState();
        // The dialog is built up front but shown only in the login branch and the store-mismatch
        // branch.
        GzNorDialog d = GzNorDialog.attach(this)
                .btnCancel("取消", null);
        if (userState == -1) {
            d.msg(resString(R.string.data_expend_no_data_no_login))
                    .btnOk("去登录", (dialog, view) -> {
                        dialog.dismiss();
                        // Login is started for a result with flag 1 and request code 10086.
                        startActivityForResult(new Intent(RenewalProductDetailActivity.this, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
                    }).play();
        } else if (userState == 2 || userState==0) {
            startActivity(new Intent(RenewalProductDetailActivity.this, OrderPayAutomaticRenewal.class).putExtra("renewal_detail_appstyleId", styleId).putExtra("renewal_datail_storeId",storeId));
        } else if (userState == 1) {
            // A null storeId skips the mismatch dialog and falls through to payment.
            if (storeId != null && !storeId.equals(GzSpUtil.instance().storeId())){
                d.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                        .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                        .btnCancel("取消", null)
                        .btnOk("去购买", (dialog, view) -> {
                            dialog.dismiss();
                            GzJAnalysisHelper.eventCount(this, "会籍_弹层_去购买");
                            // Opens the product list for the user's saved store, with product type
                            // 0, instead of the store shown here.
                            startActivity(new Intent(this, ProductsListActivity.class)
                                    .putExtra("sunpig_product_type", 0)
                                    .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                    .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                        }).play();}else {
                // Same payment launch as the state 0 and 2 branch, passing the style and store
                // ids.
                RenewalProductDetailActivity.this.startActivity(new Intent(RenewalProductDetailActivity.this, OrderPayAutomaticRenewal.class).putExtra("renewal_detail_appstyleId", styleId).putExtra("renewal_datail_storeId",storeId));
            }
        }
    }

    /**
     * Any rbtype other than 0 or 1 leaves both views unchanged.
     */
    private void changeTxt() {
       if (rbtype==0){
           rvRenewalProductDetailMegTop.setVisibility(View.VISIBLE);
           tvRenewalPdDetailDescriptionMeg.setText(memoMeg);
       }else if (rbtype==1){
           rvRenewalProductDetailMegTop.setVisibility(View.GONE);
           tvRenewalPdDetailDescriptionMeg.setText(messageMeg);
       }

    }
}
