/*
 * Screen where the user types a redeem code, has it checked by the server, then picks a store from
 * a popup to finish redeeming. init binds the views and wires up the popup, presenter and dialogs.
 * A Next click hands the trimmed code to the presenter, which answers through onVerified. A store
 * chosen in the popup goes through onSelectClub to the presenter, which answers through
 * onSelectedClub. The loading dialog is started before each request and cancelled in every result
 * callback, onLoadFailed included. One exact input string opens a debug prompt instead of sending
 * a request.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import android.content.Intent;
import android.os.Process;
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
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.FuzzyResultBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.Pw4RedeemCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

/**
 * The popup reports the chosen store back through OnSelectClubOkListener, and the presenter
 * delivers server results through IRedeemVerifyView.
 */
public class RedeemVerifyActivity extends BaseActivityWrapper implements Pw4RedeemCode.OnSelectClubOkListener, IRedeemVerifyView {
    private static final String TAG = "RedeemVerifyActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.arv_et_input_redeem)
    EditText arvEtInputRedeem;
    @BindView(R.id.arv_bottom_btn_next)
    TextView arvBottomBtnNext;
    @BindView(R.id.arv_redeem_rule)
    GzTextView arvRedeemRule;

    private GzLoadingDialog loadingDialog;
    private GzNorDialog norDialog;
    private Pw4RedeemCode pw4RedeemCode;

    private RedeemVerifyPresenter presenter;

    @Override
    public int layoutResId() {
        return R.layout.activity_redeem_verify;
    }

    @Override
    public void init() {
        // Must run before any bound field is touched, since the fields below stay null until
        // binding.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // title相关
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.self_redeem_verify));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));
        layoutTitleBtnRight.setText(resString(R.string.self_redeem_title_record));

        // Created once and reused for every verification result; each result replaces its list
        // through setListData.
        pw4RedeemCode = new Pw4RedeemCode(this);
        pw4RedeemCode.setOnSelectClubOkListener(this);

        // Attaching gives the presenter this view, so its callbacks can reach onVerified,
        // onSelectedClub and onLoadFailed.
        presenter = new RedeemVerifyPresenter();
        presenter.attach(this);

        loadingDialog = new GzLoadingDialog(this);

        // A single dialog instance is reused; each use sets its message and buttons again before
        // play.
        norDialog = GzNorDialog.attach(this);

        // 规则说明，显示
        arvRedeemRule.initRedeemRule();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.arv_bottom_btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                // 返回
                finish();
                break;
            case R.id.layout_title_btn_right:
                // 兑换记录
                startActivity(new Intent(this, RedeemRecordActivity.class));
                break;
            case R.id.arv_bottom_btn_next:
                // 下一步
                if (TextUtils.isEmpty(arvEtInputRedeem.getText()))
                    GzToastTool.instance(this).show(R.string.self_redeem_verify_tip);
                else {
                    String redeemCode = arvEtInputRedeem.getText().toString().trim();
                    // An exact match after trimming goes to the debug prompt and sends no request.
                    if (redeemCode.equals("Of course i still love debug")) {
                        openDebug();
                        return;
                    }

                    // Every presenter callback path for this request cancels this dialog again.
                    loadingDialog.start();
                    presenter.redeemVerify(redeemCode);
                }
                break;
        }
    }

    private void openDebug() {
        // If the stored debug flag is already on, only a toast is shown and no dialog opens.
        if (GzSpUtil.instance().debug()) GzToastTool.instance(this).show("已经处于Debug模式");
        else {
            norDialog
                    .title("警告!")
                    .msg("开启debug手动重新启动光猪圈app\n" +
                            "需要开启系统悬浮窗权限\n" +
                            "桌面会多Blocks图标")
                    .btnCancel("算了", null)
                    .btnOk("开", (dialog, view1) -> {
                        dialog.dismiss();
                        // The flag is stored before the process is killed; the dialog text tells
                        // the user to restart the app by hand for it to take effect.
                        GzSpUtil.instance().putBoolean("sunpig.debug_enable", true);
                        Process.killProcess(Process.myPid());
                    })
                    .play();
        }
    }

    @Override
    public void onSelectClub(FuzzyResultBean item, int pos) {
        // Only the store id is passed; the presenter pairs it with the code kept from the last
        // redeemVerify call.
        loadingDialog.start();

        presenter.redeemSelectClub(item.getStoreid());
    }

    @Override
    public void onVerified(Response<String> response) {
        GzLog.e(TAG, "onSelectedClub: 兑换码兑换结果\n" + response.body());

        loadingDialog.cancel();

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds FuzzyResultBean
        // items instead of plain maps.
        Type type = new TypeToken<BaseListRespose<FuzzyResultBean>>() {
        }.getType();
        BaseListRespose res = new Gson().fromJson(response.body(), type);

        // The popup opens only when status is 0 and the list has items; any other case, including
        // status 0 with an empty list, shows the server message and clears the input on OK.
        if (res.status == 0 && res.getList() != null && !res.getList().isEmpty()) {
            pw4RedeemCode.setListData(res.getList());
            pw4RedeemCode.show(arvEtInputRedeem);
        } else
            norDialog
                    .msg(res.getMsg())
                    .btnOk("好的", (dialog, view) -> {
                        dialog.dismiss();
                        arvEtInputRedeem.setText("");
                    })
                    .play();
    }

    @Override
    public void onSelectedClub(Response<String> response) {
        loadingDialog.cancel();

        GzLog.e(TAG, "onSelectedClub: 选择门店兑换结果\n" + response.body());

        BaseRespose res = new Gson().fromJson(response.body(), BaseRespose.class);
        // On success the OK button clears the input so the next code starts fresh; on failure only
        // a toast shows and the typed code is kept.
        if (res.status == 0)
            norDialog
                    .msg(res.msg)
                    .btnOk("知道了", (dialog, view) -> {
                        dialog.dismiss();
                        arvEtInputRedeem.setText("");
                    })
                    .play();
        else
            GzToastTool.instance(this).show(res.msg);
    }

    @Override
    public void onLoadFailed(String err) {
        // The err text is not shown; a fixed failure string is used instead.
        loadingDialog.cancel();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

}
