/*
 * Renders and settles a purchase screen for several product kinds (membership card, group class,
 * private coaching, shower, locker, group class card and band), keyed by the inherited
 * order_pay_type. initLayout takes one of two routes. An order reopened from its detail screen is
 * rebuilt from the parcelled OrderDetailKtSubBean and fed straight into the load callbacks. A
 * fresh purchase asks the presenter, whose replies arrive in those same callbacks. Each callback
 * fills the header, asks for coupon and red packet availability, and reruns setProductPrice,
 * setSalePrice and realPayTotal over the shared price fields; count changes, coupon results and
 * red packet toggles rerun the same chain. Submitting checks the agreement tick and the group
 * class card balance, then either confirms a friend purchase or opens the bottom pay sheet, and
 * both routes end in checkoutOrder.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.bean.OrderDetailKtSubBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoBandBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoFeaturedCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoLockerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoMemberBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoShowerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTkcardBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTuankeBean;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.CouponMemberUseBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean;
import com.gardetra.club.guangzhu.ui.buy.OrderUseCouponActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzSpanCenterVertical;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PayCountManager;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.Pw4CharWheel;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static com.gardetra.club.guangzhu.utils.GzCharTool.formatNum4SportRecord;

/**
 * 支付订单
 */
public class OrderPayActivity extends OrderPayBaseActivity implements PayCountManager.ICountChangeListener,
        SwitchButton4iOS.OnCheckedChangeListener,
        Pw4CharWheel.ICharsSelectedOkListener {
    /**
     * Log tag for the GzLog output written by the price, coupon and count calculations.
     */
    private static final String TAG = "OrderPayActivity";

    /**
     * Back button in the title bar; onClick routes it to backDialog after logging an analytics
     * event.
     */
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    /**
     * Wrapper around the cover image. Products shown with a local icon (locker, shower, group
     * class card) get a 1dp padding on it.
     */
    @BindView(R.id.layout_op_header_iv_cover_root)
    FrameLayout layoutOpHeaderIvCoverRoot;
    @BindView(R.id.layout_op_header_iv_cover)
    CornerImageView layoutOpHeaderIvCover;
    /**
     * Product name; its trimmed text is also what checkoutOrder receives at submit.
     */
    @BindView(R.id.layout_op_header_tv_product_name)
    TextView layoutOpHeaderTvProductName;
    /**
     * Header price filled by setProductPrice. The coupon and red packet handlers compare its text
     * with "¥0" to detect a product that is already at its lowest price.
     */
    @BindView(R.id.layout_op_header_tv_product_price)
    TextView layoutOpHeaderTvProductPrice;
    /**
     * Secondary header line. It shows room, seat, store and date for group classes, the course
     * label or product name for coaching, the store for membership cards, the use count for
     * showers, the expiry days for lockers and the spec for bands.
     */
    @BindView(R.id.layout_op_header_tv_loc_date)
    TextView layoutOpHeaderTvLocDate;

    // 介绍文字
    @BindView(R.id.aop_pay_tv_pay_tip)
    GzTextView aopPayTvPayTip;

    /**
     * Checked by default in init; clicking it sets payType to "0".
     */
    @BindView(R.id.layout_order_pay_way_rb_wechat)
    RadioButton layoutOrderPayWayRbWechat;
    @BindView(R.id.layout_order_pay_way_rb_alipay)
    RadioButton layoutOrderPayWayRbAlipay;
    /**
     * Group class card option, shown only when changeVisibility gets rbStyleEnable true;
     * loadedTuanke writes the card balance into its label.
     */
    @BindView(R.id.layout_order_pay_way_rb_tkcard)
    RadioButton layoutOrderPayWayRbTkcard;

    @BindView(R.id.layout_order_pay_way_tkcard_splitline)
    View layoutOrderPayWayTkcardSplitline;

    // 购卡人
    @BindView(R.id.aop_pay_present_root)
    RelativeLayout aopPayPresentRoot;
    /**
     * Its background is tinted grey with SRC_ATOP for membership card orders.
     */
    @BindView(R.id.aop_pay_present_input_bg_layout)
    FrameLayout aopPayPresentInputBgLayout;
    /**
     * Gift switch. onCheckedChanged shows or hides the phone input, and its checked state turns a
     * membership submit into a friend purchase.
     */
    @BindView(R.id.aop_pay_present_switch)
    SwitchButton4iOS aopPayPresentSwitch;
    @BindView(R.id.aop_pay_present_input_root)
    LinearLayout aopPayPresentInputRoot;
    /**
     * Friend phone number; it is trimmed and must be non-empty before the purchase confirm dialog
     * appears.
     */
    @BindView(R.id.aop_pay_present_et_input)
    EditText aopPayPresentEtInput;

    /**
     * Advisor picker button; onSelectedOk replaces its text with the chosen advisor's name.
     */
    @BindView(R.id.aop_pay_btn_order_coach)
    TextView aopPayBtnOrderCoach;

    // 订单产品数量布局
    @BindView(R.id.aop_pay_layout_coach)
    LinearLayout aopPayLayoutCoach;
    /**
     * Quantity row, shown only when the first argument of changeVisibility is true.
     */
    @BindView(R.id.aop_pay_layout_order_count)
    LinearLayout aopPayLayoutOrderCount;
    /**
     * Container handed to PayCountManager, which draws the quantity stepper inside it.
     */
    @BindView(R.id.layout_order_pay_count)
    LinearLayout layoutOrderPayCount;

    // 显示计算过程
    @BindView(R.id.aop_pay_price_product_root)
    LinearLayout aopPayPriceProductRoot;
    /**
     * Price breakdown row; changeVisibility hides its root on every call.
     */
    @BindView(R.id.aop_pay_tv_price_product)
    TextView aopPayTvPriceProduct;
    /**
     * Shows the discount text written at the top of setSalePrice.
     */
    @BindView(R.id.aop_pay_tv_price_sale)
    TextView aopPayTvPriceSale;

    // 团课价格详情
    @BindView(R.id.ll_pay_price_seat)
    LinearLayout llPriceSeat;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    /**
     * Seat price for group classes, written by loadedTuanke with a leading space and ¥.
     */
    @BindView(R.id.aop_pay_tv_price_seat)
    TextView aopPayTvPriceSeat;

    // 优惠券、红包——优惠，当前正在使用的
    @BindView(2131363875)
    LinearLayout layoutOrderPayRpDetailRoot;
    /**
     * Red packet amount actually applied. setSalePrice writes it and shows it grey when it reads
     * "¥0".
     */
    @BindView(2131363876)
    TextView layoutOrderPayRpDetailTvCashValue;
    /**
     * Name of the applied coupon, or the default red packet coupon label when none is chosen.
     */
    @BindView(2131363877)
    TextView layoutOrderPayRpDetailTvCouponName;
    /**
     * Value of the applied coupon. For a shower coupon this is the number of uses times the unit
     * price, not the use count itself.
     */
    @BindView(2131363878)
    TextView layoutOrderPayRpDetailTvCouponValue;

    // 优惠券、红包——待选择，优惠
    @BindView(R.id.aop_pay_layout_red_packet)
    RelativeLayout aopPayLayoutRedPacket;
    /**
     * Red packet text: "- ¥x" while the red packet is applied, otherwise a balance text.
     */
    @BindView(R.id.aop_pay_tv_red_packet_value)
    TextView aopPayTvRedPacketValue;
    /**
     * Red packet toggle. Its selected state decides whether redPacket is subtracted in
     * realPayTotal and which extras the coupon screen receives.
     */
    @BindView(R.id.aop_pay_btn_red_packet)
    TextView aopPayBtnRedPacket;

    // 优惠券、红包——输入框
    @BindView(R.id.aop_pay_layout_coupon)
    LinearLayout aopPayLayoutCoupon;
    /**
     * Coupon entry that opens OrderUseCouponActivity; after checkCountChanged it shows the chosen
     * coupon's value.
     */
    @BindView(R.id.aop_pay_btn_order_coupon)
    TextView aopPayBtnOrderCoupon;

    @BindView(R.id.aop_pay_tv_order_coupon_state)
    TextView aopPayTvOrderCouponState;
    /**
     * Split line above the red packet row. changeVisibility toggles it together with that row, and
     * the detail path hides it in realPayTotal.
     */
    @BindView(R.id.aop_pay_red_packet_split_line)
    View aopPayCouponSplitLine;

    /**
     * Submit button. init disables it until realPayTotal finishes a price, and onNetState ties it
     * to the network state.
     */
    @BindView(R.id.layout_fm_ld_tuanke_bottom_btn_order)
    TextView layoutFmLdTuankeBottomBtnOrder;
    /**
     * Bottom total; realPayTotal draws its ¥ sign at 12sp.
     */
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)
    TextView layoutFmLdTuankeBottomTvOrderTotal;
    /**
     * Saved amount: originPrice minus totalRealPrice, plus previousSalesVal in the detail path.
     */
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_offer_price)
    TextView tvOrderOfferPrice;

    /**
     * Style id of a featured coach course, read from the intent and passed to
     * loadFeaturedCoachInfo.
     */
    private String appstyleId;
    /**
     * A value of "3" selects the featured coach branch in normalOrderPayInfo and the featured
     * agreement text at the end of initLayout.
     */
    private String curriculumType;
    /**
     * Set to 1 when the red packet toggle ends selected and 0 otherwise; checkCountChanged reads
     * it to rewrite the red packet text after a coupon change.
     */
    private int isSelectRedPack;

    // Dialog
    Dialog payDialog;
    /**
     * Number of shower uses covered by a shower coupon. checkCountChanged sets it, and
     * realPayTotal subtracts it from count before multiplying by the unit price.
     */
    private int deductCountForShower = 0;
    /**
     * True for a multi-use shower package (getIsOnce not 1). The coupon and red packet clicks then
     * only show a toast.
     */
    private boolean isShowerBox = false;
    // 是否为团课
    private Boolean isTuanke = false;
    // 单价
    private Double price = 0d;

    /**
     * Discount already applied to an order reopened from its detail screen; realPayTotal adds it
     * to the displayed saved amount.
     */
    private double previousSalesVal = 0;
    /**
     * Read from the intent in initLayout. In the detail path realPayTotal hides the coupon row
     * when it equals "0".
     */
    private String isUseredPacket = "1";

    @Override
    public int layoutResId() {
        return R.layout.activity_order_pay;
    }

    /**
     * Order matters here: views must be bound before any field is touched, and payCountManager
     * must exist before initLayout, because several initLayout branches call setCurrentValue and
     * setEnable on it.
     */
    @Override
    public void init() {
        ButterKnife.bind(this);

        // Title bar background is forced to white.
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));
        // 默认选中微信
        layoutOrderPayWayRbWechat.setChecked(true);
        // 默认未勾选订单须知
        aopPayTvPayTip.setSelected(false);
        // 因为loadingProduct加载需要时间,按钮默认不让点击
        layoutFmLdTuankeBottomBtnOrder.setEnabled(false);
        /******************************************购买产品数量管理*******************************************************/
        payCountManager = PayCountManager.init(this, layoutOrderPayCount);
        // Registers this activity so that every quantity change reaches onCountChange and reruns
        // the price chain.
        payCountManager.addCountChangeListener(this);
        /*****************************************************************************************************************/

        initLayout();

        // The gift switch reports its changes to onCheckedChanged.
        aopPayPresentSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Reads the intent, sets up the screen for one product kind and finally initialises the
     * agreement text; the detail and fresh-purchase routes split on payFromOrderDetail.
     */
    private void initLayout() {
        // One dp in pixels, used as padding around the local icon covers.
        int padding = ViewUtils.INSTANCE.dp2px(getResources(), 1);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent. normalOrderPayInfo treats -1 as bad data and
        // disables the order actions.
        order_pay_type = intent.getIntExtra("sunpig_order_pay_type", -1);
        curriculumType = intent.getStringExtra("sunpig_coach_curriculumType");
        payFromOrderDetail = intent.getBooleanExtra("sunpig_order_pay_from_detail", false);
        isUseredPacket = intent.getStringExtra("sunpig_order_pay_isredpacket");
        String courseType = "";
        // The order's type code is mapped to an order_pay_type (1→0, 6→1, 2/7/10→2, 3→5, 4→3, 5→4,
        // 8→12), and the matching load callback is called directly with a locally built bean.
        if (payFromOrderDetail) {
            OrderDetailKtSubBean bean = intent.getParcelableExtra("sunpig_order_pay_detail");
            FmOrderListBean orderBean = bean.getOrderBean();
            // Receivable amount of the existing order. In this path setSalePrice and realPayTotal
            // price from it instead of product_price times count.
            realPrice2Pay = orderBean.getReceivable();
            voucherId = orderBean.getVoucherId();
            int orderType = orderBean.getType();
            // 不显示连接
            aopPayTvPayTip.setSelected(true);
            // The agreement is marked as agreed while hidden, so the submit check passes; the
            // membership and coaching types undo this after the switch.
            aopPayTvPayTip.setVisibility(View.GONE);
            // 代金券
            layoutOrderPayRpDetailRoot.setVisibility(View.VISIBLE);
            // 使用的红包
            double isUseredpackageVal = bean.getRedPacketPrice();
            // The red packet toggle starts selected when the existing order used a red packet
            // amount above 0.
            aopPayBtnRedPacket.setSelected(isUseredpackageVal > 0);
            previousSalesVal = bean.getPreviousSalesVal();
            switch (orderType) {
                case 1: {
                    order_pay_type = 0;
                    layoutTitleTvTitle.setText("会籍卡");
                    // Membership from the detail screen: coupon and red packet rows on; quantity,
                    // advisor, card option and gift row off.
                    changeVisibility(false, true, true, false, false, false);

                    // The gift choice and phone number of the existing order are shown read-only,
                    // and the phone input appears only for an other-pay order.
                    aopPayPresentSwitch.setChecked(bean.isOtherPay() == 1);
                    aopPayPresentSwitch.setEnabled(false);
                    aopPayPresentEtInput.setText(bean.getMobile());
                    aopPayPresentEtInput.setEnabled(false);
                    aopPayPresentInputRoot.setVisibility(bean.isOtherPay() == 1 ? View.VISIBLE : View.GONE);
                    aopPayPresentInputBgLayout.getBackground().setColorFilter(resColor(R.color.color_grey_900), PorterDuff.Mode.SRC_ATOP);
                    /**************************************************************************************************/
                    OrderPayInfoMemberBean membershipCardBean = new OrderPayInfoMemberBean(); // 会籍卡
                    membershipCardBean.setPrice(orderBean.getUnitPrice());
                    membershipCardBean.setMembershipName(orderBean.getProductName());
                    membershipCardBean.setMembershipType(String.valueOf(orderBean.getMemberShipType()));
                    membershipCardBean.setStoreName(orderBean.getStoreName());
                    membershipCardBean.setRedPacket(isUseredpackageVal);
                    membershipCardBean.setMembershipId(bean.getProductId());
                    this.price = orderBean.getUnitPrice();
                    // Feeds the locally built bean into the same callback the presenter uses, so
                    // the header, the offer lookup and the price chain run as they would for a
                    // fresh purchase.
                    loadMemberCard(membershipCardBean);
                    break;
                }
                case 6: {
                    order_pay_type = 1;
                    layoutTitleTvTitle.setText(resString(R.string.club_detail_type_tuanke));
                    changeVisibility(false, true, false, false, true, false);
                    // Makes setPayDialog offer the group class card as a payment way.
                    isTuanke = true;
                    llPriceSeat.setVisibility(View.VISIBLE);
                    /**************************************************************************************************/
                    OrderPayInfoTuankeBean tuankeBean = new OrderPayInfoTuankeBean();   // 团课
                    tuankeBean.setPic(orderBean.getPicurl());
                    tuankeBean.setCulumPrice(orderBean.getUnitPrice());
                    tuankeBean.setCurriculumName(orderBean.getProductName());
                    // 剩余金额的逻辑可能不对，有待测试
                    tuankeBean.setAccountBalance(bean.getBalance());
                    tuankeBean.setSeatPrice(bean.getSeatPrice());
                    tuankeBean.setSeat_column(bean.getSeat_no());
                    tuankeBean.setSeat_row(bean.getSeat_row());
                    tuankeBean.setClassName(bean.getRoomName());
                    loadedTuanke(tuankeBean);
                    // Group class orders from the detail screen hide the red packet and coupon
                    // rows after loading.
                    aopPayLayoutRedPacket.setVisibility(View.GONE);
                    aopPayLayoutCoupon.setVisibility(View.GONE);
                    break;
                }
                case 2:
                case 7:
                case 10: {
                    order_pay_type = 2;
                    changeVisibility(true, true, true, false, false, false);
                    layoutOpHeaderTvLocDate.setVisibility(View.VISIBLE);
                    // Type 7 gets the refined label and title. Type 10 gets the featured label,
                    // which overrides the first one, and the plain coaching title. Type 2 gets the
                    // general label.
                    boolean isRefined = orderType == 7;
                    boolean isFeatured = orderType == 10;
                    courseType = bean.getCoachtype();
                    // Quantity comes from the existing order and the stepper is locked, so count
                    // stays at the ordered number.
                    payCountManager.setCurrentValue(orderBean.getNum());
                    payCountManager.setEnable(false);
                    layoutOpHeaderTvLocDate.setText(isRefined ? "精品私教课" : "综合私教课");
                    if (isFeatured) layoutOpHeaderTvLocDate.setText("特色私教课");
                    layoutTitleTvTitle.setText(isRefined ? "精品私教课" : "私教课");
                    /**************************************************************************************************/
                    OrderPayInfoCoachBean coachBean = new OrderPayInfoCoachBean();  // 私教
                    coachBean.setPrice(orderBean.getUnitPrice());
                    coachBean.setCoachName(orderBean.getProductName());
                    coachBean.setHeadUrl(orderBean.getPicurl());
                    coachBean.setRedPacket(isUseredpackageVal);
                    coachBean.setProductId(bean.getProductId());
                    loadedCoach(coachBean);
                    break;
                }
                case 3: {
                    order_pay_type = 5;
                    layoutTitleTvTitle.setText("出租柜");
                    changeVisibility(false, true, false, false, false, false);
                    layoutOpHeaderIvCoverRoot.setPadding(padding, padding, padding, padding);
                    layoutOpHeaderIvCover.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bg_club_detail_locker));
                    /**************************************************************************************************/
                    OrderPayInfoLockerBean lockerBean = new OrderPayInfoLockerBean(); // 出租柜
                    lockerBean.setPrice(orderBean.getUnitPrice());
                    lockerBean.setLockerName(orderBean.getProductName());
                    lockerBean.setRedPacket(isUseredpackageVal);
                    loadLocker(lockerBean);
                    // 出租柜是不可以使用优惠卷，红包的
                    aopPayLayoutRedPacket.setVisibility(View.GONE);
                    aopPayLayoutCoupon.setVisibility(View.GONE);
                    break;
                }
                case 4: {
                    order_pay_type = 3;
                    layoutTitleTvTitle.setText("购买淋浴");
                    changeVisibility(true, true, false, false, false, false);
                    // Shower orders keep the stepper enabled, so the use count can still change
                    // before paying.
                    payCountManager.setCurrentValue(orderBean.getNum());
                    payCountManager.setEnable(true);
                    layoutOpHeaderIvCoverRoot.setPadding(padding, padding, padding, padding);
                    layoutOpHeaderIvCover.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bg_club_detail_shower));
                    /**************************************************************************************************/
                    OrderPayInfoShowerBean showerBean = new OrderPayInfoShowerBean();   // 淋浴
                    showerBean.setPrice(orderBean.getUnitPrice());
                    showerBean.setExtendproductName(orderBean.getProductName());
                    showerBean.setQuantity(orderBean.getNum());
                    showerBean.setRedPacket(isUseredpackageVal);
                    loadShower(showerBean);
                    aopPayLayoutRedPacket.setVisibility(View.GONE);
                    aopPayLayoutCoupon.setVisibility(View.GONE);
                    break;
                }
                case 5: {
                    // 购买团课卡
                    order_pay_type = 4;
                    layoutTitleTvTitle.setText("团操卡");
                    changeVisibility(false, true, false, false, false, false);
                    // 团课卡不能使用优惠券
                    aopPayLayoutCoupon.setEnabled(false);
                    layoutOpHeaderTvLocDate.setVisibility(View.GONE);
                    layoutOpHeaderIvCoverRoot.setPadding(padding, padding, padding, padding);
                    layoutOpHeaderIvCover.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bg_club_detail_tkcard));
                    /**************************************************************************************************/
                    OrderPayInfoTkcardBean tkcardBean = new OrderPayInfoTkcardBean();   // 团课卡
                    tkcardBean.setPrice(orderBean.getUnitPrice());
                    tkcardBean.setGroupcardName(orderBean.getProductName());
                    loadTkCard(tkcardBean);
                    aopPayLayoutRedPacket.setVisibility(View.GONE);
                    aopPayLayoutCoupon.setVisibility(View.GONE);
                    break;
                }
                case 8: {
                    // 手环
                    order_pay_type = 12;
                    layoutTitleTvTitle.setText("手环");
                    changeVisibility(false, true, false, false, false, false);
                    /**************************************************************************************************/
                    OrderPayInfoBandBean bandBean = new OrderPayInfoBandBean();         // 手环
                    // For bands, the order's red packet price is stored in the bean's balance
                    // field.
                    bandBean.balance = (bean.getRedPacketPrice());
                    bandBean.price = (orderBean.getUnitPrice());
                    bandBean.spec = orderBean.getSpec();
                    bandBean.pic = orderBean.getPicurl();
                    bandBean.productName = orderBean.getProductName();
                    loadedBands(bandBean);
                    aopPayLayoutRedPacket.setVisibility(View.GONE);
                    aopPayLayoutCoupon.setVisibility(View.GONE);
                    break;
                }
            }
            // 核查优惠券，商品详情中是否有优惠卷数据信息
            double couponsPrice = bean.getCouponsPrice();
            // A coupon recorded on the existing order becomes coupon_selected. The int cast drops
            // any fraction (12.5 becomes 12), and requireNonNull throws if the order has a coupon
            // price but no coupon name.
            if (couponsPrice > 0) {
                if (coupon_selected == null) {
                    coupon_selected = new CouponMemberUseBean();
                }
                // couponPrice
                coupon_selected.setCouponPrice((int) couponsPrice);
                // couponName
                coupon_selected.setCouponName(Objects.requireNonNull(bean.getCouponName()));
                // 计算 优惠券
                checkCountChanged();
            }
            // 私教 会籍卡才显示订单须知
            if (orderType == 1 || orderType == 2 || orderType == 7 || orderType == 10) {
                // 默认未勾选订单须知
                aopPayTvPayTip.setSelected(false);
                // Only membership and coaching orders (types 1, 2, 7 and 10) show the agreement
                // again, unticked, so the user must tick it before submitting.
                aopPayTvPayTip.setVisibility(View.VISIBLE);
            }
            // 不显示订单须知时，调整优惠详情的上边距
            if (aopPayTvPayTip.getVisibility() != View.VISIBLE) {
                // With the agreement hidden, the offer detail row gets a 10dp top margin instead.
                ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) layoutOrderPayRpDetailRoot.getLayoutParams());
                lp.topMargin = ViewUtils.INSTANCE.dp2px(getResources(), 10);
                layoutOrderPayRpDetailRoot.setLayoutParams(lp);
            }
        } else {
            // Fresh purchase: the product is requested from the presenter by the id in the intent.
            normalOrderPayInfo(intent, padding);
        }
        // 官方介绍
        storeId = GzSpUtil.instance().storeId();
        // A curriculumType of "3" means a featured coach course with its own agreement text. Every
        // other case passes order_pay_type, the store id from preferences and courseType, which
        // only the detail coaching branch fills.
        boolean isRefined = curriculumType != null && curriculumType.equals("3");
        if (isRefined) {
            aopPayTvPayTip.initFeaturedOrderPayDeal(storeId);
        } else {
            aopPayTvPayTip.initOrderPayDeal(order_pay_type, storeId, courseType);
        }
    }

    /**
     * Sets the title and visible rows for the current order_pay_type, starts the loading dialog
     * and asks the presenter for the product; results come back through the load callbacks. The
     * one exception is a discount group class card, which is built locally.
     */
    void normalOrderPayInfo(Intent intent, int padding) {
        switch (order_pay_type) {
            case -1: {
                // Unknown product kind: a warning is shown, and the submit, red packet, coupon and
                // advisor buttons are disabled so nothing can be ordered.
                GzToastTool.instance(OrderPayActivity.this).show("数据异常");
                layoutFmLdTuankeBottomBtnOrder.setEnabled(false);
                aopPayBtnRedPacket.setEnabled(false);
                aopPayBtnOrderCoupon.setEnabled(false);
                aopPayBtnOrderCoach.setEnabled(false);
                break;
            }
            // 商品
            case 12: {
                layoutTitleTvTitle.setText("手环");
                changeVisibility(true, true, false, false, false, false);
                aopPayCouponSplitLine.setVisibility(View.GONE);
                // Band id and name come from the intent and go straight to the presenter; the
                // result returns in loadedBands.
                String
                        productId =
                        intent.getStringExtra("sunpig_order_pay_band_id"),
                        extendproductName =
                                intent.getStringExtra("sunpig_order_pay_band_name");
                // Band quantity cannot be changed.
                payCountManager.setEnable(false);
                loadingDialog.start();
                presenter.loadBands(productId, extendproductName);
                break;
            }
            case 0: {
                layoutTitleTvTitle.setText("会籍卡");
                // The advisor wheel is created only for membership cards. For any other kind it
                // stays null, and the advisor button shows an error toast.
                pw4CharWheel = new Pw4CharWheel(OrderPayActivity.this);
                pw4CharWheel.setICharsSelectedOkListener(this);
                changeVisibility(false, true, true, true, false, false);
                aopPayPresentInputBgLayout.getBackground().setColorFilter(resColor(R.color.color_grey_900), PorterDuff.Mode.SRC_ATOP);
                loadingDialog.start();
                String cardId = intent.getStringExtra("sunpig_order_pay_product_id");
                // The card is requested without the immediate-claim flag; the reply arrives in
                // loadMemberCard.
                boolean flag = false; // 是否为立即领取资格 请求私教顾问
                presenter.loadMemberCard(cardId, flag);
                Double price = intent.getDoubleExtra("sunpig_order_pay_hprice", 0);
                break;
            }
            case 1: {
                layoutTitleTvTitle.setText(R.string.club_detail_type_tuanke);
                String styleId = intent.getStringExtra("sunpig_order_pay_style_id");
                isTuanke = true;
                changeVisibility(false, true, false, false, true, false);
                llPriceSeat.setVisibility(View.VISIBLE);
                // 获取座位id，没有返回空串
                String seatId = intent.getStringExtra("sunpig_order_pay_tuanke_seat_id");
                // The seat id may be an empty string when no seat was picked; loadedTuanke then
                // shows only the room.
                presenter.loadTuankeInfo(styleId, seatId);
                Double tuankePrice = intent.getDoubleExtra("sunpig_tk_price", 0);
                loadingDialog.start();
                // Group classes have no advisor choice.
                aopPayBtnOrderCoach.setEnabled(false);
                break;
            }
            case 2: {
                // A curriculumType of "3" loads a featured coach course and breaks out of the
                // switch from inside the inner if, skipping the general coaching setup below. A
                // null, empty or other type falls through to that setup.
                if (curriculumType != null && !curriculumType.isEmpty()) {
                    if (curriculumType.equals("3")) {
                        layoutTitleTvTitle.setText("特色私教");
                        changeVisibility(true, true, false, false, false, false);
                        layoutOpHeaderTvLocDate.setVisibility(View.VISIBLE);
                        payCoachid = intent.getStringExtra("sunpig_order_pay_coachid");
                        appstyleId = intent.getStringExtra("sunpig_order_pay_appstyleId");
                        presenter.loadFeaturedCoachInfo(payCoachid, appstyleId);
                        layoutOpHeaderTvLocDate.setText("特色私教");
                        loadingDialog.start();
                        break;
                    }
                }
                // General coaching: loadCoachInfo replies through loadedCoach.
                layoutTitleTvTitle.setText("私教课");
                changeVisibility(true, true, false, false, false, false);
                layoutOpHeaderTvLocDate.setVisibility(View.VISIBLE);
                payCoachid = intent.getStringExtra("sunpig_order_pay_coachid");
                presenter.loadCoachInfo(payCoachid);
                layoutOpHeaderTvLocDate.setText("综合私教");
                loadingDialog.start();
                break;
            }
            case 3: {
                layoutTitleTvTitle.setText("购买淋浴");
                changeVisibility(true, true, false, false, false, false);
                layoutOpHeaderIvCoverRoot.setPadding(padding, padding, padding, padding);
                layoutOpHeaderIvCover.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bg_club_detail_shower));
                String showeId = intent.getStringExtra("sunpig_order_pay_shower_id");
                loadingDialog.start();
                presenter.loadShower(showeId);
                break;
            }
            case 4: {
                layoutTitleTvTitle.setText("团操卡");
                changeVisibility(false, true, false, false, false, false);
                layoutOpHeaderTvLocDate.setVisibility(View.GONE);
                layoutOpHeaderIvCoverRoot.setPadding(padding, padding, padding, padding);
                layoutOpHeaderIvCover.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bg_club_detail_tkcard));
                String cardId = intent.getStringExtra("sunpig_order_pay_tkcard_id");
                // With a card id, the card is loaded from the server and tkcardType is "1".
                // Without one, it is a discount card built locally from the price extra and
                // tkcardType is "0". A price of -1, the default when the extra is absent, loads
                // nothing, so the submit button stays disabled.
                if (!TextUtils.isEmpty(cardId)) {
                    loadingDialog.start();
                    presenter.loadTkCard(cardId);
                    tkcardType = "1";
                } else {
                    tkcardType = "0";
                    // 折扣价格购卡
                    double tkcardPrice = intent.getDoubleExtra("sunpig_order_pay_tkcard_price", -1);
                    if (tkcardPrice != -1) {
                        OrderPayInfoTkcardBean tkcardBean = new OrderPayInfoTkcardBean(); // 团课卡
                        tkcardBean.setPrice(tkcardPrice);
                        // The card name is the df-formatted price followed by a card suffix.
                        tkcardBean.setGroupcardName(df.format(tkcardPrice) + "元卡");
                        loadTkCard(tkcardBean);
                    }
                }
                break;
            }
            case 5: {
                layoutTitleTvTitle.setText("出租柜");
                changeVisibility(false, true, false, false, false, false);
                layoutOpHeaderIvCoverRoot.setPadding(padding, padding, padding, padding);
                layoutOpHeaderIvCover.setImageDrawable(getResources().getDrawable(R.mipmap.icon_bg_club_detail_locker));
                String lockerId = intent.getStringExtra("sunpig_order_pay_locker_id");
                loadingDialog.start();
                presenter.loadLocker(lockerId);
                break;
            }
        }
    }

    /**
     * A single handler serves every bound clickable view; most branches first log an analytics
     * event with a fixed name.
     */
    @OnClick({
            R.id.aop_pay_btn_order_coach,
            R.id.aop_pay_btn_order_coupon,
            R.id.layout_order_pay_way_rb_tkcard,
            R.id.layout_fm_ld_tuanke_bottom_btn_order,
            R.id.aop_pay_btn_red_packet,
            R.id.layout_order_pay_way_rb_wechat,
            R.id.layout_order_pay_way_rb_alipay,
            R.id.aop_pay_tv_pay_tip, // 订单须知
            R.id.layout_title_btn_back

    })
    public void onClick(View v) {
        boolean flag;
        switch (v.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "购买_按钮_返回");
                backDialog();
                break;
            case R.id.aop_pay_btn_order_coach:
                GzJAnalysisHelper.eventCount(this, "购买_区域_会籍顾问");
                // The wheel exists only for membership cards. Its title is set for the popup and
                // cleared again once it is shown.
                if (pw4CharWheel != null) {
                    // 判断会籍顾问数据是否为空
                    if (pw4CharWheel.getData() != null && !pw4CharWheel.getData().isEmpty()) {
                        pw4CharWheel.setTitle("请选择会籍顾问");
                        pw4CharWheel.show(v);
                        pw4CharWheel.setTitle("");
                    } else {
                        GzToastTool.instance(OrderPayActivity.this).show("暂无会籍顾问可选!");
                    }
                } else {
                    GzToastTool.instance(OrderPayActivity.this).show("异常!");
                }
                break;
            case R.id.aop_pay_btn_order_coupon:
                GzJAnalysisHelper.eventCount(this, "购买_区域_优惠券");
                // Multi-use shower packages cannot take coupons or red packets, so only a toast
                // appears.
                if (isShowerBox) {
                    GzToastTool.instance(OrderPayActivity.this).show(R.string.sunpig_tip_shower_box_redpacket_coupon);
                } else {
                    // Relies on setProductPrice writing exactly "¥0" for a zero price. Group class
                    // cards (type 4) are refused just below, so they never reach the coupon
                    // screen.
                    if (layoutOpHeaderTvProductPrice.getText().equals("¥0")) {
                        GzToastTool.instance(OrderPayActivity.this).show("该产品已为最低价,无法使用优惠券和幸运红包!");
                        return;
                    }
                    // 团课卡是不可以使用优惠券的
                    if (order_pay_type == 4) {
                        GzToastTool.instance(OrderPayActivity.this).show("团课卡暂不能使用优惠券");
                        return;
                    }
                    // Both launches send the coupon counts from loadOfferSituationInfo and the
                    // current tag, and lockers (type 5) send styleId as the product id. With the
                    // red packet applied, the flag is 1, the real price is originPrice and the
                    // total before coupon goes separately. Without it, the flag is 2 and the real
                    // price is totalWithoutCouponPrice.
                    if (aopPayBtnRedPacket.isSelected()) {
                        // 使用了幸运红包，请求去使用优惠券
                        Intent intent = new Intent(OrderPayActivity.this, OrderUseCouponActivity.class)
                                .putExtra("sunpig_coupon_selected_tag", coupon_selected_tag)
                                .putExtra("sunpig_coupon_type", order_pay_type)
                                .putExtra("sunpig_coupon_num", couponCanuseNum)
                                .putExtra("sunpig_coupon_un_num", couponNouseNum)
                                .putExtra("isRedPacletSelected", 1)
                                .putExtra("sunpig_coupon_product_id", order_pay_type == 5 ? styleId : productId)
                                .putExtra("sunpig_coupon_real_price", originPrice)
                                .putExtra("sunpig_coupon_totalReal_price", totalWithoutCouponPrice);
                        // Request code 9000; onActivityResult only accepts result code 9001 for
                        // it.
                        startActivityForResult(intent, 9000);
                    } else {
                        // 没有使用幸运红包，请求去使用优惠券
                        Intent intent = new Intent(OrderPayActivity.this, OrderUseCouponActivity.class)
                                .putExtra("sunpig_coupon_selected_tag", coupon_selected_tag)
                                .putExtra("sunpig_coupon_type", order_pay_type)
                                .putExtra("sunpig_coupon_num", couponCanuseNum)
                                .putExtra("sunpig_coupon_un_num", couponNouseNum)
                                .putExtra("isRedPacletSelected", 2)
                                .putExtra("sunpig_coupon_product_id", order_pay_type == 5 ? styleId : productId)
                                .putExtra("sunpig_coupon_real_price", totalWithoutCouponPrice);
                        startActivityForResult(intent, 9000);
                    }
                }
                break;

            case R.id.aop_pay_btn_red_packet:
                GzJAnalysisHelper.eventCount(this, "购买_开关_红包");
                if (layoutOpHeaderTvProductPrice.getText().equals("¥0")) {
                    GzToastTool.instance(OrderPayActivity.this).show("该产品已为最低价,无法使用优惠券和幸运红包!");
                    return;
                }
                // Only membership cards may toggle the red packet, and not while a coupon is
                // chosen (tag not -1) whose getRelationRedPacket is 0. Other kinds only get a
                // toast, but the code below still runs and refreshes the prices.
                if (order_pay_type == 0) {
                    if (coupon_selected_tag != -1 && coupon_selected.getRelationRedPacket() == 0) {
                        GzToastTool.instance(this).show("当前幸运红包不可以与优惠券同时使用");
                    } else {
                        aopPayBtnRedPacket.setSelected(!aopPayBtnRedPacket.isSelected());
                    }
                } else {
                    GzToastTool.instance(OrderPayActivity.this).show("当前产品不可以使用幸运红包");
                }
                // Multi-use shower packages show a cash toast instead of recomputing.
                if (isShowerBox) {
                    GzToastTool.instance(OrderPayActivity.this).show(R.string.sunpig_tip_shower_box_redpacket_cash);
                } else {
                    // int型 0：不使用 1 使用
                    if (aopPayBtnRedPacket.isSelected()) {
                        // isSelectRedPack mirrors the final toggle state for checkCountChanged.
                        isSelectRedPack = 1;
                        aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(redPacket, 2)));
                    } else {
                        // 设置为0 不使用幸运红包
                        isSelectRedPack = 0;
                        aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "余额¥%s", formatNum4SportRecord(redPacket, 2)));
                    }
                    //优惠金额
                    setSalePrice();
                    // Runs after setSalePrice, which may deselect the red packet when a coupon
                    // already covers the whole total, so the total is computed with the final
                    // selection.
                    realPayTotal();
                }
                break;
            case R.id.layout_order_pay_way_rb_wechat:
                // payType codes: "0" for the wechat option, "1" for alipay, "2" for the group
                // class card.
                payType = "0";
                break;
            case R.id.layout_order_pay_way_rb_alipay:
                payType = "1";
                break;
            case R.id.aop_pay_tv_pay_tip:
                // The agreement tick is the selected state of the text view; submit checks it.
                aopPayTvPayTip.setSelected(!aopPayTvPayTip.isSelected());
                break;
            case R.id.layout_fm_ld_tuanke_bottom_btn_order:
                // Submit requires the agreement tick whatever the product kind; without it a toast
                // is shown and nothing else happens.
                GzJAnalysisHelper.eventCount(this, "购买_按钮_提交");
                // 立即购买，不管是什么课程
                if (!aopPayTvPayTip.isSelected()) {
                    GzToastTool.instance(OrderPayActivity.this).show("请阅读并同意购买协议!");
                    return;
                }
                // 团课卡金额
                double real;
                // 团课 团课卡订单进行支付
                if (order_pay_type == 1) {
                    // For group classes paid by card (payType "2"), the total string is parsed
                    // (empty gives 0) and compared with the card balance. For example, a balance
                    // of 20 against a total of 39 stops the order unless userOriginalFlag is "1".
                    real = !TextUtils.isEmpty(totalRealPrice) ? Double.parseDouble(totalRealPrice) : 0;
                    //判断用户选择的是团操卡支付  real 团课实付金额
                    if (payType.equals("2") && tkCardBalance < real) { //第一次没有团课卡 或者余额不足
                        //原始标识 == 0 不是原始
                        if (TextUtils.isEmpty(userOriginalFlag) || userOriginalFlag.equals("0")) {
                            norDialog.msg("团操卡余额不足!").btnCancel("", null).btnOk("知道了", null).play();
                            return;
                        }
                    }
                }
                //是否为好友购卡
                flag = (order_pay_type == 0 && aopPayPresentSwitch.isChecked());
                // A friend purchase applies only to membership cards with the gift switch on. An
                // empty phone gives a toast; otherwise a confirm dialog calls checkoutOrder
                // directly and skips the pay sheet.
                if (flag) {
                    String presentPhone = aopPayPresentEtInput.getText().toString().trim();
                    if (TextUtils.isEmpty(presentPhone)) {
                        GzToastTool.instance(OrderPayActivity.this).show("请输入好友手机号");
                    } else {
                        norDialog.msg(String.format(Locale.getDefault(), "确定为%s进行购卡?", presentPhone)).btnCancel("放弃", null).btnOk("确定", (dlg, btn) -> {
                            dlg.dismiss();
                            checkoutOrder(order_pay_type, layoutOpHeaderTvProductName.getText().toString().trim(), aopPayBtnRedPacket.isSelected());
                        }).play();
                    }
                } else {
                    // Every other case opens the bottom pay sheet, where the payment way is chosen
                    // again.
                    setPayDialog();
                }
                break;
            case R.id.layout_order_pay_way_rb_tkcard:
                // The same balance rule applies when the card option is tapped on the page. On
                // failure the previous option is clicked again (wechat for "0" or no choice,
                // alipay for "1"), so the radio group does not stay on the card.
                real = !TextUtils.isEmpty(totalRealPrice) ? Double.parseDouble(totalRealPrice) : 0;
                if (tkCardBalance < real) { //第一次没有团课卡 或者余额不足
                    if (TextUtils.isEmpty(userOriginalFlag) || userOriginalFlag.equals("0")) {
                        norDialog.msg("团操卡余额不足!").btnCancel("", null).btnOk("知道了", null).play();
                        //还原选择
                        if (payType.equals("0")) {
                            layoutOrderPayWayRbWechat.performClick();
                        } else if (payType.equals("1")) {
                            layoutOrderPayWayRbAlipay.performClick();
                        } else {
                            //都没有选中  默认选中微信支付
                            layoutOrderPayWayRbWechat.performClick();
                        }
                        return;
                    }
                }
                // Reached when the balance covers the total or the user is an original member.
                payType = "2";
                break;
        }
    }

    //Dialog
    public void setPayDialog() {
        // Builds a new bottom sheet on each call. It resets the choice to the wechat option and
        // payType "0", whatever was picked on the page, and shows the card option only for group
        // classes. Its total button calls checkoutOrder with the product name and the red packet
        // state.
        payDialog = new Dialog(this, R.style.BottomDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_order_pay_dialog_view, null);
        payDialog.setContentView(contentView);
        Window window = payDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The sheet is as wide as the screen and sits flush at the bottom.
        wl.width = getScreenWidth(this);
        wl.y = 0;
        window.setAttributes(wl);
        ImageView iv_not_pay = (ImageView) contentView.findViewById(R.id.iv_order_pay_dialog_close);
        TextView tv_pay_total = (TextView) contentView.findViewById(R.id.tv_pay_dialog_order_total);
        RadioButton rb_wx = (RadioButton) contentView.findViewById(R.id.layout_order_pay_way_rb_wechat);
        RadioButton rb_zfb = (RadioButton) contentView.findViewById(R.id.layout_order_pay_way_rb_alipay);
        RadioButton rb_tg_card = (RadioButton) contentView.findViewById(R.id.layout_order_pay_way_rb_tkcard);
        View tkcard_splitline = contentView.findViewById(R.id.layout_order_pay_way_tkcard_splitline);
        // isTuanke is set only by the group class branches, so only those see the card option
        // here.
        if (isTuanke) {
            rb_tg_card.setVisibility(View.VISIBLE);
            tkcard_splitline.setVisibility(View.VISIBLE);
        } else {
            rb_tg_card.setVisibility(View.GONE);
            tkcard_splitline.setVisibility(View.GONE);
        }
        rb_wx.setChecked(true);
        // Keeps payType in step with the preselected wechat button.
        payType = "0";
        tv_pay_total.setText("确认支付 ¥" + totalRealPrice);
        String tkBalance;
        // An original member ("1") sees a member label; anyone else sees the df-formatted card
        // balance.
        if (!TextUtils.isEmpty(userOriginalFlag) && userOriginalFlag.equals("1")) {
            tkBalance = "团操卡原始会员";
        } else {
            tkBalance = String.format(Locale.getDefault(), "团操卡余额:¥%s", df.format(tkCardBalance));
        }
        SpannableString spannableString = new SpannableString(tkBalance);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        // Both spans start at index 3, after the three-character card label, so only the balance
        // or member part is sized 14dp and coloured.
        spannableString.setSpan(sizeSpan, 3, tkBalance.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resColor(R.color.color_ff6358));
        spannableString.setSpan(foregroundColorSpan, 3, tkBalance.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        rb_tg_card.setText(spannableString);
        rb_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "0";
            }
        });
        rb_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
            }
        });
        rb_tg_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same balance rule as on the page; on failure the sheet's previous option is
                // clicked again instead of the card.
                double real = !TextUtils.isEmpty(totalRealPrice) ? Double.parseDouble(totalRealPrice) : 0;
                if (tkCardBalance < real) { //第一次没有团课卡 或者余额不足
                    //原始标识 == 0 不是原始
                    if (TextUtils.isEmpty(userOriginalFlag) || userOriginalFlag.equals("0")) {
                        norDialog.msg("团操卡余额不足!").btnCancel("", null).btnOk("知道了", null).play();
                        //还原选择
                        if (payType.equals("0")) {
                            rb_wx.performClick();
                        } else if (payType.equals("1")) {
                            rb_zfb.performClick();
                        } else {
                            //都没有选中  默认选中微信支付
                            rb_wx.performClick();
                        }
                        return;
                    }
                }
                payType = "2";
            }
        });
        tv_pay_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button places the order with the header name and the current red
                // packet selection.
                checkoutOrder(order_pay_type, layoutOpHeaderTvProductName.getText().toString().trim(), aopPayBtnRedPacket.isSelected());
            }
        });
        iv_not_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the sheet cancels it without ordering.
                payDialog.cancel();
            }
        });
        payDialog.show();
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Width in pixels of the default display, read through WindowManager.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * The second parameter controls the coupon row, and the third controls both the red packet row
     * and its split line. Whatever the flags, the applied-offer detail row and the price breakdown
     * row end up GONE, so a caller that needs them must show them after this call.
     */
    void changeVisibility(boolean aopPayLayoutOrderCount,
                          boolean aopPayLayoutBtnEnable,
                          boolean aopPayLayoutRpEnable,
                          boolean aopPayLayoutCoachEnable,
                          boolean rbStyleEnable,
                          boolean aopPayPresentRoot) {
        this.aopPayLayoutOrderCount.setVisibility(aopPayLayoutOrderCount ? View.VISIBLE : View.GONE);
        this.aopPayLayoutCoach.setVisibility(aopPayLayoutCoachEnable ? View.VISIBLE : View.GONE);
        this.layoutOrderPayWayRbTkcard.setVisibility(rbStyleEnable ? View.VISIBLE : View.GONE);
        this.layoutOrderPayWayTkcardSplitline.setVisibility(rbStyleEnable ? View.VISIBLE : View.GONE);
        // 买卡赠好友
        this.aopPayPresentRoot.setVisibility(aopPayPresentRoot ? View.VISIBLE : View.GONE);
        this.aopPayLayoutCoupon.setVisibility(aopPayLayoutBtnEnable ? View.VISIBLE : View.GONE);
        this.aopPayLayoutRedPacket.setVisibility(aopPayLayoutRpEnable ? View.VISIBLE : View.GONE);
        this.aopPayCouponSplitLine.setVisibility(aopPayLayoutRpEnable ? View.VISIBLE : View.GONE);
        // setSalePrice does its red packet work only while this row is GONE, so hiding it here
        // enables that path.
        this.layoutOrderPayRpDetailRoot.setVisibility(View.GONE);
        this.aopPayPriceProductRoot.setVisibility(View.GONE);
    }

    /**
     * Coupon screen result. The tag is -1, and the coupon may be null, when nothing was chosen;
     * checkCountChanged then redraws the coupon and recalculates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only inside this check, so a cancelled coupon screen leaves the current
        // coupon untouched.
        if (requestCode == 9000 && resultCode == 9001) {
            // 获取选中的优惠券，当没有选择的时候返回-1
            coupon_selected_tag = data.getIntExtra("selected_coupon_tag", -1);
            GzLog.e(TAG, "onActivityResult: 选择的优惠券" + "\n下标=" + coupon_selected_tag);
            coupon_selected = data.getParcelableExtra("selected_coupon");
            checkCountChanged();
        }
    }

    /**
     * 调用接口，判断是否使用优惠券，红包
     */
    public void inquireOfferInfo(int type, double price, String productId) {
        // Type codes sent: 0 membership, 1 coaching, 2 group class, 3 shower, 4 locker, 6 band.
        // The reply arrives in loadOfferSituationInfo, which reruns the price chain.
        presenter.loadOfferSituationInfo(type, price, productId);
    }

    /**
     * Status 0 means success; any other status only toasts the message and leaves the screen as it
     * was.
     */
    @Override
    public void loadedTuanke(OrderPayInfoTuankeBean tuankeBean) {
        if (tuankeBean.status == 0) {
            // 更改团课信息
            GzImgLoader.instance().displayImgByCorner(this, tuankeBean.getPic(), layoutOpHeaderIvCover, 5);
            layoutOpHeaderTvProductName.setText(tuankeBean.getCurriculumName());
            product_price = tuankeBean.getCulumPrice();
            // "1" marks an original card member: realPayTotal sets the group class total to "0",
            // and the balance checks let such a member pay by card.
            userOriginalFlag = tuankeBean.isOriginal();
            productId = tuankeBean.getCurriculumId();
            styleId = tuankeBean.getStyleId();
            // 获取商品座位id
            seatId = tuankeBean.getSeatId();

            StringBuilder builder = new StringBuilder();
            String startDate = "", storeName = "";
            if (!TextUtils.isEmpty(tuankeBean.getStartDate())) startDate = tuankeBean.getStartDate();
            if (!TextUtils.isEmpty(tuankeBean.getStoreName())) storeName = tuankeBean.getStoreName();
            // 获取到的座位id为空直接 显示教室
            if (TextUtils.isEmpty(tuankeBean.getSeatId())) {
                // Without a seat id only the room is shown; with one, the room is followed by the
                // row and column.
                builder.append(String.format(Locale.getDefault(), "%s", tuankeBean.getClassName()));
            } else {
                builder.append(String.format(Locale.getDefault(), "%s - %s排 %s号",
                        tuankeBean.getClassName(),
                        tuankeBean.getSeat_row(),
                        tuankeBean.getSeat_column()
                ));
            }
            if (!TextUtils.isEmpty(storeName)) {
                // Keeps only the text after the last "·", so "A·B·Store" shows "Store"; it is then
                // appended with the start date on a second line.
                if (storeName.lastIndexOf("·") > -1) {
                    storeName = storeName.substring(storeName.lastIndexOf("·") + 1);
                }
                builder.append("\n");
                builder.append(storeName);
                builder.append(" ");
                builder.append(startDate);
            }
            layoutOpHeaderTvLocDate.setText(builder.toString());
            // 设置团操卡支付的余额
            tkCardBalance = tuankeBean.getAccountBalance();
            String tkBalance;
            if (!TextUtils.isEmpty(userOriginalFlag) && userOriginalFlag.equals("1")) {
                tkBalance = "团操卡  原始会员";
            } else {
                tkBalance = String.format(Locale.getDefault(), "团操卡  余额%s元", df.format(tkCardBalance));
            }
            SpannableString spannableString = new SpannableString(tkBalance);
            // The span starts right after "卡", so the card label keeps its style and the rest is
            // drawn by the centring span at 14.
            int start = tkBalance.indexOf("卡");
            GzSpanCenterVertical sizeSpan = new GzSpanCenterVertical(this, 14, -503272);
            spannableString.setSpan(sizeSpan, start + 1, tkBalance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            layoutOrderPayWayRbTkcard.setText(spannableString);
            // 付款处显示的团课座位价格
            seatPrice = tuankeBean.getSeatPrice();
            String price4Seat = String.format(Locale.getDefault(), " ¥%s", df.format(seatPrice));
            aopPayTvPriceSeat.setText(price4Seat);
            // 调用接口，判断是否使用优惠券、红包
            inquireOfferInfo(2, product_price, productId);
            // 设置优惠券，红包的数量提醒
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(tuankeBean.msg);
        }
    }

    /**
     * Same shape as the other load callbacks. The offer lookup for coaching sends the current
     * totalRealPrice string rather than product_price, so its value comes from the last
     * realPayTotal run.
     */
    @Override
    public void loadedCoach(OrderPayInfoCoachBean coachBean) {
        if (coachBean.status == 0) {
            // 更改私教信息
            product_price = coachBean.getPrice();
            productId = coachBean.getProductId();
            // The head image URL passes through parseImg2Compress$B before it is loaded with 5 as
            // the corner value.
            String picUrl = GzCharTool.parseImg2Compress$B(coachBean.getHeadUrl());
            GzImgLoader.instance().displayImgByCorner(this, picUrl, layoutOpHeaderIvCover, 5);
            layoutOpHeaderTvProductName.setText(coachBean.getCoachName());
            if (!payFromOrderDetail) {
                // Fresh coaching purchases start at a quantity of 12; from the detail screen the
                // ordered number set in initLayout is kept.
                payCountManager.setCurrentValue(12);
            }
            // 调用接口，判断是否使用优惠券、红包
            inquireOfferInfo(1, Double.valueOf(totalRealPrice), productId);
            // 设置优惠券，红包的数量提醒
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 优惠金额
            setSalePrice();
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(coachBean.msg);
        }
    }

    /**
     * Featured coach courses arrive with the price as a string, which Double.parseDouble throws on
     * if it is not numeric; the rest follows loadedCoach.
     */
    @Override
    public void ladedFeatured(OrderPayInfoFeaturedCoachBean coachBean) {
        if (coachBean.status == 0) {
            // 更改私教信息
            product_price = Double.parseDouble(coachBean.getPrice());
            productId = coachBean.getProductId();
            String picUrl = GzCharTool.parseImg2Compress$B(coachBean.getHeadUrl());
            GzImgLoader.instance().displayImgByCorner(this, picUrl, layoutOpHeaderIvCover, 5);
            // The sub-line shows the course product name, replacing the label set in
            // normalOrderPayInfo.
            layoutOpHeaderTvLocDate.setText(coachBean.getProductName());
            layoutOpHeaderTvProductName.setText(coachBean.getCoachName());
            if (!payFromOrderDetail) {
                payCountManager.setCurrentValue(12);
            }
            // 调用接口，判断是否使用优惠券、红包
            inquireOfferInfo(1, Double.valueOf(totalRealPrice), productId);
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 优惠金额
            setSalePrice();
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(coachBean.msg);
        }
    }

    /**
     * Fills the membership header. Unlike coaching, the offer lookup receives product_price
     * directly.
     */
    @Override
    public void loadMemberCard(OrderPayInfoMemberBean baseInfoBean) {
        if (baseInfoBean.status == 0) {
            // 更改会籍卡信息
            product_price = baseInfoBean.getPrice();
            productId = baseInfoBean.getMembershipId();
            // Overwrites the storeId read from preferences in initLayout.
            storeId = baseInfoBean.getStoreId();
            GzImgLoader.instance().displayImgByCorner(OrderPayActivity.this,
                    ViewUtils.INSTANCE.initMemberCardCover(baseInfoBean.getMembershipType()), layoutOpHeaderIvCover, 5);
            layoutOpHeaderTvProductName.setText(baseInfoBean.getMembershipName());
            StringBuilder locBuilder = new StringBuilder();
            if (baseInfoBean.getStoreName().contains("·")) {
                String[] split = baseInfoBean.getStoreName().split("·");
                // Only a name with exactly three "·" parts is cut to its last part
                // (province·city·store gives store); any other part count keeps the full name.
                if (split.length == 3) {
                    // 省·市·门店
                    locBuilder.append(split[2]);
                } else {
                    locBuilder.append(baseInfoBean.getStoreName());
                }
            } else {
                locBuilder.append(baseInfoBean.getStoreName());
            }
            layoutOpHeaderTvLocDate.setText(locBuilder);
            // 设置会籍顾问
            List<OrderPayInfoMemberBean.AdvisorListBean> advisorList = baseInfoBean.getAdvisorList();
            // Advisors go into the wheel from position 0. With none, the wheel's data stays as it
            // was, and the advisor button reports that no advisor is available if that data is
            // null or empty.
            if (advisorList != null && !advisorList.isEmpty()) {
                pw4CharWheel.setData(advisorList, 0);
            }
            // 调用接口，判断是否使用优惠券、红包
            inquireOfferInfo(0, product_price, productId);
            // 设置优惠券，红包的数量提醒
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 优惠金额
            setSalePrice();
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(baseInfoBean.msg);
        }
    }

    /**
     * Fills the shower header and decides whether the use count may change.
     */
    @Override
    public void loadShower(OrderPayInfoShowerBean showerBean) {
        if (showerBean.status == 0) {
            // 更改淋浴信息
            product_price = showerBean.getPrice();
            productId = showerBean.getProductId();
            // 设置淋浴产品名
            layoutOpHeaderTvProductName.setText(showerBean.getExtendproductName());
            layoutOpHeaderTvLocDate.setText(String.format(Locale.getDefault(), "次数: %d次", showerBean.getQuantity()));
            // 设置能否添加次数
            boolean flag = showerBean.getIsOnce() == 1;
            // getIsOnce 1 lets the user change the count. Any other value locks the stepper and
            // sets isShowerBox, which blocks coupons and red packets.
            payCountManager.setEnable(flag);
            isShowerBox = !flag;
            // Computed before the offer lookup so that totalRealPrice already holds this shower's
            // price when it is sent, then computed again at the end.
            realPayTotal();
            // 调用接口，判断是否使用优惠券、红包
            inquireOfferInfo(3, Double.valueOf(totalRealPrice), productId);
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 优惠金额
            setSalePrice();
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 处理一切实际付款结果
            realPayTotal();
            if (isShowerBox) {
                // Multi-use packages show the coupon state text as the red packet coupon label.
                aopPayTvOrderCouponState.setText("红包券");
            }
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(showerBean.msg);
        }
    }

    /**
     * Fills the locker header; lockers keep styleId separately because the coupon screen receives
     * it as the product id.
     */
    @Override
    public void loadLocker(OrderPayInfoLockerBean lockerBean) {
        if (lockerBean.status == 0) {
            // 更改出租柜信息
            productId = lockerBean.getProductId();
            product_price = lockerBean.getPrice();
            styleId = lockerBean.getStyleId(); // for 出租柜特殊处理
            layoutOpHeaderTvProductName.setText(lockerBean.getLockerName());
            // Sub-line shows the rental validity in days.
            layoutOpHeaderTvLocDate.setText(String.format(Locale.getDefault(), "有效天数: %d天", lockerBean.getExpiryDays()));
            // 调用接口，判断是否使用优惠券、红包
            inquireOfferInfo(4, product_price, productId);
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 优惠金额
            setSalePrice();
            // 设置优惠券，红包的数量提醒
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(lockerBean.msg);
        }
    }

    /**
     * Unlike the other kinds, no offer lookup is made here; the coupon button refuses type 4 in
     * onClick.
     */
    @Override
    public void loadTkCard(OrderPayInfoTkcardBean tkcardBean) {
        if (tkcardBean.status == 0) {
            // 更改团课卡信息
            productId = tkcardBean.getProductId();
            product_price = tkcardBean.getPrice();
            layoutOpHeaderTvProductName.setText(tkcardBean.getGroupcardName());
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 优惠金额
            setSalePrice();
            // 设置优惠券，红包的数量提醒
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(tkcardBean.msg);
        }
    }

    /**
     * Fills the band header from the bean's public fields and runs the usual lookup and price
     * chain.
     */
    @Override
    public void loadedBands(OrderPayInfoBandBean tuankeBean) {
        if (tuankeBean.status == 0) {
            // 更改手环信息
            productId = tuankeBean.productId;
            product_price = tuankeBean.price;
            layoutOpHeaderTvProductName.setText(tuankeBean.productName);
            layoutOpHeaderTvLocDate.setText(tuankeBean.spec);
            // Band images load without rounded corners, with a rectangular placeholder.
            GzImgLoader.instance().displayImg(this, tuankeBean.pic, layoutOpHeaderIvCover, R.mipmap.icon_place_holder_rect);
            // 调用接口，判断是否使用优惠券、红包
            inquireOfferInfo(6, product_price, productId);
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 优惠金额
            setSalePrice();
            // 设置优惠券，红包的数量提醒
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(tuankeBean.msg);
        }
    }

    /**
     * Stores the coupon counts that are later passed to the coupon screen and the red packet
     * amount available, then reruns the price chain with them.
     */
    @Override
    public void loadOfferSituationInfo(OrderOfferSituationInfoBean offerSituationInfoBean) {
        if (offerSituationInfoBean.status == 0) {
            couponCanuseNum = offerSituationInfoBean.getData().getCouponMemberCount();
            couponNouseNum = offerSituationInfoBean.getData().getCouponMemberNoUseCount();
            // 获取到可使用的红包金额
            redPacket = offerSituationInfoBean.getData().getFundPrice();
            // The red packet toggle is enabled only for a positive amount.
            aopPayBtnRedPacket.setEnabled(redPacket > 0);
            // 设置产品原价
            setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
            // 优惠金额
            setSalePrice();
            // 设置优惠券，红包的数量提醒
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
            // 处理一切实际付款结果
            realPayTotal();
        } else {
            GzToastTool.instance(OrderPayActivity.this).show(offerSituationInfoBean.msg);
        }
    }

    /**
     * Only a failed status is surfaced; success changes nothing on this screen.
     */
    @Override
    public void onLoadRenewalCard(RenewalProductDetailBean bean) {
        if (bean.status != 0) {
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    /**
     * The discount text shows redPacket when the toggle is selected, else the chosen coupon's
     * price, else 0. The red packet cap below is computed only while the detail row is GONE.
     */
    void setSalePrice() {
        // 如果选中幸运红包就按幸运红包算，否者按优惠劵算
        double couponSalePrice = aopPayBtnRedPacket.isSelected() ? redPacket : coupon_selected == null ? 0 : coupon_selected.getCouponPrice();
        String tvString = "优惠金额: ¥0";
        // If formatting throws, the preset "¥0" text is kept.
        try {
            tvString = String.format(Locale.getDefault(), "优惠金额: ¥%s", formatNum4SportRecord(couponSalePrice, 2));
        } catch (Exception ignored) {
        }
        aopPayTvPriceSale.setText(tvString);

        if (layoutOrderPayRpDetailRoot.getVisibility() == View.GONE) {
            //判断是否使用优惠券
            if (coupon_selected != null) {
                double couponPrice = coupon_selected.getCouponPrice();
                // 无幸运红包的价格之和
                double totalWithoutRedpacket = (payFromOrderDetail ? realPrice2Pay : product_price * count) - couponPrice; //所有产品的总价
                // Room left for the red packet after the coupon. Price 100, count 1 and a coupon
                // of 30 leave 70, so a red packet of 100 applies 70 and one of 50 applies 50. At 0
                // or below, the red packet is deselected and nothing is applied.
                if (totalWithoutRedpacket > 0) { //所有产品的总价小于0，不能使用
                    redPacketCash4Used = redPacket <= totalWithoutRedpacket ? redPacket : totalWithoutRedpacket;
                    //满足，同时使用优惠券和现金券
                    layoutOrderPayRpDetailTvCashValue.setText(aopPayBtnRedPacket.isSelected() ? String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(redPacketCash4Used, 2)) : "¥0"); //现金券
                    aopPayTvRedPacketValue.setText(aopPayBtnRedPacket.isSelected() ? String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(redPacketCash4Used, 2)) : String.format(Locale.CHINESE, "余额¥%s", formatNum4SportRecord(redPacket, 2)));
                } else {
                    //不满足，只能使用优惠券，现金券设置为0
                    if (aopPayBtnRedPacket.isSelected()) {
                        aopPayBtnRedPacket.setSelected(false);
                    }
                    layoutOrderPayRpDetailTvCashValue.setText("¥0"); //现金券
                    aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "余额¥%s", formatNum4SportRecord(redPacket, 2)));
                    redPacketCash4Used = 0;
                }
                GzLog.d(TAG, "setSalePrice: [使用了优惠券] 计算优惠金额"
                        + "\ncouponSalePrice          -> " + couponPrice
                        + "\ntotalWithoutRedpacket    -> " + totalWithoutRedpacket
                        + "\nredPacketCash4Used       -> " + redPacketCash4Used
                        + "\nredPacket                -> " + redPacket
                        + "\nproduct.count            -> " + count
                );
            } else {
                // No coupon: the red packet is capped at the receivable in the detail path, or at
                // product_price times count. For example, 3 × 20 with a red packet of 100 applies
                // 60.
                if (payFromOrderDetail) {
                    redPacketCash4Used = redPacket > realPrice2Pay ? realPrice2Pay : redPacket;
                } else {
                    redPacketCash4Used = redPacket > product_price * count ? product_price * count : redPacket;
                }
                layoutOrderPayRpDetailTvCashValue.setText(aopPayBtnRedPacket.isSelected() ? String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(redPacketCash4Used, 2)) : "¥0"); //现金券
                aopPayTvRedPacketValue.setText(aopPayBtnRedPacket.isSelected() ? String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(redPacketCash4Used, 2)) : String.format(Locale.CHINESE, "余额¥%s", formatNum4SportRecord(redPacket, 2)));
                GzLog.d(TAG, "setSalePrice: [没有使用优惠券] 计算优惠金额"
                        + "\nredPacketCash4Used       -> " + redPacketCash4Used
                        + "\nredPacket                -> " + redPacket
                        + "\nproduct.count            -> " + count
                );
            }
            // The cash value is grey when nothing is applied and red-packet coloured otherwise.
            layoutOrderPayRpDetailTvCashValue.setTextColor(resColor(layoutOrderPayRpDetailTvCashValue.getText().equals("¥0") ? R.color.color_grey_900 : R.color.color_my_redpacket_list_price));
        }
    }

    //支付的实际总金额
    void realPayTotal() {
        // Computes originPrice, totalWithoutCouponPrice and totalRealPrice as formatted strings,
        // draws the total and the saved amount, and re-enables submit. A count of -1 shows an
        // amount error and disables submit instead.
        GzLog.e(TAG, "realPayTotal: 实付金额\n产品数量=" + count + " 商品单价=" + product_price);
        // count -1 is treated as an invalid amount, so the method stops before any price is
        // written.
        if (count == -1) {
            layoutFmLdTuankeBottomTvOrderTotal.setText("金额异常");
            layoutFmLdTuankeBottomBtnOrder.setEnabled(false);
            return;
        } //所有产品的总金额
        if (payFromOrderDetail) {
            // Detail path: the red packet is subtracted in full rather than as the capped
            // redPacketCash4Used, then the coupon, flooring at 0. For example, 80 − 30 − 60 gives
            // 0, while totalWithoutCouponPrice keeps 50.
            originPrice = String.valueOf(realPrice2Pay);
            // 总金额(未去掉优惠券价格)
            double totalWithoutRedpacket = realPrice2Pay - (aopPayBtnRedPacket.isSelected() ? redPacket : 0);
            double totalWithouCouponPrice = totalWithoutRedpacket - (coupon_selected == null ? 0 : coupon_selected.getCouponPrice());
            GzLog.e(TAG, "realPayTotal: 从订单详情进入实付金额\n" + totalWithouCouponPrice);
            // 剩余的总金额
            double totalPriceWithoutCoupon = totalWithouCouponPrice < 0 ? 0 : totalWithouCouponPrice;
            // 总金额(未去掉优惠券价格)
            totalWithoutCouponPrice = df.format(totalWithoutRedpacket);
            // 实际的总金额(去掉了优惠券价格)
            totalRealPrice = df.format(totalPriceWithoutCoupon);
            // An order marked "0" shows no coupon row; any other value shows it.
            if (isUseredPacket.equals("0")) {
                aopPayLayoutCoupon.setVisibility(View.GONE);
            } else {
                aopPayLayoutCoupon.setVisibility(View.VISIBLE);
            }
            // 从订单详情进入 不支持再次使用幸运红包
            aopPayLayoutRedPacket.setVisibility(View.GONE);
            aopPayCouponSplitLine.setVisibility(View.GONE);
        } else {
            // originPrice adds seatPrice only for group classes. Example: unit price 15, count 5
            // and a shower coupon worth 2 uses give 15 × 3 = 45 plus seatPrice, and the coupon
            // price is not subtracted a second time.
            originPrice = String.valueOf(product_price * count + (order_pay_type == 1 ? seatPrice : 0));
            // 扣减淋浴掉的次数
            double totalWithouRedpackage = product_price * (count - deductCountForShower) - (aopPayBtnRedPacket.isSelected() ? redPacket : 0) + seatPrice;
            // 设置优惠券，淋浴券已按次数扣减
            boolean isShowerCoupon = coupon_selected != null && coupon_selected.getCouponEDate() != null && coupon_selected.getCouponEDate().equals("shower");
            double totalWithouCouponPrice = totalWithouRedpackage - (isShowerCoupon ? 0 : coupon_selected == null ? 0 : coupon_selected.getCouponPrice());
            GzLog.e(TAG, "realPayTotal: 实付金额\n" + totalWithouCouponPrice);
            double totalPriceWithoutCoupon = totalWithouCouponPrice < 0 ? 0 : totalWithouCouponPrice;
            // 未加优惠券时的金额
            totalWithoutCouponPrice = df.format(totalWithouRedpackage);
            // 结算金额
            totalRealPrice = df.format(totalPriceWithoutCoupon);
        }
        if (order_pay_type == 1) {
            if (!TextUtils.isEmpty(userOriginalFlag) && userOriginalFlag.equals("1")) {
                // Original group class members pay nothing, whatever the computed total.
                totalRealPrice = "0";
            }
        }//实际付款金额

        String tvString = String.format(Locale.getDefault(), "¥%s", totalRealPrice);
        SpannableString spanString = new SpannableString(tvString);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);// sp为单位
        // Only the leading ¥ is shrunk to 12sp.
        spanString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //设置实付金额
        layoutFmLdTuankeBottomTvOrderTotal.setText(spanString);

        // 设置优惠价，从订单详情进入时加上之前的优惠金额
        String tvOfferPrice;
        if (payFromOrderDetail) {
            // Example: originPrice 200, totalRealPrice 150 and previousSalesVal 20 give a saved
            // amount of 70 before formatting.
            tvOfferPrice = formatNum4SportRecord(previousSalesVal + (Double.valueOf(originPrice) - Double.valueOf(totalRealPrice)), 2);
        } else {
            tvOfferPrice = formatNum4SportRecord(Double.valueOf(originPrice) - Double.valueOf(totalRealPrice), 2);
        }
        tvOrderOfferPrice.setText(String.format(Locale.getDefault(), "(已优惠%s元)", tvOfferPrice));
        // Every completed calculation re-enables submit.
        layoutFmLdTuankeBottomBtnOrder.setEnabled(true);
    }

    /**
     * Redraws the coupon button and the detail row for the current coupon, sets
     * deductCountForShower, then runs setSalePrice and realPayTotal. The deduction must be set
     * before realPayTotal reads it.
     */
    protected void checkCountChanged() {
        if (coupon_selected != null) {
            aopPayBtnOrderCoupon.setTextColor(resColor((R.color.color_ff6042)));
            // couponName
            layoutOrderPayRpDetailTvCouponName.setText(coupon_selected.getCouponName());
            layoutOrderPayRpDetailTvCouponValue.setTextColor(resColor(R.color.color_ff6042));
            // A shower coupon deducts uses, not money: 2 uses at a unit price of 15 show 2 uses on
            // the button and 30 in the detail row.
            boolean couponEDate = coupon_selected.getCouponEDate() != null && coupon_selected.getCouponEDate().equals("shower");
            double couponPrice = coupon_selected.getCouponPrice();
            aopPayBtnOrderCoupon.setText(couponEDate ? "抵扣" + formatNum4SportRecord(couponPrice, 2) + "次" : String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(couponPrice, 2)));
            if (couponEDate) {
                // The int cast drops fractions; realPayTotal subtracts this many units from count.
                deductCountForShower = (int) couponPrice;
                layoutOrderPayRpDetailTvCouponValue.setText(String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(couponPrice * product_price, 2)));
            } else {
                deductCountForShower = 0;
                layoutOrderPayRpDetailTvCouponValue.setText(aopPayBtnOrderCoupon.getText());
            }
        } else {
            // No coupon: nothing is deducted, the detail row falls back to grey "¥0", and
            // setCouponNum restores the count hints.
            deductCountForShower = 0;
            layoutOrderPayRpDetailTvCouponValue.setTextColor(resColor(R.color.text2));
            layoutOrderPayRpDetailTvCouponValue.setText("¥0");
            layoutOrderPayRpDetailTvCouponName.setText("红包券");
            aopPayBtnOrderCoupon.setTextColor(resColor(R.color.color_ff6042));
            // 未选择任何 优惠券
            setCouponNum(aopPayTvRedPacketValue, aopPayBtnOrderCoupon, aopPayTvOrderCouponState);
        }
        // 点击了就变
        if (isSelectRedPack == 1) {
            // The red packet text follows the last toggle state, and setSalePrice may overwrite it
            // next.
            aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "- ¥%s", formatNum4SportRecord(redPacket, 2)));
        } else {
            aopPayTvRedPacketValue.setText(String.format(Locale.CHINESE, "余额¥%s", formatNum4SportRecord(redPacket, 2)));
        }
        //设置优惠金额
        setSalePrice();
        // Totals are recomputed last, after the coupon and red packet state are final.
        realPayTotal();
    }

    // 产品购买个数发生变化的回调
    @Override
    public void onCountChange(Integer count) {
        // realPayTotal runs before the coupon check because the check reads the
        // totalWithoutCouponPrice it writes.
        this.count = count;
        // 设置产品原价
        setProductPrice(layoutOpHeaderTvProductPrice, aopPayTvPriceProduct);
        //实际付款金额
        realPayTotal();
        GzLog.e(TAG, "onCountChange: \n选择的产品数量=" + count);
        // 重新判断当前使用中的优惠券是否需要变更
        if (coupon_selected != null) {
            // 判断当前中使用的优惠券类型,如果是0则为商品价格优惠券
            int couponType = coupon_selected.getCouponType();
            // 判断总金额(没使用优惠券前的金额大小)
            double totalWithouCouponPrice = TextUtils.isEmpty(totalWithoutCouponPrice) ? 0 : Double.parseDouble(totalWithoutCouponPrice);
            // 常规优惠券，且选择的产品总金额是小于优惠券可抵扣价格，不满足支付条件设置优惠券选择为空
            if (couponType == 0 && totalWithouCouponPrice < coupon_selected.getCouponPrice()) {
                // Example: a type 0 coupon worth 50 against a total before coupon of 40 is dropped
                // and its tag reset to -1.
                coupon_selected = null;
                coupon_selected_tag = -1;
            }
        }
        // Redraws the coupon state and recomputes everything after a possible drop.
        checkCountChanged();
    }

    @Override
    public void onCheckedChanged(SwitchButton4iOS button, boolean on) {
        // Only the gift switch is handled; turning it on shows the phone input.
        switch (button.getId()) {
            case R.id.aop_pay_present_switch:
                aopPayPresentInputRoot.setVisibility(on ? View.VISIBLE : View.GONE);
                break;
        }
    }

    //网络连接回调方法
    @Override
    public void onNetState(boolean netOk) {
        // Losing the network shows a toast; submit is enabled exactly when the network is reported
        // as up.
        if (!netOk) {
            GzToastTool.instance(OrderPayActivity.this).show("网络链接已断开");
        }
        layoutFmLdTuankeBottomBtnOrder.setEnabled(netOk);
    }

    /**
     * 选择会籍顾问
     */
    @Override
    public void onSelectedOk(String text, int position) {
        // position indexes the advisor list set by loadMemberCard. advisorId is kept for the
        // order, and the button shows the advisor's name in the text2 colour.
        if (pw4CharWheel.getData() == null) return;
        OrderPayInfoMemberBean.AdvisorListBean bean = pw4CharWheel.getData().get(position);
        advisorId = bean.getAdvisorId();
        aopPayBtnOrderCoach.setTextColor(resColor(R.color.text2));
        aopPayBtnOrderCoach.setText(bean.getAdvisorName());
    }
}
