/*
 * Runs the page for buying a membership card on behalf of another person, whose phone number comes
 * in with the intent. init binds the views and sets the defaults, then initLayout reads the order
 * type and, for type 0, asks the presenter for the card; loadMemberCard and loadOfferSituationInfo
 * fill the shared price fields and rerun the pricing chain. Coupon, red packet and advisor choices
 * change shared state (coupon_selected, count, redPacketCash4Used, advisorId). Each time,
 * setSalePrice runs before realPayTotal so the total uses the current red packet amount.
 * Submitting needs the agreement toggle, then opens a bottom dialog whose confirm button passes
 * values captured at submit time to checkoutOrder.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.OrderPayInfoBandBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoFeaturedCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoMemberBean;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.CouponMemberUseBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean;
import com.gardetra.club.guangzhu.ui.buy.OrderUseCouponActivity;
import com.gardetra.club.guangzhu.ui.my.redpacket.RedpacketDetailsRemark;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.Pw4CharWheel;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;
import java.util.Locale;

/**
 * 为他人代买会籍卡 购买界面
 */
public class OrderPayCard4OneActivity extends OrderPayBaseActivity implements Pw4CharWheel.ICharsSelectedOkListener {

    /**
     * Log tag for the GzLog calls in onActivityResult and realPayTotal.
     */
    private static final String TAG = "OrderPayCard4OneActivit";


    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.aop_pay_layout_red_packet)
    RelativeLayout aopPayLayoutRedPacket;
    @BindView(R.id.aop_pay_layout_coupon)
    LinearLayout aopPayLayoutCoupon;
    @BindView(R.id.aop_pay_layout_coach)
    LinearLayout aopPayLayoutCoach;
    @BindView(R.id.aop_pay_pay_card_the_one_info_root)
    LinearLayout aopPayPayCardTheOneInfoRoot;
    @BindView(R.id.layout_order_pay_way_tkcard_splitline)
    View layoutOrderPayWayTkcardSplitline;

    @BindView(R.id.layout_order_pay_way_rb_tkcard)
    RadioButton layoutOrderPayWayRbTkcard;
    @BindView(R.id.layout_order_pay_way_rb_wechat)
    RadioButton layoutOrderPayWayRbWechat;
    @BindView(R.id.layout_order_pay_way_rb_alipay)
    RadioButton layoutOrderPayWayRbAlipay;
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)
    TextView layoutFmLdTuankeBottomTvOrderTotal;

    //会籍卡封面
    @BindView(R.id.layout_op_header_iv_cover)
    CornerImageView layoutOpHeaderIvCover;
    @BindView(R.id.layout_op_header_iv_cover_root)
    FrameLayout layoutOpHeaderIvCoverRoot;
    //会籍卡名
    @BindView(R.id.layout_op_header_tv_product_name)
    TextView layoutOpHeaderTvProductName;
    //会籍卡地址
    @BindView(R.id.layout_op_header_tv_loc_date)
    TextView layoutOpHeaderTvLocDate;
    //会籍卡售价
    @BindView(R.id.layout_op_header_tv_product_price)
    TextView layoutOpHeaderTvProductPrice;
    @BindView(R.id.aop_pay_price_product_root)
    LinearLayout aopPayPriceProductRoot;
    @BindView(R.id.aop_pay_tv_price_product)
    TextView aopPayTvPriceProduct;
    @BindView(R.id.aop_pay_tv_price_seat)
    TextView aopPayTvPriceSeat;
    @BindView(R.id.aop_pay_tv_price_sale)
    TextView aopPayTvPriceSale;

    /*优惠券*/
    @BindView(R.id.aop_pay_btn_order_coupon)
    TextView aopPayBtnOrderCoupon;

    @BindView(R.id.aop_pay_tv_order_coupon_state)
    TextView aopPayTvOrderCouponState;
    @BindView(R.id.layout_order_pay_rp_detail_root)
    LinearLayout layoutOrderPayRpDetailRoot;
    @BindView(R.id.layout_order_pay_rp_detail_tv_coupon_name)
    TextView layoutOrderPayRpDetailTvCouponName;
    @BindView(R.id.layout_order_pay_rp_detail_tv_coupon_value)
    TextView layoutOrderPayRpDetailTvCouponValue;
    /*结束*/

    /*红包*/
    @BindView(R.id.aop_pay_tv_red_packet_value)
    TextView aopPayTvRedPacketValue;
    @BindView(R.id.aop_pay_btn_red_packet)
    TextView aopPayBtnRedPacket;
    //第二行红包抵扣金额
    @BindView(R.id.layout_order_pay_rp_detail_tv_cash_value)
    TextView layoutOrderPayRpDetailTvCashValue;


    @BindView(R.id.aop_pay_btn_order_coach)
    TextView aopPayBtnOrderCoach;

    @BindView(R.id.aop_pay_card_the_one_et_input)
    EditText aopPayCardTheOneEtInput;


    @BindView(R.id.aop_pay_tv_pay_card_the_one_phone)
    TextView aopPayTvPayCardTheOnePhone;
    @BindView(R.id.aop_pay_switch_pay_card_anonymity)
    SwitchButton4iOS aopPayTvPayCardAnonymity;
    @BindView(R.id.aop_pay_switch_pay_card_notify_by_sms)
    SwitchButton4iOS aopPayTvPayCardNotifyBySms;
    @BindView(R.id.aop_pay_card_the_one_msg_root)
    LinearLayout aopPayCardTheOneMsgRoot;
    //购买协议
    @BindView(R.id.aop_pay_tv_pay_tip)
    GzTextView aopPayTvPayTip;
    //底部已优惠金额显示
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_offer_price)
    TextView tvOrderOfferPrice;
    @BindView(R.id.layout_fm_ld_tuanke_bottom_btn_order)
    TextView layoutFmLdTuankeBottomBtnOrder;


    private String remark;


    // 是否使用红包标志
    private int isSelectRedPack;
    /**
     * Phone number of the person the card is bought for; initLayout reads it from the intent and
     * shows it, and the pay dialog passes it to checkoutOrder.
     */
    private String paycardOnePhone;
    /**
     * Holds the remark returned by RedpacketDetailsRemark. The literal "remarkF" means no remark
     * has been written yet, and submitOrder turns it into an empty string. The same value is also
     * sent to the remark screen under the key "remarkF".
     */
    private String remarkF = "remarkF";
    // 使用次数券前的产品数量
    private Integer countBeforeCoupon;
    /**
     * Bottom dialog built anew by each setPayDialog call; its close icon cancels it.
     */
    Dialog payDialog;


    @Override
    public int layoutResId() {
        return R.layout.activity_order_pay_card_4_one;
    }

    /**
     * Views are bound first because every later step here touches the bound fields. The order
     * button starts disabled and is enabled only by realPayTotal once a valid count is seen.
     */
    @Override
    public void init() {
        ButterKnife.bind(this);
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));
        layoutOrderPayRpDetailRoot.setVisibility(View.GONE);
        //滑轮弹框，选择会籍顾问
        pw4CharWheel = new Pw4CharWheel(this);
        pw4CharWheel.setICharsSelectedOkListener(this);

        layoutOrderPayWayRbWechat.setChecked(true);
        layoutFmLdTuankeBottomBtnOrder.setEnabled(false);
        // 保证在开启键盘的一刹那不会跳到下方的edittext
        aopPayCardTheOneEtInput.setFocusable(false);
        aopPayCardTheOneEtInput.setFocusableInTouchMode(false);


        // Both switches start off, and turning either on only logs an analytics event. Their
        // states are read again in submitOrder.
        aopPayTvPayCardAnonymity.setChecked(false);
        aopPayTvPayCardAnonymity.setOnCheckedChangeListener((buttonView, checked) -> {
                if (checked) GzJAnalysisHelper.eventCount(this, "为Ta人代买会籍卡_匿名购买开关");
            });

        aopPayTvPayCardNotifyBySms.setChecked(false);
        aopPayTvPayCardNotifyBySms.setOnCheckedChangeListener((buttonView, checked) -> {
                if (checked) GzJAnalysisHelper.eventCount(this, "为Ta人代买会籍卡_发送短信通知");
            });

        // 购买协议
        aopPayTvPayTip.setSelected(false);


        aopPayCardTheOneEtInput.setText(remark);

        // initLayout reads the intent and starts the card request, so it has to run after the
        // views are bound.
        initLayout();
    }

    /**
     * One handler for all the bound clickable views. The branches that change pricing rerun
     * setSalePrice and then realPayTotal, so the bottom total matches the new choice.
     */
    @OnClick({R.id.layout_title_btn_back,
            R.id.aop_pay_btn_red_packet,
            R.id.aop_pay_layout_coach,
            R.id.aop_pay_btn_order_coupon,
            R.id.aop_pay_tv_pay_tip,
            R.id.aop_pay_card_the_one_et_input,
            R.id.layout_order_pay_way_rb_alipay,
            R.id.layout_order_pay_way_rb_wechat,
            R.id.layout_fm_ld_tuanke_bottom_btn_order
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "购买_按钮_返回");
                backDialog();
                break;
            case R.id.aop_pay_btn_order_coupon:
                // The shown header price text "¥0" blocks both discounts. The check compares the
                // displayed string, not a number.
                if (layoutOpHeaderTvProductPrice.getText().equals("¥0")) {
                    GzToastTool.instance(this).show("该产品已为最低价,无法使用优惠券和幸运红包!");
                    return;
                }
                GzJAnalysisHelper.eventCount(this, "购买_区域_优惠券");
                // With the red packet selected, the coupon screen gets the pre-discount price and,
                // as a separate extra, the total after the red packet. Without it, that total is
                // sent as the real price and no total extra is set. Order type 5 sends styleId as
                // the product id instead of productId. Request code 9000 is matched in
                // onActivityResult.
                if (aopPayBtnRedPacket.isSelected())
                    startActivityForResult(new Intent(this, OrderUseCouponActivity.class)
                                    // 最后选中的优惠券标签
                                    .putExtra("sunpig_coupon_selected_tag", coupon_selected_tag)
                                    // 参数传递
                                    .putExtra("sunpig_coupon_type", order_pay_type)
                                    .putExtra("sunpig_coupon_num", couponCanuseNum)
                                    .putExtra("sunpig_coupon_un_num", couponNouseNum)
                                    .putExtra("sunpig_coupon_product_id",
                                            order_pay_type == 5 ? styleId : productId)
                                    .putExtra("sunpig_coupon_real_price", originPrice)
                                    .putExtra("sunpig_coupon_totalReal_price", totalWithoutCouponPrice)
                            , 9000);
                else startActivityForResult(new Intent(this, OrderUseCouponActivity.class)
                                .putExtra("sunpig_coupon_selected_tag", coupon_selected_tag)
                                // 参数传递
                                .putExtra("sunpig_coupon_type", order_pay_type)
                                .putExtra("sunpig_coupon_num", couponCanuseNum)
                                .putExtra("sunpig_coupon_un_num", couponNouseNum)
                                .putExtra("sunpig_coupon_product_id",
                                        order_pay_type == 5 ? styleId : productId)
                                .putExtra("sunpig_coupon_real_price", totalWithoutCouponPrice)
                        , 9000);
                break;
            case R.id.aop_pay_btn_red_packet:
                if (layoutOpHeaderTvProductPrice.getText().equals("¥0")) {
                    GzToastTool.instance(this).show("该产品已为最低价,无法使用优惠券和幸运红包!");
                    return;
                }
                // A chosen coupon whose getRelationRedPacket is 0 cannot be combined with the red
                // packet, so the toggle is refused. The block below still rewrites the label from
                // the current selection.
                if (coupon_selected_tag != -1 && coupon_selected.getRelationRedPacket() == 0)
                    GzToastTool.instance(this).show("当前幸运红包不可以与优惠券同时使用");
                else
                    aopPayBtnRedPacket.setSelected(!aopPayBtnRedPacket.isSelected());

                // isSelectRedPack mirrors the toggle as 1 or 0. The label shows the balance as a
                // deduction when the packet is selected and as the remaining balance otherwise;
                // setSalePrice then replaces it with the capped amount.
                if (aopPayBtnRedPacket.isSelected()) {
                    isSelectRedPack = 1;
                    aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "- ¥%s", GzCharTool.formatNum4SportRecord(redPacket, 2)));
                } else {
                    isSelectRedPack = 0;
                    aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "余额¥%s", GzCharTool.formatNum4SportRecord(redPacket, 2)));
                }
                setSalePrice();
                realPayTotal();
                break;
            case R.id.aop_pay_layout_coach:
                GzJAnalysisHelper.eventCount(this, "购买_区域_会籍顾问");
                if (pw4CharWheel != null) {
                    if (pw4CharWheel.getData() != null && !pw4CharWheel.getData().isEmpty()) {
                        // Focus on the remark field is dropped and the keyboard hidden before the
                        // wheel appears over the page.
                        if (aopPayCardTheOneEtInput.isFocusable()) {
                            aopPayCardTheOneEtInput.setFocusable(false);
                            aopPayCardTheOneEtInput.setFocusableInTouchMode(false);
                            SysUtils.hideKeyboard(this, aopPayCardTheOneEtInput);
                        }
                        pw4CharWheel.setTitle("请选择会籍顾问");
                        pw4CharWheel.show(view);
                        pw4CharWheel.setTitle("");
                    } else GzToastTool.instance(this).show("暂无会籍顾问可选!");
                } else {
                    GzToastTool.instance(this).show("异常!");
                }
                break;
            // Toggles the agreement state that submitOrder requires before it opens the pay
            // dialog.
            case R.id.aop_pay_tv_pay_tip:
                aopPayTvPayTip.setSelected(!aopPayTvPayTip.isSelected());
                break;
            case R.id.layout_fm_ld_tuanke_bottom_btn_order:
                submitOrder();
                break;
            // These page radio buttons only set payType; setPayDialog resets payType to "0"
            // whenever the dialog opens.
            case R.id.layout_order_pay_way_rb_alipay:
                payType = "1";//支付宝
                break;
            // The remark field is not focusable, so a tap opens RedpacketDetailsRemark with
            // request code 1. The result comes back in onActivityResult with result code 2.
            case R.id.aop_pay_card_the_one_et_input:
                Intent intent = new Intent(OrderPayCard4OneActivity.this,
                        RedpacketDetailsRemark.class);

                intent.putExtra("remarkF", remarkF);
                startActivityForResult(intent, 1);
                break;
            case R.id.layout_order_pay_way_rb_wechat:
                payType = "0";//微信
                break;
            default:
                break;
        }
    }

    /**
     * 查询红包、优惠券的使用情况
     */
    public void inquireOfferInfo(int offerType, double costprice, String productid) {
        // loadMemberCard passes offer type 0 here. The presenter's answer arrives in
        // loadOfferSituationInfo.
        presenter.loadOfferSituationInfo(offerType, costprice, productid);
    }

    @Override
    public void onSelectedOk(String name, int index) {
        // The index comes from the wheel, whose data is the advisor list given in loadMemberCard.
        if (pw4CharWheel.getData() == null) return;
        OrderPayInfoMemberBean.AdvisorListBean bean = pw4CharWheel.getData().get(index);
        // Keeps the chosen advisor's id in advisorId and shows the advisor's name in the advisor
        // row with the normal text color.
        advisorId = bean.getAdvisorId();
        aopPayBtnOrderCoach.setTextColor(resColor(R.color.text2));
        aopPayBtnOrderCoach.setText(bean.getAdvisorName());
    }

    @Override
    public void loadMemberCard(OrderPayInfoMemberBean bean) {
        // Status 0 means success; any other status only toasts the message and leaves every field
        // unchanged.
        if (bean.status == 0) {
            couponNouseNum = bean.getUnCouponNum();
            couponCanuseNum = bean.getCouponNum();
            product_price = bean.getPrice();
            productId = bean.getMembershipId();
            redPacket = bean.getRedPacket();
            storeId = bean.getStoreId();

            GzImgLoader.instance().displayImgByCorner(
                    this,
                    ViewUtils.INSTANCE.initMemberCardCover(bean.getMembershipType()),
                    layoutOpHeaderIvCover, 5);
            layoutOpHeaderTvProductName.setText(bean.getMembershipName());

            // A store name with exactly three parts split by "·" shows only the third part. For
            // example "A·B·C" shows "C", while "A·B" or a name without "·" is shown whole.
            StringBuilder sbStoreName = new StringBuilder();
            String storeName = bean.getStoreName();
            if (storeName.contains("·")) {
                String[] sn = storeName.split("·");
                if (sn.length == 3)
                    sbStoreName.append(sn[2]);
                else
                    sbStoreName.append(storeName);
            } else
                sbStoreName.append(storeName);
            layoutOpHeaderTvLocDate.setText(sbStoreName);

            // Advisors go into the wheel only when the list has entries. A null or empty list
            // leaves the wheel without data, so the advisor row reports that there are none.
            List<OrderPayInfoMemberBean.AdvisorListBean> listAdvisors = bean.getAdvisorList();
            if (listAdvisors != null && !listAdvisors.isEmpty())
                pw4CharWheel.setData(listAdvisors, 0);

            // Starts the offer query, whose answer reruns the same pricing chain in
            // loadOfferSituationInfo with the server's coupon counts and red packet balance. The
            // local pass below shows prices from the card data in the meantime.
            inquireOfferInfo(0, product_price, productId);
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            setSalePrice();
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            realPayTotal();
        } else GzToastTool.instance(this).show(bean.msg);
    }

    /**
     * 红包优惠券使用情况加载
     */
    @Override
    public void loadOfferSituationInfo(OrderOfferSituationInfoBean bean) {
        if (bean.status == 0) {
            couponCanuseNum = bean.getData().getCouponMemberCount();
            couponNouseNum = bean.getData().getCouponMemberNoUseCount();
            redPacket = bean.getData().getFundPrice();

            // Same chain as loadMemberCard. setSalePrice must come before realPayTotal because the
            // total reads redPacketCash4Used.
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            setSalePrice();
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            realPayTotal();
        } else
            GzToastTool.instance(this).show(bean.msg);
    }

    /**
     * This page does nothing with renewal, featured coach or band data.
     */
    @Override
    public void onLoadRenewalCard(RenewalProductDetailBean bean) {

    }

    @Override
    public void ladedFeatured(OrderPayInfoFeaturedCoachBean bean) {

    }

    @Override
    public void loadedBands(OrderPayInfoBandBean bean) {

    }

    /**
     * 选择优惠券回调结果
     * 填写备注回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the result code the coupon screen sends back with a choice; the tag defaults to
        // -1 when the extra is absent.
        if (requestCode == 9000 && resultCode == 9001) {
            coupon_selected_tag = data.getIntExtra("selected_coupon_tag", -1);
            GzLog.e(TAG, "onActivityResult: 选择的优惠券\n下标=" + coupon_selected_tag);
            coupon_selected = data.getParcelableExtra("selected_coupon");
            // A count coupon applied earlier has already lowered count. count is restored from
            // countBeforeCoupon before the new choice is applied, so two count coupons picked in a
            // row do not stack.
            if (countBeforeCoupon != null) {
                count = countBeforeCoupon;
                countBeforeCoupon = null;
            }
            if (coupon_selected != null) {
                aopPayBtnOrderCoupon.setTextColor(resColor(R.color.color_ff6042));
                layoutOrderPayRpDetailTvCouponName.setText(coupon_selected.getCouponName());
                layoutOrderPayRpDetailTvCouponValue.setTextColor(resColor(R.color.color_my_redpacket_list_price));
                // A coupon whose getCouponEDate equals "shower" counts as a count coupon: its
                // price is a number of units, not money.
                boolean isShower = coupon_selected.getCouponEDate() != null && coupon_selected.getCouponEDate()
                        .equals("shower");
                double couponPrice = coupon_selected.getCouponPrice();
                aopPayBtnOrderCoupon
                        .setText(isShower ? "抵扣" + couponPrice + "次"
                                : String.format(Locale.CHINESE, "- ¥%s", GzCharTool.formatNum4SportRecord(couponPrice, 2)));

                // For example, count 3 and a 2-unit coupon give floor(1) = 1, and the detail row
                // shows (3 − 1) × product_price. A coupon larger than count brings count down to
                // 0.
                if (isShower) {
                    countBeforeCoupon = count;
                    double temp = Math.floor(count - couponPrice);
                    count = count - couponPrice < 0 ? 0 : (int) temp;
                    layoutOrderPayRpDetailTvCouponValue
                            .setText(
                                    String.format(Locale.CHINESE, "- ¥%s", GzCharTool
                                            .formatNum4SportRecord((countBeforeCoupon - count) * product_price, 2))
                            );
                } else
                    layoutOrderPayRpDetailTvCouponValue
                            .setText(aopPayBtnOrderCoupon.getText());

            } else {
                // With no coupon returned, the detail row falls back to a grey ¥0 and the coupon
                // counts are shown again.
                layoutOrderPayRpDetailTvCouponValue.setTextColor(resColor(R.color.color_grey_900));
                layoutOrderPayRpDetailTvCouponValue.setText("¥0");
                layoutOrderPayRpDetailTvCouponName.setText("红包券");
                aopPayBtnOrderCoupon.setTextColor(resColor(R.color.color_ff6042));
                setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            }

            // count or the coupon may have changed, so the red packet cap is recomputed before the
            // total.
            setSalePrice();
            realPayTotal();
        }
        // Remark result: a null intent keeps the previous remarkF, and the field is refreshed from
        // remarkF either way.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                remarkF = data.getStringExtra("remark");
            }
            aopPayCardTheOneEtInput.setText(remarkF);
            GzLog.e(TAG, "备注返回info:" + data);
        }

    }


    /**
     * 初始化界面
     */
    private void initLayout() {

        // order_pay_type defaults to -1 when the extra is absent; only type 0 sets the title,
        // starts the card load and shows the coupon row.
        Intent intent = getIntent();
        // 获取订单类型
        order_pay_type = intent.getIntExtra("sunpig_order_pay_type", -1);
        // 是否来自订单详情，设置标识
        payFromOrderDetail = intent.getBooleanExtra("sunpig_order_pay_from_detail", false);

        paycardOnePhone = intent.getStringExtra("sunpig_order_paycard_one_phone");
        aopPayTvPayCardTheOnePhone.setText(paycardOnePhone);

        // 购买会籍卡
        if (order_pay_type == 0) {
            layoutTitleTvTitle.setText("会籍卡");

            loadingDialog.start();
            String product_id = intent.getStringExtra("sunpig_order_pay_product_id");
            presenter.loadMemberCard(product_id, true);

            aopPayPriceProductRoot.setVisibility(View.GONE);
            aopPayLayoutCoupon.setVisibility(View.VISIBLE);
        }

        // 初始化购买协议
        storeId = GzSpUtil.instance().storeId();
        aopPayTvPayTip.initOrderPayDeal(order_pay_type, storeId, "");
    }

    /**
     * 根据所选优惠券计算红包可抵扣金额
     */
    private void setSalePrice() {
        // The red packet may only cover what the coupon leaves. A count coupon has already taken
        // its units off count, so only a money coupon is subtracted here; for example, price 100,
        // count 1, a 30 coupon and a 100 balance give 70 usable.
        if (coupon_selected != null) {
            double couPrice = "shower".equals(coupon_selected.getCouponEDate()) ? 0 : coupon_selected.getCouponPrice();
            // The amount left for the red packet after the money coupon. Zero or less means the
            // coupon already covers the whole price.
            double countCanUseRedPacket = product_price * (double) count - couPrice;
            if (countCanUseRedPacket > 0) {
                // 判断当前红包是不是满足抵扣费用
                redPacketCash4Used = redPacket <= countCanUseRedPacket ?
                        redPacket : countCanUseRedPacket;
                layoutOrderPayRpDetailTvCashValue
                        .setText(aopPayBtnRedPacket.isSelected() ?
                                String.format(Locale.CHINESE, "- ¥%s", GzCharTool.formatNum4SportRecord(redPacketCash4Used, 2)) : "¥0");

                aopPayTvRedPacketValue.setText(
                        aopPayBtnRedPacket.isSelected() ?
                                String.format(Locale.CHINESE, "- ¥%s", GzCharTool.formatNum4SportRecord(redPacketCash4Used, 2))
                                : String.format(Locale.CHINESE, "余额¥%s", GzCharTool.formatNum4SportRecord(redPacket, 2)));
            } else {
                // When nothing is left, the red packet is deselected and its usable amount is set
                // to 0, so realPayTotal subtracts nothing.
                if (aopPayBtnRedPacket.isSelected()) aopPayBtnRedPacket.setSelected(false);
                layoutOrderPayRpDetailTvCashValue.setText("¥0");
                aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "余额¥%s", GzCharTool.formatNum4SportRecord(redPacket, 2)));

                redPacketCash4Used = 0;
            }
        } else {
            // Without a coupon, the usable amount is the balance capped at price × count. For
            // example, a balance of 150 on a 100 × 1 order gives 100.
            redPacketCash4Used = redPacket > product_price * (double) count ? product_price *
                    (double) count : redPacket;
            layoutOrderPayRpDetailTvCashValue
                    .setText(aopPayBtnRedPacket.isSelected() ? String.format(Locale.CHINESE, "- ¥%s", GzCharTool.formatNum4SportRecord(redPacketCash4Used, 2)) : "¥0");

            aopPayTvRedPacketValue.setText(aopPayBtnRedPacket.isSelected() ?
                    String.format(Locale.CHINESE, "- ¥%s", GzCharTool.formatNum4SportRecord(redPacketCash4Used, 2))
                    : String.format(Locale.CHINESE, "余额¥%s", GzCharTool.formatNum4SportRecord(redPacket, 2)));
        }

        // The cash row is grey when it reads ¥0 and uses the red packet color otherwise.
        layoutOrderPayRpDetailTvCashValue
                .setTextColor(resColor(layoutOrderPayRpDetailTvCashValue.getText()
                        .equals("¥0") ? R.color.color_grey_900 : R.color.color_my_redpacket_list_price));
    }


    /**
     * 检查订单提交合法性
     */
    private void submitOrder() {
        GzJAnalysisHelper.eventCount(this, "购买_按钮_提交");
        //这里匿名和短信默认不使用，需要时有人为操作
        if (!aopPayTvPayTip.isSelected()) {
            GzToastTool.instance(OrderPayCard4OneActivity.this).show("请阅读并同意购买协议!");
            return;
        }
        // The remark text, SMS and anonymous switches are read now and passed to the dialog, so
        // later changes on the page do not reach this dialog. The "remarkF" placeholder (no remark
        // written yet) is sent as an empty remark.
        String str = "remarkF".equals(remarkF) ? "" : remarkF;
        boolean notifyBySMS = aopPayTvPayCardNotifyBySms.isChecked();
        boolean anonymityFlag = aopPayTvPayCardAnonymity.isChecked();
        setPayDialog(str, notifyBySMS, anonymityFlag);

    }

    /**
     * Builds a dialog at the bottom of the screen, as wide as the screen, on every call. msg,
     * notifyBySMS and anonymityFlag are captured by the confirm listener.
     */
    public void setPayDialog(final String msg, final boolean notifyBySMS, final boolean anonymityFlag) {
        payDialog = new Dialog(this, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_order_pay_dialog_view, null);
        payDialog.setContentView(view);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getScreenWidth(this);
        params.y = 0;
        window.setAttributes(params);
        ImageView ivOrderPayDialogClose = (ImageView) view.findViewById(R.id.iv_order_pay_dialog_close);

        TextView tvOrderPayDialogDone = (TextView) view.findViewById(R.id.tv_pay_dialog_order_total);
        RadioButton rbWeixin, rbAlipay, rbGzcard;
        View splitLine;
        rbWeixin = (RadioButton) view.findViewById(R.id.layout_order_pay_way_rb_wechat);
        rbAlipay = (RadioButton) view.findViewById(R.id.layout_order_pay_way_rb_alipay);
        rbGzcard = (RadioButton) view.findViewById(R.id.layout_order_pay_way_rb_tkcard);
        splitLine = view.findViewById(R.id.layout_order_pay_way_tkcard_splitline);
        //隐藏屏蔽团操卡支付
        rbGzcard.setVisibility(View.GONE);
        splitLine.setVisibility(View.GONE);
        //微信为默认支付方式
        rbWeixin.setChecked(true);
        // payType is reset to WeChat ("0") each time the dialog opens, so it matches the checked
        // radio button whatever was chosen on the page.
        payType = "0";
        //显示支付总额
        tvOrderPayDialogDone.setText("确认支付 ¥" + totalRealPrice);
        //显示团操卡余额
        String keepCards = "";
        // userOriginalFlag "1" shows a fixed label instead of the balance.
        if (!TextUtils.isEmpty(userOriginalFlag) && userOriginalFlag.equals("1")) {
            keepCards = "团操卡原始会员";
        } else {
            keepCards = String.format(Locale.getDefault(),
                    "团操卡余额:¥%s", df.format(tkCardBalance));
        }
        SpannableString spanKeepCards = new SpannableString(keepCards);
        // Both spans start at index 3, after the three-character prefix. For "团操卡余额:¥12.00" they
        // style "余额:¥12.00", and for "团操卡原始会员" they style the last four characters.
        spanKeepCards.setSpan(new AbsoluteSizeSpan(14, true),
                3, keepCards.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanKeepCards.setSpan(new ForegroundColorSpan(resColor(R.color.color_ff6358)),

                3, keepCards.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        rbGzcard.setText(spanKeepCards);

        rbWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "0";
            }
        });
        rbAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
            }
        });
        rbGzcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty total parses as 0. If the balance is below the total and the flag is
                // empty or "0", a notice is shown and the previous way (Alipay for "1", otherwise
                // WeChat) is clicked again. Otherwise payType becomes "2".
                double totalPrice = TextUtils.isEmpty(totalRealPrice) ? 0 : Double.parseDouble(totalRealPrice);
                if (tkCardBalance < totalPrice && (TextUtils.isEmpty(userOriginalFlag) || userOriginalFlag.equals("0"))) {
                    norDialog.msg("团操卡余额不足!").btnCancel("", null).btnOk("知道了", null).play();
                    if (payType.equals("0")) {
                        rbWeixin.performClick();
                    } else if (payType.equals("1")) {
                        rbAlipay.performClick();
                    } else {
                        rbWeixin.performClick();
                    }
                } else {
                    payType = "2";
                }

            }
        });

        // Confirm passes the captured remark, switch states and phone to checkoutOrder, together
        // with the current product name and red packet selection.
        tvOrderPayDialogDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交订单

                        checkoutOrder(order_pay_type,
                                layoutOpHeaderTvProductName.getText().toString()
                                        .trim(),
                                msg,
                                paycardOnePhone,
                                notifyBySMS,
                                anonymityFlag,
                                aopPayBtnRedPacket.isSelected());

            }
        });

        ivOrderPayDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.cancel();
            }
        });

        payDialog.show();
    }

    /**
     * Reads the default display's pixel width through WindowManager; the pay dialog uses it to
     * span the screen.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * 计算总金额
     */
    void realPayTotal() {
        GzLog.e(TAG, "realPayTotal: 实付金额\n产品数量=" + count);
        // count -1 marks an invalid quantity: the total shows an error text and ordering stays
        // disabled.
        if (count == -1) {
            layoutFmLdTuankeBottomTvOrderTotal.setText("金额异常");
            layoutFmLdTuankeBottomBtnOrder.setEnabled(false);
            return;
        }
        //不含优惠券，红包的价格
        originPrice = String.valueOf(product_price * (double) count);
        // This subtracts the usable red packet amount whenever the packet is selected, then adds
        // the seat fee; for example, 100 × 1 − 20 + 0 = 80, and with a 30 coupon the total becomes
        // 50.
        double total = product_price * (double) count        // 总数
                - (aopPayBtnRedPacket.isSelected() ? redPacketCash4Used : 0)        // 红包
                + seatPrice;                                            // 服务费
        // 优惠券
        double totalWithCoupon = total - (coupon_selected == null || "shower".equals(coupon_selected.getCouponEDate()) ? 0 : coupon_selected.getCouponPrice());
        GzLog.e(TAG, "realPayTotal: 实付金额\n" + totalWithCoupon);


        // Clamped to 0 so that a large coupon cannot give a negative total.
        // totalWithoutCouponPrice keeps the amount before the coupon.
        totalWithCoupon = totalWithCoupon < 0 ? 0 : totalWithCoupon;
        totalWithoutCouponPrice = df.format(total);

        // An order reopened from order detail shows realPrice2Pay instead of the computed total.
        if (payFromOrderDetail)
            totalRealPrice = df.format(realPrice2Pay);
        else
            totalRealPrice =
                    df.format(totalWithCoupon);

        // For order type 1, a user whose userOriginalFlag is "1" pays 0.
        if (order_pay_type == 1) {
            if (!TextUtils.isEmpty(userOriginalFlag) && userOriginalFlag.equals("1"))
                totalRealPrice = "0";
        }
        String formatTotal = String.format(Locale.getDefault(), "¥%s", totalRealPrice);
        SpannableString total_spStr = new SpannableString(formatTotal);
        // Only the "¥" sign (index 0 to 1) is drawn at 12dp.
        total_spStr.setSpan(new AbsoluteSizeSpan(12, true),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        layoutFmLdTuankeBottomTvOrderTotal.setText(total_spStr);

        // Savings are originPrice minus the shown total; for example, 100 − 50 gives 50 as the
        // saved amount.
        String price = String.format(Locale.getDefault(), "(已优惠%s元)", GzCharTool
                .formatNum4SportRecord((Double.valueOf(originPrice)
                        - Double.valueOf(totalRealPrice)), 2));
        tvOrderOfferPrice.setText(price);

        // The order button, disabled in init, is enabled once a valid total is shown.
        if (!layoutFmLdTuankeBottomBtnOrder.isEnabled())
            layoutFmLdTuankeBottomBtnOrder.setEnabled(true);
    }
}
