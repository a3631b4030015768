/*
 * Presents a full-screen, centered upgrade prompt with the new version number, scrollable release
 * notes, an upgrade button that calls SysUtils.marketGo, and a close button. show fills the text
 * from a VersionUpgradeBean and hides the close button when the upgrade is forced. isForceUpgrade
 * later reads that same visibility back. Touches outside do not dismiss the prompt.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.VersionUpgradeBean;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.util.Locale;

@Deprecated
public class Pw4VerUpgrade extends PopupWindow implements PopupWindow.OnDismissListener {
    private static final String TAG = "Pw4VerUpgrade";
    private final View btnClose, btnUpgrade;
    private final TextView tvNewVersion, tvNewVersionDesc;
    private Context context;

    public Pw4VerUpgrade(Context context) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_pw_ver_upgrade, null);
        setContentView(view);

        setOutsideTouchable(false);
        setFocusable(false);
        // -1 is MATCH_PARENT, so the popup covers the whole window in both directions.
        setHeight(-1);
        setWidth(-1);
        setBackgroundDrawable(new ColorDrawable(0x0));
        update();

        btnClose = view.findViewById(R.id.layout_fm_upgrade_btn_close);
        btnUpgrade = view.findViewById(R.id.layout_fm_upgrade_btn_now);
        tvNewVersion = (TextView) view.findViewById(R.id.layout_fm_upgrade_tv_ver);
        tvNewVersionDesc = (TextView) view.findViewById(R.id.layout_fm_upgrade_tv_ver_detail);
        // Lets long release notes scroll inside the TextView instead of being cut off.
        tvNewVersionDesc.setMovementMethod(new ScrollingMovementMethod());

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.marketGo(context);
            }
        });

        this.setOnDismissListener(this);
    }

    /**
     * Does nothing for a null bean or when the popup is already showing. The context must be an
     * Activity, since its decor view is the anchor. For example, version "3.1.0" is displayed as
     * "V3.1.0".
     */
    public void show(VersionUpgradeBean upgradeBean) {
        if (upgradeBean != null && !isShowing()) {
            tvNewVersion.setText(String.format(Locale.getDefault(), "V%s", upgradeBean.getVersion()));
            tvNewVersionDesc.setText(upgradeBean.getInformation());
            // type 1 is a forced upgrade: the close button is hidden
            btnClose.setVisibility(upgradeBean.getType() == 1 ? View.GONE : View.VISIBLE);
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Returns true after show has received a type-1 bean, by reading back the close button's
     * hidden state instead of storing the type.
     */
    public boolean isForceUpgrade() {
        return btnClose != null && (btnClose.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onDismiss() {

    }
}
