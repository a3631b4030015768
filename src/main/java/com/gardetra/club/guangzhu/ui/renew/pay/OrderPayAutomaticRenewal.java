/*
 * Runs the checkout screen for an automatically renewing membership card. init binds views and
 * prepares the advisor picker and the renewal explanation dialog. initData then reads the store
 * and style ids from the launching intent and asks the presenter for the product.
 * onLoadRenewalCard fills the header, price text and advisor list from the result. Paying needs
 * the agreement toggle selected; setPayDialog then opens a bottom sheet where only WeChat is
 * visible, and its confirm button hands off to checkoutOrder, with styleId, storeId,
 * totalRealPrice, payType and advisorId held in inherited fields shared with OrderPayBaseActivity.
 */
package com.gardetra.club.guangzhu.ui.renew.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.OrderPayInfoBandBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoFeaturedCoachBean;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayBaseActivity;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.RenewalManagementDialog;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.Pw4CharWheel;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;
import java.util.Locale;

/**
 * Implements the wheel's selection callback so that a chosen advisor arrives in onSelectedOk.
 */
public class OrderPayAutomaticRenewal extends OrderPayBaseActivity implements Pw4CharWheel.ICharsSelectedOkListener {
    private static final String TAG = "OrderPayAutomaticRenewal";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_op_header_iv_cover)
    CornerImageView layoutOpHeaderIvCover;
    @BindView(R.id.layout_op_header_iv_cover_root)
    FrameLayout layoutOpHeaderIvCoverRoot;
    @BindView(R.id.layout_op_header_tv_product_name)
    TextView layoutOpHeaderTvProductName;
    @BindView(R.id.layout_op_header_tv_loc_date)
    TextView layoutOpHeaderTvLocDate;
    @BindView(R.id.layout_op_header_tv_product_price)
    TextView layoutOpHeaderTvProductPrice;
    @BindView(R.id.iv_icon_weixin_renewal)
    ImageView ivIconWeixinRenewal;
    @BindView(R.id.tv_order_pay_renewal_pricetext)
    TextView tvOrderPayRenewalPricetext;
    @BindView(R.id.tv_order_pay_renewal_paid_price)
    TextView tvOrderPayRenewalPaidPrice;
    @BindView(R.id.order_pay_automatic_consultant)
    TextView orderPayAutomaticConsultant;
    @BindView(R.id.order_pay_automatic_buying)
    GzTextView orderPayAutomaticBuying;
    @BindView(R.id.order_pay_automatic_pay)
    TextView orderPayAutomaticPay;
    @BindView(R.id.iv_order_pay_dialog_prompt)
    ImageView ivOrderPayDialogPrompt;
    /**
     * Created once in init and shown each time the prompt icon is tapped.
     */
    private RenewalManagementDialog dialog;
    /**
     * Rebuilt on every setPayDialog call, so the close button cancels the most recent instance.
     */
    Dialog payDialog;
    @Override
    public int layoutResId() {
        return R.layout.activity_order_pay_automatic_renewal;
    }

    @Override
    public void init() {
        // Binding must come first, since every later line in init touches the bound views.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        // 设置头部
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("会籍卡");
        orderPayAutomaticBuying.setSelected(false);
        // The picker must exist before initData runs, because onLoadRenewalCard fills it with
        // advisors and the consultant click reads it back.
        pw4CharWheel = new Pw4CharWheel(this);
        pw4CharWheel.setICharsSelectedOkListener(this);
        dialog = RenewalManagementDialog.attach(this);
        dialog.cancelable(true);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and that null would be passed on to the
        // presenter and to the agreement widget.
        styleId = intent.getStringExtra("renewal_detail_appstyleId");
        storeId = intent.getStringExtra("renewal_datail_storeId");
        // The product detail comes back through onLoadRenewalCard.
        presenter.getRenewalProductDetail(storeId, styleId);
        orderPayAutomaticBuying.initAutomaticRenewDeal(storeId);
    }


    @Override
    public void onLoadRenewalCard(RenewalProductDetailBean renewalCardBean) {
        // Status 0 is the only path that fills the screen; any other status just shows the server
        // message and leaves the views as they are.
        if (renewalCardBean.status == 0) {
            // 判断是否获取到俱乐部数据
            if (renewalCardBean.getDepartmentName() == null) {
                GzToastTool.instance(this).show("数据为空异常");
                finish();
            }else{
                // The ids from the response overwrite the ones read from the intent, so later
                // ordering uses the server values.
                styleId = renewalCardBean.getAppstyleId();
                storeId = renewalCardBean.getStoreId();
                productId = renewalCardBean.getProductId();
                productName = renewalCardBean.getProductName();
                // totalRealPrice keeps the price as text for the header and the pay dialog, while
                // originPrice keeps the numeric value.
                totalRealPrice = String.valueOf(renewalCardBean.getPrice());
                originPrice = renewalCardBean.getPrice();
                layoutOpHeaderIvCover.setImageDrawable(getResources().getDrawable(R.mipmap.icon_pay_automatic_card_bg));
                layoutOpHeaderTvProductName.setText(productName);
                layoutOpHeaderTvProductPrice.setText("¥" + totalRealPrice);
                String trim = "微信支付连续包月低至"+renewalCardBean.getMinPrice()+"元";
                SpannableString spannableString = new SpannableString(trim);
                // 最低XX元
                spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_cb9c4b)), trim.indexOf("至") + 1, trim.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvOrderPayRenewalPricetext.setText(spannableString);
                tvOrderPayRenewalPaidPrice.setText(totalRealPrice);
                // 连续包月
                payContinuousPak = true;
                StringBuilder locAddress = new StringBuilder();
                if (renewalCardBean.getDepartmentName() != null) {
                    String locationText;
                    if(renewalCardBean.getDepartmentName().contains("·")){
                        // A name with exactly three parts, such as A·B·C, shows only C; any other
                        // count, such as A·B, shows the whole name. String.split drops trailing
                        // empty parts, so A·B· counts as two parts.
                        String[] temp = renewalCardBean.getDepartmentName().split("·");
                        if(temp.length == 3){
                            locationText = temp[2];
                        }else{
                            locationText = renewalCardBean.getDepartmentName();
                        }
                    }else{
                        locationText = renewalCardBean.getDepartmentName();
                    }
                    locAddress.append(locationText);
                }
                layoutOpHeaderTvLocDate.setText(locAddress);
                List<RenewalProductDetailBean.AdvisorRenewalListBean> list = renewalCardBean.getAdvisorList();
                // With an empty or null advisor list the wheel is never given renewal data.
                if (list != null && !list.isEmpty()) {
                    pw4CharWheel.setDataRenewal(list, 0);
                }

            }
        }else{
            GzToastTool.instance(this).show(renewalCardBean.msg);
        }


    }

    /**
     * Offer, band and featured-coach results are ignored on this screen; these overrides do
     * nothing.
     */
    @Override
    public void loadOfferSituationInfo(OrderOfferSituationInfoBean bean) {

    }

    @Override
    public void loadedBands(OrderPayInfoBandBean bean) {

    }

    @Override
    public void ladedFeatured(OrderPayInfoFeaturedCoachBean bean) {

    }


    @OnClick({R.id.layout_title_btn_back, R.id.tv_order_pay_renewal_paid_price, R.id.order_pay_automatic_pay, R.id.order_pay_automatic_consultant, R.id.order_pay_automatic_buying, R.id.iv_order_pay_dialog_prompt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_order_pay_dialog_prompt:
                dialog.play();
                break;
            case R.id.layout_title_btn_back:
                backDialog();
                break;
            // The toggle's selected state is the only gate for paying, and the pay button's text
            // colour mirrors it.
            case R.id.order_pay_automatic_buying:
                orderPayAutomaticBuying.setSelected(!orderPayAutomaticBuying.isSelected());
                if (orderPayAutomaticBuying.isSelected()) {
                    orderPayAutomaticPay.setTextColor(resColor(R.color.color_ffdda2));
                } else {
                    orderPayAutomaticPay.setTextColor(resColor(R.color.color_a38655));
                }
                break;
            case R.id.order_pay_automatic_consultant:
                // The advisor list is checked on every click because it is only filled once the
                // product detail has loaded.
                if (pw4CharWheel != null) {
                    if (pw4CharWheel.getDataRenewal() == null || pw4CharWheel.getDataRenewal().isEmpty()) {
                        GzToastTool.instance(this).show("暂无会籍顾问可选!");
                        return;
                    }
                    // The title is set for this show only and blanked straight after.
                    pw4CharWheel.setTitle("请选择会籍顾问");
                    pw4CharWheel.show(view);
                    pw4CharWheel.setTitle("");
                } else {
                    GzToastTool.instance(this).show("异常!");
                }
                break;
            case R.id.order_pay_automatic_pay:
                // Without the agreement selected, the user gets a prompt and no dialog opens.
                if (!orderPayAutomaticBuying.isSelected()) {
                    GzToastTool.instance(this).show("请阅读并同意购买说明和自动续费!");
                    return;
                } else {
                    setPayDialog();
                }
                break;
        }
    }

    public void setPayDialog() {
        // Builds a fresh bottom sheet on each call, stretched to the full screen width and pinned
        // to the bottom edge.
        payDialog = new Dialog(this, R.style.BottomDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.activity_order_pay_dialog_view, null);
        payDialog.setContentView(dialogView);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getScreenWidth(this);
        attributes.y = 0;
        window.setAttributes(attributes);
        ImageView dialogClose = (ImageView) dialogView.findViewById(R.id.iv_order_pay_dialog_close);
        TextView total = (TextView) dialogView.findViewById(R.id.tv_pay_dialog_order_total);
        final RadioButton wechat = (RadioButton) dialogView.findViewById(R.id.layout_order_pay_way_rb_wechat);
        final RadioButton alipay = (RadioButton) dialogView.findViewById(R.id.layout_order_pay_way_rb_alipay);
        final RadioButton tkCard = (RadioButton) dialogView.findViewById(R.id.layout_order_pay_way_rb_tkcard);
        View splitTKCard = dialogView.findViewById(R.id.layout_order_pay_way_tkcard_splitline);

        View splitWxPay = dialogView.findViewById(R.id.layout_order_pay_wechat_splitline);
        splitWxPay.setVisibility(View.GONE);


        // 支付宝,团操卡余额隐藏
        alipay.setVisibility(View.GONE);
        tkCard.setVisibility(View.GONE);
        splitTKCard.setVisibility(View.GONE);
        // Checking the button from code does not fire its click listener, so payType keeps
        // whatever value it already held until the user taps an option.
        wechat.setChecked(true);
        total.setText("确认支付 ¥" + totalRealPrice);
        // 团操卡余额文案
        String tkCardBalanceText;
        // Flag 1 shows a fixed label in place of the balance.
        if (!TextUtils.isEmpty(userOriginalFlag) && userOriginalFlag.equals("1")) {
            tkCardBalanceText = "团操卡原始会员";
        } else {
            tkCardBalanceText = String.format(Locale.getDefault(), "团操卡余额:¥%s", df.format(tkCardBalance));
        }
        SpannableString spannableString = new SpannableString(tkCardBalanceText);
        // Both spans start at index 3, right after 团操卡. With the label 团操卡原始会员 the larger red text
        // covers 原始会员; with a balance label such as 团操卡余额:¥12.00 it covers 余额:¥12.00.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true)
                , 3, tkCardBalanceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_ff6358)), 3, tkCardBalanceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tkCard.setText(spannableString);

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners set the payment codes: 0 for WeChat, 1 for Alipay, 2 for the card
                // balance.
                payType = "0";
            }
        });

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
            }
        });

        tkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double price;
                // An empty price counts as 0, so the balance check passes for any non-negative
                // balance.
                if (TextUtils.isEmpty(totalRealPrice)) {
                    price = 0;
                } else {
                    price = Double.parseDouble(totalRealPrice);
                }
                // The balance check applies only when the flag is empty or 0; flag 1 or any other
                // value skips it. For example, a balance of 50 against a price of 99 with flag 0
                // shows the shortfall dialog.
                if (tkCardBalance < price && (TextUtils.isEmpty(userOriginalFlag) || userOriginalFlag.equals("0"))) {
                    norDialog.msg("团操卡余额不足!")
                            .btnCancel("", null)
                            .btnOk("知道了", null)
                            .play();
                    // After the warning, the previously chosen way is clicked again, which
                    // re-checks its button and writes the same payType back. Any other value falls
                    // back to WeChat.
                    if (payType.equals("0"))
                        wechat.performClick();
                    else if (payType.equals("1"))
                        alipay.performClick();
                    else wechat.performClick();
                } else {
                    payType = "2";
                }
            }
        });


        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed product name shown in the header is passed to the inherited
                // checkoutOrder.
                checkoutOrder(0, layoutOpHeaderTvProductName.getText().toString().trim(), false);
            }
        });

        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.cancel();
            }
        });

        payDialog.show();
    }

    /**
     * Returns the default display's width in pixels, which the pay sheet uses to span the screen.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void onSelectedOk(String selectedChars, int tag) {
        // tag is used as the position in the advisor list. The chosen advisor's id is stored for
        // the order, and the advisor's name replaces the consultant prompt in a darker colour.
        if (pw4CharWheel.getDataRenewal() == null) {
            return;
        }
        RenewalProductDetailBean.AdvisorRenewalListBean bean = pw4CharWheel.getDataRenewal().get(tag);
        advisorId = bean.getAdvisorId();
        orderPayAutomaticConsultant.setTextColor(resColor(R.color.text2));
        orderPayAutomaticConsultant.setText(bean.getAdvisorName());
    }
}
