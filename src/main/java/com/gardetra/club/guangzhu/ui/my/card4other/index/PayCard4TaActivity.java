/*
 * Screen where the user types another person's phone number, has that person's identity checked,
 * and is then sent to a purchase screen or a club picker. init must run first, because it binds
 * the views and creates the presenter and both dialogs that the click and callback paths use.
 * Tapping next trims the input, shows the loading dialog and calls verifyUserIdentity. The
 * presenter then calls back onVerifyComplete or onLoadFailed, and each of these cancels the
 * loading dialog. The JSON reply is parsed into an identity object whose status and store fields
 * choose the next screen.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.index;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.PayCard4OtherBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.my.card4other.clubs.PayCard4TaSelectClubActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;

import java.util.Locale;

/**
 * description: 我的->为Ta购卡
 */
public class PayCard4TaActivity extends BaseActivityWrapper implements PayCardVerifyUserView {
    /**
     * Log tag for the debug output in onVerifyComplete.
     */
    private static final String TAG = "PayCard4TaActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.apc4t_et_phone)
    EditText apc4tEtPhone;
    @BindView(R.id.apc4t_btn_next_step)
    TextView apc4tBtnNextStep;

    /**
     * Created and attached in init; it reports results back through the PayCardVerifyUserView
     * methods.
     */
    private PayCardVerifyUserPresenter presenter;
    /**
     * Both dialogs are attached once in init and reused for every verification on this screen.
     */
    private GzNorDialog norDialog;
    private GzLoadingDialog loadingDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_pay_card_4_ta;
    }

    @Override
    public void init() {
        // Binding must happen before the bound fields are used below, or layoutTitleTvTitle and
        // layoutTitleRoot would still be null.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleTvTitle.setText(resString(R.string.home_near_title_buy_card_for_other));
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        presenter = new PayCardVerifyUserPresenter();
        // Attaching makes this activity the view that the presenter's callbacks report to.
        presenter.attach(this);
        norDialog = GzNorDialog.attach(this);
        loadingDialog = GzLoadingDialog.attach(this);
    }

    /**
     * One handler serves both bound views: back closes the screen, and next-step validates the
     * phone and starts the check.
     */
    @OnClick({R.id.layout_title_btn_back, R.id.apc4t_btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.apc4t_btn_next_step:
                checkPhone();
                break;
        }
    }

    private void checkPhone() {
        // Trimming makes an input of only spaces count as empty, so the check below stops it.
        String tel = apc4tEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            GzToastTool.instance(this).show("手机号不能为空");
            return;
        }
        // The analytics event is counted only after the empty check passes, so blocked attempts
        // are not recorded.
        GzJAnalysisHelper.eventCount(this, "我的_为Ta买卡_下一步");

        // The loading dialog stays up until onVerifyComplete or onLoadFailed cancels it.
        loadingDialog.start();
        presenter.verifyUserIdentity(tel);
    }

    @Override
    public void onVerifyComplete(String data, String phoneNum) {
        // Cancelling first hides the spinner on every branch below, including the error toast.
        loadingDialog.cancel();
        GzLog.e(TAG, "onVerifyComplete: 代人买卡 校验成功\n" + data);
        PayCard4OtherBean.Indentity ide = new Gson().fromJson(data, PayCard4OtherBean.Indentity.class);
        // Status 0 takes the store branches below; any other status shows the server's msg
        // instead.
        if (ide.status == 0) {
            // Branch order: first the target's own store, then the purchaser's store, and
            // otherwise the club picker with no dialog.
            if (!TextUtils.isEmpty(ide.getStoreIdByPhone())) {// 被代买人已有会籍，确认后直接跳到购买页面
                // The placeholders are filled with the target phone and the target's store name;
                // Cancel is given no listener.
                norDialog.msg(String.format(Locale.getDefault(), "用户%s已有会籍在\"%s\"\n确认为Ta代买该店会籍卡吗?", phoneNum, ide.getStoreNameByPhone()))
                        .btnCancel("取消", null)
                        .btnOk("确定", (dialog, which) -> {
                            GzJAnalysisHelper.eventCount(PayCard4TaActivity.this, "我的_为Ta买卡_下一步_B有会籍续卡_确定");
                            dialog.dismiss();
                            // Clearing the field before leaving means a return to this screen
                            // starts with an empty input.
                            apc4tEtPhone.setText("");
                            // Paycard type 1 marks the purchase as made for another person, and
                            // the target phone travels with it.
                            startActivity(new Intent(PayCard4TaActivity.this, ClubBuyNowActivity.class)
                                    .putExtra("sunpig_club_storeid", ide.getStoreIdByPhone())
                                    .putExtra("sunpig_club_name", ide.getStoreNameByPhone())
                                    .putExtra("sunpig_club_paycard_type", 1)// 1为买卡4Ta
                                    .putExtra("sunpig_club_paycard_target_phone", phoneNum));
                        }).play();
            } else {
                // With no store for the target, the purchaser's own store is offered as the
                // default.
                String storeId = ide.getStoreIdByPurchaser();
                if (!TextUtils.isEmpty(storeId)) {// 代表代买者自己有会籍，那么默认为该店铺
                    // The cancel-slot button is labelled confirm and buys at the purchaser's
                    // store; the ok-slot button opens manual club selection.
                    norDialog.msg(String.format(Locale.getDefault(), "您的会籍为\"%s\"确认为Ta代买该店会籍卡吗?", ide.getStoreNameByPurchaser()))
                            .btnCancel("确认", (dialog, which) -> {
                                dialog.dismiss();
                                apc4tEtPhone.setText("");
                                startActivity(new Intent(PayCard4TaActivity.this, ClubBuyNowActivity.class)
                                        .putExtra("sunpig_club_storeid", storeId)
                                        .putExtra("sunpig_club_name", ide.getStoreNameByPurchaser())
                                        .putExtra("sunpig_club_paycard_type", 1)// 1为买卡4Ta
                                        .putExtra("sunpig_club_paycard_target_phone", phoneNum));
                            })
                            .btnOk("手动选择", (dialog, which) -> {
                                dialog.dismiss();
                                apc4tEtPhone.setText("");
                                // The picker gets only the target phone, under a different key
                                // than the one the purchase screen receives.
                                startActivity(new Intent(PayCard4TaActivity.this, PayCard4TaSelectClubActivity.class)
                                        .putExtra("paycard_target_phone", phoneNum));
                            }).play();
                } else {
                    // With no store on either side there is nothing to confirm, so the picker
                    // opens directly.
                    apc4tEtPhone.setText("");
                    startActivity(new Intent(PayCard4TaActivity.this, PayCard4TaSelectClubActivity.class)
                            .putExtra("paycard_target_phone", phoneNum));
                }
            }
        } else {
            GzToastTool.instance(this)
                    .show(ide.msg);
        }

    }

    @Override
    public void onLoadFailed() {
        // On a network failure only a generic message is shown, and the typed phone is kept so the
        // user can retry.
        loadingDialog.cancel();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}
