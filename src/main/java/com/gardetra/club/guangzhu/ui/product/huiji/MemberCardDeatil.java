/*
 * Shows one membership card's details and starts its purchase. init binds the views, attaches a
 * MemberCardPresenter and requests the detail for the card id taken from the intent. onCardDetail
 * parses the JSON with Gson, fills in the header, prices and store name, and saves the
 * description, rights, days, holiday, storeId and hprice into fields before it enables the buy
 * button. The two tabs set type, and changeTxt then redraws the content from those fields. The buy
 * button runs checkUserState, which picks login, payment or a redirect to the user's own store
 * based on the stored user state.
 */
package com.gardetra.club.guangzhu.ui.product.huiji;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.MemberCardBasicInfoBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.utils.DrawLineTextView;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.Locale;

public class MemberCardDeatil extends BaseActivityWrapper implements IMemberCardView {
    private static final String TAG = "MemberCardDeatil";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amcd_head_iv_cover)
    CornerImageView amcdHeadIvCover;
    @BindView(R.id.amcd_head_tv_card_name)
    TextView amcdHeadTvCardName;
    @BindView(R.id.amcd_head_tv_locate)
    TextView amcdHeadTvLocate;
    @BindView(R.id.amcd_radio_btn_intro)
    RadioButton amcdRadioBtnIntro;
    @BindView(R.id.amcd_radio_btn_rights)
    RadioButton amcdRadioBtnRights;
    @BindView(R.id.amcd_tv_content)
    TextView amcdTvContent;
    @BindView(R.id.amcd_bottom_btn_buynow)
    TextView amcdBottomBtnBuynow;
    @BindView(R.id.tv_member_card_detail_costPrice)
    DrawLineTextView tvMemberCardDetailCostPrice;

    /**
     * The card id read from the intent extra, later sent as the product id to OrderPayActivity.
     */
    private String membercardId;

    /**
     * "无" stays as the shown text when the server sends a null or empty descr or message.
     */
    private String description = "无";
    private String rights = "无";

    //    0: 卡种介绍  1: 购买说明
    private int type = 0;
    /**
     * Both stay 0 until a detail loads, so the intro text shows 0 days if it is drawn before then.
     */
    private int days = 0;
    private int holiday = 0;

    @Override
    public int layoutResId() {
        return R.layout.activity_member_card_deatil;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // Kept disabled until onCardDetail succeeds, so checkUserState runs only after storeId and
        // hprice are filled from the server.
        amcdBottomBtnBuynow.setEnabled(false);

        layoutTitleTvTitle.setText("会籍卡");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // Checked to match the default type 0, the intro tab.
        amcdRadioBtnIntro.setChecked(true);

        membercardId = getIntent().getStringExtra("sunpig_membercard_id");
        final MemberCardPresenter presenter = new MemberCardPresenter();
        presenter.attach(this);
        // The request is asynchronous; its result arrives in onCardDetail or onFailed.
        presenter.memberCardDetail(membercardId);
    }

    /**
     * Each click logs an analytics event first; the tab clicks then set type and redraw the
     * content with changeTxt.
     */
    @OnClick({R.id.layout_title_btn_back, R.id.amcd_radio_btn_intro, R.id.amcd_radio_btn_rights, R.id.amcd_bottom_btn_buynow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "会籍_按钮_返回");
                finish();
                break;

            case R.id.amcd_radio_btn_intro:
                GzJAnalysisHelper.eventCount(this, "会籍_tab_卡种介绍");
                type = 0;
                changeTxt();
                break;

            case R.id.amcd_radio_btn_rights:
                GzJAnalysisHelper.eventCount(this, "会籍_tab_购买说明");
                type = 1;
                changeTxt();
                break;

            case R.id.amcd_bottom_btn_buynow:
                GzJAnalysisHelper.eventCount(this, "会籍_按钮_立即购买");
                checkUserState();
                break;
        }
    }

    //    未登录: 提示去登录;
    //    用户状态 0 / 2: 直接去支付;
    //    用户状态 1: 同一会所则去支付, 否则提示去购买本会所的会籍卡
    private void checkUserState() {
        final int userState = GzSpUtil.instance().userState();
        // The dialog is built with a cancel button up front but is shown only in the -1 branch and
        // in the other-store branch; a state other than -1, 0, 1 or 2 does nothing.
        final GzNorDialog dialog = GzNorDialog
                .attach(this)
                .btnCancel("取消", null);

        if (userState == -1) {
            dialog.msg(resString(R.string.data_expend_no_data_no_login))
                    .btnOk("去登录", (d, view) -> {
                                d.dismiss();
                                // Request code 10086 is the one onActivityResult checks for after
                                // login.
                                startActivityForResult(new Intent(MemberCardDeatil.this, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
                            }
                    ).play();

        } else if (userState == 2 || userState == 0) {
            // States 0 and 2 go to payment without the hprice extra.
            startActivity(new Intent(MemberCardDeatil.this, OrderPayActivity.class)
                    .putExtra("sunpig_order_pay_product_id", membercardId)
                    .putExtra("sunpig_order_pay_type", 0));
        } else if (userState == 1) {

            // Compares the card's store, saved in onCardDetail, with the store stored for the
            // user; a different store shows a dialog instead of payment.
            if (!storeId.equals(GzSpUtil.instance().storeId())) {
                dialog.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                        .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                        .btnCancel("取消", null)
                        .btnOk("去购买", (d, view) -> {
                                    d.dismiss();
                                    GzJAnalysisHelper.eventCount(this, "会籍_弹层_去购买");
                                    // Opens the product list with type 0 for the user's own store
                                    // id and name.
                                    startActivity(new Intent(this, ProductsListActivity.class)
                                            .putExtra("sunpig_product_type", 0)
                                            .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                            .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                                }
                        ).play();
            } else {
                // Same store: payment also gets hprice, the card price from the detail.
                startActivity(new Intent(MemberCardDeatil.this, OrderPayActivity.class)
                        .putExtra("sunpig_order_pay_product_id", membercardId)
                        .putExtra("sunpig_order_pay_type", 0)
                        .putExtra("sunpig_order_pay_hprice", hprice));
            }
        }
    }

    /**
     * Redraws amcdTvContent for the current tab: type 0 shows the labelled intro text and type 1
     * shows the rights text.
     */
    private void changeTxt() {
        if (type == 0) {
            amcdTvContent.setLineSpacing(ViewUtils.INSTANCE.dp2px(getResources(), 1.0f), 1.5f);
            // For example, with days 30 and holiday 5 this gives "有效期\n30天有效期\n请假天数\n5天\n描述\n"
            // followed by the description.
            String allContent = String.format(Locale.getDefault(), "有效期\n%d天有效期\n请假天数\n%d天\n描述\n%s", days, holiday, description);
            SpannableString spanCon = new SpannableString(allContent);
            // The first 请 and the first 描 always fall in the labels, because the description comes
            // after them; in the example above reg is 11 and ms is 19.
            int reg = allContent.indexOf("请");
            int ms = allContent.indexOf("描");
            // Colours the three labels: 0..3 covers 有效期, reg..reg+4 covers 请假天数 and ms..ms+2
            // covers 描述.
            spanCon.setSpan(new ForegroundColorSpan(0xFF262222), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanCon.setSpan(new ForegroundColorSpan(0xFF262222), reg, reg + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanCon.setSpan(new ForegroundColorSpan(0xFF262222), ms, ms + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amcdTvContent.setText(spanCon);
        } else if (type == 1) {
            // Sets 1px extra spacing and multiplier 1, undoing the wider spacing used for the
            // intro.
            amcdTvContent.setLineSpacing(1f, 1f);
            amcdTvContent.setText(rights);
        }
    }

    private String storeId;
    /**
     * Starts at 0.0 and is replaced by the card price when the detail loads; it is sent with
     * payment only in the same-store branch.
     */
    private Double hprice = 0.0;


    @Override
    public void onCardDetail(Response<String> response) {
        GzLog.e(TAG, "onCardDetail: 会籍卡详情\n" + response.body());

        // Status 0 is taken as success; any other status shows the server's msg as a toast and
        // leaves the button disabled.
        MemberCardBasicInfoBean bean = new Gson().fromJson(response.body(), MemberCardBasicInfoBean.class);

        if (bean.status == 0) {
            // The cover image is chosen from the membership type.
            amcdHeadIvCover.setImageResource(ViewUtils.INSTANCE.initMemberCardDetailCover(bean.getMembershipType()));

            String priceResult = GzCharTool.formatNum4SportRecord(bean.getPrice(), 2);

            // The name line is written only for a non-null name, as the name and then the price
            // with 元 on a second line.
            if (bean.getMembershipName() != null)
                amcdHeadTvCardName.setText(String.format(Locale.getDefault(), "%s\n%s元", bean.getMembershipName(), priceResult));
            hprice = bean.getPrice();
            storeId = bean.getStoreId();

            // Keeps only the third part of a store name that splits into exactly three parts on
            // "·": "A·B·C" shows "C", while "A·B" or "A" shows the whole name.
            String storeName = bean.getStoreName();
            StringBuilder builder = new StringBuilder();
            if (storeName.contains("·")) {
                String[] split = storeName.split("·");
                if (split.length == 3) {
                    builder.append(split[2]);
                } else {
                    builder.append(storeName);
                }
            } else {
                builder.append(storeName);
            }
            amcdHeadTvLocate.setText(builder);

            // The cost price is a string: a null value, or one that parses to zero such as "0.00",
            // hides the line; any other value shows "原价 ¥" followed by the formatted number.
            if (bean.getCostPrice() != null) {
                 if (Double.parseDouble(bean.getCostPrice())==0){
                     tvMemberCardDetailCostPrice.setVisibility(View.GONE);
                 }else {
                     tvMemberCardDetailCostPrice.setVisibility(View.VISIBLE);
                     tvMemberCardDetailCostPrice.setText("原价 ¥" + GzCharTool.formatNum4SportRecord(Double.parseDouble(bean.getCostPrice()), 2));
                 }
            } else  {
                tvMemberCardDetailCostPrice.setVisibility(View.GONE);
            }

            String declaration = bean.getDescr();
            if (declaration != null && !declaration.equals("")) {
                description = declaration;
            }

            String way = bean.getMessage();
            if (way != null && !way.equals("")) {
                rights = way;
            }

            amcdBottomBtnBuynow.setEnabled(true);

            // These are set before changeTxt, so the redraw uses the loaded numbers on whichever
            // tab is selected.
            days = bean.getDays();
            holiday = bean.getHoliday();

            changeTxt();
        } else {
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    @Override
    public void onFailed(String msg) {
        // The message passed in is ignored and a fixed failure string is shown instead.
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login started from checkUserState with 10086 that ends with result code 10087
        // sends the reload broadcast.
        if (requestCode == 10086) {
            if (resultCode == 10087) {
                // 发出要求mainActivity刷新的广播
                sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
                GzLog.e(TAG, "onActivityResult: 会籍卡详情 发出广播\n");
            }
        }
    }
}
