/*
 * Shows a membership card's details and lets the user start buying it. initViews binds the views,
 * disables the buy button and asks the presenter to load the card named by the intent's card id.
 * The presenter answers through onCardDetailLoaded or onLoadFailed. A successful load fills the
 * header and caches the intro text, purchase notes, valid days, leave days and the card's store
 * id, then enables buying and renders the selected tab. Tab clicks change selectedTab and redraw
 * through refreshContent. The buy button branches on the stored member status to a login prompt, a
 * store-mismatch prompt or the pay screen.
 */
package com.gardetra.club.guangzhu.ui.home.huiji_detail;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.gardetra.club.guangzhu.ui.buy.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.CommonDialogBuilder;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.Locale;

public class MemberCardDeatil extends BaseActivityWrapper implements MemberCardView {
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

    /**
     * Created and attached in initViews. Results come back through the MemberCardView callbacks at
     * the end of the class.
     */
    private MemberCardPresenter presenter;

    /**
     * cardId comes from the launching intent. storeId and storeName stay null until a load
     * succeeds.
     */
    private String cardId, storeId, storeName;
    // 卡种介绍
    private String introText = "无";
    // 购买说明
    private String rightsText = "无";
    // 当前选项卡：0 卡种介绍，1 购买说明
    private int selectedTab = 0;

