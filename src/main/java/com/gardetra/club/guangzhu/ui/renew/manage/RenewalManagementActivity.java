/*
 * Shows the user's automatic-renewal details and lets them cancel the renewal. init binds the
 * views, creates the presenter, attaches this activity as its view and requests the details. The
 * presenter calls back onLoaded, which parses the JSON into datas and fills the text views. The
 * close button opens two confirmation dialogs in a row. Confirming the second one sends the
 * release request and finishes the activity, and onLoadedRelease later reports the server status
 * as a toast.
 */
package com.gardetra.club.guangzhu.ui.renew.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseMapRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalManagementBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

public class RenewalManagementActivity extends BaseActivityWrapper implements IRenewalManagement {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.flayout_title_root)
    LinearLayout flayoutTitleRoot;
    @BindView(R.id.gv_renewal_mag_detail)
    GzAvatarView gvRenewalMagDetail;
    @BindView(R.id.tv_renewal_mag_name)
    TextView tvRenewalMagName;
    @BindView(R.id.tv_renewal_mag_close)
    TextView tvRenewalMagClose;
    @BindView(R.id.tv_renewal_mag_product)
    TextView tvRenewalMagProduct;
    @BindView(R.id.tv_renewal_mag_next_price)
    TextView tvRenewalMagNextPrice;
    @BindView(R.id.tv_renewal_mag_next_time)
    TextView tvRenewalMagNextTime;
    @BindView(R.id.tv_renewal_mag_open_time)
    TextView tvRenewalMagOpenTime;
    /**
     * Created in init; it stays null until then, so nothing may call the presenter before init
     * runs.
     */
    RenewalManagementPresenter managementPresenter;

    private static final String TAG = "RenewalManagementActivity";
    /**
     * Starts as an empty bean rather than null, so the cancel dialog can read getNextprice even
     * when the details never loaded.
     */
    private RenewalManagementBean.MapBean datas = new RenewalManagementBean.MapBean();


    @Override
    public int layoutResId() {
        return R.layout.activity_renewal_management;
    }

    @Override
    public void init() {
        // Must run first, because every @BindView field used below, starting with the title text,
        // is null until binding.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setColor(this, resColor(R.color.color_2c2c2c), 0);
        // 初始化标题
        layoutTitleTvTitle.setText("自动续费管理");
        // 初始化presenter
        managementPresenter = new RenewalManagementPresenter();
        // The view must be attached before the request starts, so the presenter's callbacks have a
        // view to deliver to.
        managementPresenter.attach(this);
        // 获取数据
        managementPresenter.getRenewalMagDetail();
    }

    @Override
    public void onLoaded(Response<String> response) {
        GzLog.e(TAG, "自动续费-管理详情\n" + response.body());
        // A TypeToken keeps the generic argument MapBean, which Gson cannot recover from a plain
        // class because of erasure.
        Type maps = new TypeToken<BaseMapRespose<RenewalManagementBean.MapBean>>() {}.getType();
        BaseMapRespose<RenewalManagementBean.MapBean> manageDetail = new Gson().fromJson(response.body(), maps);
        // A status of 0 means success here; any other value shows the server's msg as a toast and
        // leaves the previous datas in place.
        if (manageDetail.status == 0) {
            // Replacing datas means the later cancel dialog quotes the price that was just loaded.
            datas = manageDetail.getMap();
            // 昵称
            if (datas.getNickname() != null) {
                tvRenewalMagName.setText(datas.getNickname());
            } else {
                // The fallback applies only to a null nickname; an empty string is shown as it is.
                tvRenewalMagName.setText("光猪用户");
            }
            // 图片
            gvRenewalMagDetail.setImage(datas.getPicurl(), R.mipmap.icon_user_self_avatar_def, false);
            // 产品
            tvRenewalMagProduct.setText(datas.getShipcardName());
            // 价格
            tvRenewalMagNextPrice.setText("¥" + datas.getNextprice());
            // 下次续费时间
            tvRenewalMagNextTime.setText(datas.getNextdate());
            // 开通
            tvRenewalMagOpenTime.setText(datas.getRegdate());
        } else
            GzToastTool.instance(this).show(manageDetail.msg);
    }

    // 取消订阅提醒
    void renewalCloseOutDialog() {
        // First confirmation; it quotes the next renewal price from datas. The cancel button gets
        // no listener, and only the confirm button continues the flow.
        GzNorDialog.attach(this)
                .msg("下次会籍卡续费价格为" + datas.getNextprice() + "元,取消订阅支付将无法享受该优惠价格")
                .btnCancel("再想一想", null)
                .btnOk("确认取消", (dialog, view) -> {
                    // The first dialog is dismissed before the second opens, so the two are never
                    // shown stacked.
                    dialog.dismiss();
                    // 再次弹框
                    renewalCloseOutDialog2();
                })
                .play();
    }

    // 解约前再次弹框确认
    void renewalCloseOutDialog2() {
        // Second confirmation; only its confirm button actually asks for the release.
        GzNorDialog.attach(this)
                .msg("取消后下次购买时价格将恢复原价")
                .btnCancel("再想一想", null)
                .btnOk("确认取消", (dialog, view) -> {
                    // The request is sent before finish(), so its response can arrive while the
                    // activity is finishing. The presenter forwards a success only when
                    // isDataAvailable() holds.
                    dialog.dismiss();
                    // 申请解约
                    managementPresenter.getRenewalMagRelease();
                    // 关闭activity
                    finish();
                })
                .play();
    }

    @Override
    public void onLoadedRelease(Response<String> response) {
        GzLog.e(TAG, "自动续费-申请解约\n" + response.body());
        // The release reply carries no map payload, so the plain BaseRespose class is enough for
        // Gson.
        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
        // Unlike onLoaded, a non-zero status shows a fixed failure text instead of the server's
        // msg.
        if (respose.status == 0)
            GzToastTool.instance(this).show("解约成功");
        else
            GzToastTool.instance(this).show("解约失败");

    }

    @Override
    public void onFailed() {
        // Both the detail and the release requests end here on error, so the user sees the same
        // loading-failed text for either one.
        GzToastTool.instance(this).show(resString(R.string.loading_data_failed));
    }

    /**
     * The back button and the close text share one handler, which dispatches on the clicked view's
     * id.
     */
    @OnClick({R.id.layout_title_btn_back, R.id.tv_renewal_mag_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.tv_renewal_mag_close:
                renewalCloseOutDialog();
                break;
        }
    }
}
