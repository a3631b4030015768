/*
 * Shows an app upgrade dialog with the new version number, a scrollable description, a close
 * button and an upgrade button that calls SysUtils.marketGo. show(bean) fills the views from a
 * VersionUpgradeBean, then opens the dialog only when the context is a live Activity. An upgrade
 * type of 1 hides the close button and blocks cancelling, so the user must upgrade or leave the
 * dialog open.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.VersionUpgradeBean;

import java.util.Locale;

/**
 * ====================================
 * <p>
 * 描述：App 版本升级
 * <p>
 * ====================================
 */

public class GzVerUpgradeDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static final String TAG = "GzVerUpgradeDialog";
    private Context context;
    private View btnClose, btnUpgrade;
    private TextView tvNewVersion, tvNewVersionDesc;

    public GzVerUpgradeDialog(Context context) {
        super(context, R.style.Sunpig_Dialog_Transparent);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setContentView(R.layout.layout_pw_ver_upgrade);

        btnClose = findViewById(R.id.layout_fm_upgrade_btn_close);
        btnUpgrade = findViewById(R.id.layout_fm_upgrade_btn_now);
        tvNewVersion = findViewById(R.id.layout_fm_upgrade_tv_ver);
        tvNewVersionDesc = findViewById(R.id.layout_fm_upgrade_tv_ver_detail);

        // The scrolling movement method lets a long description scroll inside its TextView.
        tvNewVersionDesc.setMovementMethod(new ScrollingMovementMethod());

        // 退出弹框
        btnClose.setOnClickListener(view -> dismiss());

        // 更新
        btnUpgrade.setOnClickListener(view -> SysUtils.marketGo(this.context));

        // The dialog listens to its own dismissal, but onDismiss does nothing.
        setOnDismissListener(this);
    }

    // 显示版本升级
    public void show(VersionUpgradeBean bean) {
        // A null bean, or a call while the dialog is already showing, is ignored, so the visible
        // content is not refilled.
        if (bean != null && !isShowing()) {
            // 版本号
            tvNewVersion.setText(String.format(Locale.getDefault(), "V%s", bean.getVersion()));
            // 更新信息
            tvNewVersionDesc.setText(bean.getInformation());

            // 升级类型为 1 时强制更新，不可关闭
            btnClose.setVisibility(bean.getType() == 1 ? View.GONE : View.VISIBLE);
            setCancelable(bean.getType() != 1);

            // With a non-Activity context, or an Activity that is finishing or destroyed, the
            // views are filled but the dialog never opens.
            if (context instanceof Activity
                    && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