    // 有效期天数
    private int validDays = 0;
    // 请假天数
    private int leaveDays = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_card_deatil;
    }

    @Override
    public void initViews() {
        // Binding must come first, because every later step in this method uses the bound views.
        ButterKnife.bind(this);
        GzSlidr.attach(this);

        StatusBarUtil.setupStatusBar(this);

        // init.
        amcdBottomBtnBuynow.setEnabled(false);

        // setup.
        layoutTitleTvTitle.setText("会籍卡");
        layoutTitleRoot.setBackgroundColor(getResColor(R.color.color_white));
        // The intro tab starts checked to match selectedTab's initial value of 0.
        amcdRadioBtnIntro.setChecked(true);

        // Null if the extra is missing. It is passed to the presenter and to the pay screen
        // without any check.
        cardId = getIntent().getStringExtra("sunpig_membercard_id");

        presenter = new MemberCardPresenter();
        // The view is attached before loadCardDetail so that the presenter's callbacks can reach
        // this activity.
        presenter.attachView(this);
        presenter.loadCardDetail(cardId);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.amcd_radio_btn_intro, R.id.amcd_radio_btn_rights, R.id.amcd_bottom_btn_buynow})
    public void onViewClicked(View view) {
        // Each click is logged as an analytics event before its action runs. The tab cases only
        // change selectedTab and redraw; they do not reload data.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.onEvent(MemberCardDeatil.this, "会籍_按钮_返回");
                finish();
                break;
            case R.id.amcd_radio_btn_intro:
                GzJAnalysisHelper.onEvent(MemberCardDeatil.this, "会籍_tab_卡种介绍");
                selectedTab = 0;
                refreshContent();
                break;
            case R.id.amcd_radio_btn_rights:
                GzJAnalysisHelper.onEvent(MemberCardDeatil.this, "会籍_tab_购买说明");
                selectedTab = 1;
                refreshContent();
                break;
            case R.id.amcd_bottom_btn_buynow:
                GzJAnalysisHelper.onEvent(MemberCardDeatil.this, "会籍_按钮_立即购买");
                // 执行立即购买动作
                buyMembership();
                break;
        }
    }

    private void buyMembership() {
        // The stored member status decides the path. A value of -1 prompts login, 0 or 2 go
        // straight to payment, and 1 also compares stores. Any other value does nothing.
        int checkout = GzSpUtil.instance().getMemberStatus();

        // Shared builder with a cancel button. It is shown only in the -1 case and the
        // store-mismatch case.
        CommonDialogBuilder builder = CommonDialogBuilder.create(MemberCardDeatil.this).setNegativeButton("取消", null);

        if (checkout == -1) {
            // 游客：提示先登录
            builder.setMessage(getResString(R.string.sunpig_tip_checkout_tourist))
                    .setPositiveButton("去登录", (dialog, which) -> {
                        dialog.dismiss();
                        // Login is started for a result with request code 10086, so that
                        // onActivityResult can react when it returns with 10087.
                        startActivityForResult(new Intent(MemberCardDeatil.this, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
                    }).show();
        } else if (checkout == 0
                || checkout == 2) {
            // Opens the pay screen with this card's id and type 0.
            startActivity(new Intent(MemberCardDeatil.this, OrderPayActivity.class)
                    .putExtra("sunpig_order_pay_product_id", cardId)
                    .putExtra("sunpig_order_pay_type", 0));
        } else if (checkout == 1) {
            // 卡种所属门店与当前会籍门店不一致时，提示去购买本店会籍
            if (!storeId.equals(GzSpUtil.instance().getClubStoreId())) {
                builder
                        .setTitle(getResString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                        .setMessage(getResString(R.string.sunpig_tip_checkout_buy_own_membership))
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去购买", (dialog, which) -> {
                            dialog.dismiss();
                            GzJAnalysisHelper.onEvent(MemberCardDeatil.this, "会籍_弹层_去购买");
                            // Product list of type 0 for the club store id and name read from
                            // GzSpUtil, not this card's store.
                            startActivity(new Intent(MemberCardDeatil.this, ProductsListActivity.class)
                                    .putExtra("sunpig_product_type", 0)
                                    .putExtra("sunpig_club_storeid", GzSpUtil.instance().getClubStoreId())
                                    .putExtra("sunpig_club_name", GzSpUtil.instance().getClubName())
                            );
                        }).show();
            } else {
                startActivity(new Intent(MemberCardDeatil.this, OrderPayActivity.class)
                        .putExtra("sunpig_order_pay_product_id", cardId)
                        .putExtra("sunpig_order_pay_type", 0)
                );
            }
        }
    }

    // 刷新卡种介绍 or 购买说明
    private void refreshContent() {
        // Tab 0 builds formatted text with coloured headings, and tab 1 shows the purchase notes
        // plainly. Any other value leaves the text unchanged.
        if (selectedTab == 0) {
            // Extra line spacing is set here and reset on tab 1, because setLineSpacing stays on
            // the TextView across tab switches.
            amcdTvContent.setLineSpacing(ViewUtils.dp2px(getResources(), 1), 1.5f);

            String templet = "有效期\n%d天有效期\n请假天数\n%d天\n描述\n%s";

            // With validDays 30, leaveDays 7 and the default intro, this yields
            // "有效期\n30天有效期\n请假天数\n7天\n描述\n无".
            String source = String.format(Locale.getDefault(), templet,
                    validDays,
                    leaveDays,
                    introText);
            SpannableString spannable = new SpannableString(source);

            // indexOf hits the headings because they come before the intro text. In the example
            // above, 请 is at index 11 and 描 at index 19.
            int si = source.indexOf("描");
            int si2 = source.indexOf("请");

            // 为各小标题着色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#262222")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The three spans cover the heading lengths: 3 characters from index 0, 4 from si2 and
            // 2 from si.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#262222")), si2, si2 + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#262222")), si, si + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amcdTvContent.setText(spannable);
        } else if (selectedTab == 1) {
            // An extra of 1 with a multiplier of 1 undoes the larger spacing set by the intro tab.
            amcdTvContent.setLineSpacing(1, 1);
            amcdTvContent.setText(rightsText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the login started in buyMembership with result 10087 sends the reload
        // broadcast. Other results are ignored.
        if (requestCode == 10086 && resultCode == 10087) {
            sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.log("MemberCardDeatil", "onActivityResult: 会籍卡详情 发出广播\n");
        }
    }

    @Override
    public void onCardDetailLoaded(Response<String> e) {
        GzLog.log("MemberCardDeatil", "onCardDetail: 会籍卡详情\n" + e.body());
        // The body is parsed as JSON. Status 0 means success, and any other status shows the
        // response's msg as a toast.
        MemberCardBasicInfoBean basicInfoBean = new Gson().fromJson(e.body(), MemberCardBasicInfoBean.class);
        if (basicInfoBean.status == 0) {
            // 设置卡种封面
            amcdHeadIvCover.setImageResource(ViewUtils.getMemberCardCover(basicInfoBean.getMembershipType()));

            // 设置卡种名称
            DecimalFormat decimalFormat = new DecimalFormat("######.##");
            // The pattern drops trailing zeros and keeps at most two decimals: 100.0 becomes "100"
            // and 99.5 becomes "99.5".
            String money = decimalFormat.format(basicInfoBean.getPrice());
            // Without a name, the header keeps its layout text and the price is not shown.
            if (basicInfoBean.getMembershipName() != null)
                amcdHeadTvCardName.setText(String.format(Locale.getDefault(), "%s\n%s元", basicInfoBean.getMembershipName(), money));

            // 设置所在店铺名称
            storeId = basicInfoBean.getStoreId();
            // storeId is cached here for the store comparison in buyMembership.
            storeName = basicInfoBean.getStoreName();
            amcdHeadTvLocate.setText(storeName);

            // 缓存 卡种介绍 or 购买说明
            String msg = basicInfoBean.getDescr();
            // A null or empty description keeps the previous text, so the default 无 is shown.
            if (msg != null && !msg.equals("")) introText = msg;

            msg = basicInfoBean.getMessage();
            // The same rule applies to the purchase notes used by tab 1.
            if (msg != null && !msg.equals("")) rightsText = msg;

            // 激活购买按钮
            amcdBottomBtnBuynow.setEnabled(true);

            // 有效期与请假天数
            validDays = basicInfoBean.getDays();
            // The days are stored before refreshContent runs, so the intro tab formats the loaded
            // values.
            leaveDays = basicInfoBean.getHoliday();

            // 刷新
            refreshContent();
        } else {
            // On this branch the buy button stays disabled and no details are cached.
            GzToastTool.instance(MemberCardDeatil.this).show(basicInfoBean.msg);
        }
    }

    @Override
    public void onLoadFailed(String e) {
        // A failed load only shows a toast, and the buy button stays disabled.
        GzToastTool.instance(MemberCardDeatil.this).show(R.string.loading_data_failed);
    }
}
