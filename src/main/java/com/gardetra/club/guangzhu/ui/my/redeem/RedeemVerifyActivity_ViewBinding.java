/*
 * Links the views of the redeem verify layout to the RedeemVerifyActivity fields and sends clicks
 * on the back, record and next buttons to its onClick, then undoes all of this in unbind. Built
 * from an activity, it searches the window decor view; each required lookup throws with the given
 * field description if the id is missing or has the wrong type. The three clickable views are also
 * kept in this object's own fields, so unbind can remove their listeners after the activity's
 * fields are cleared.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzTextView;

public class RedeemVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and then used as the guard that makes a second unbind fail.
     */
    private RedeemVerifyActivity target;

    /**
     * These three references exist only so unbind can detach the click listeners.
     */
    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;
    private View arvBottomBtnNextView;

    public RedeemVerifyActivity_ViewBinding(RedeemVerifyActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found; the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RedeemVerifyActivity_ViewBinding(final RedeemVerifyActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error message thrown when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // The debouncing listener drops a click that arrives right after another one, so a double
        // tap does not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        layoutTitleBtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.arvEtInputRedeem = Utils.findRequiredViewAsType(source, R.id.arv_et_input_redeem, "field 'arvEtInputRedeem'", EditText.class);
        view = Utils.findRequiredView(source, R.id.arv_bottom_btn_next, "field 'arvBottomBtnNext' and method 'onClick'");
        target.arvBottomBtnNext = Utils.castView(view, R.id.arv_bottom_btn_next, "field 'arvBottomBtnNext'", TextView.class);
        arvBottomBtnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.arvRedeemRule = Utils.findRequiredViewAsType(source, R.id.arv_redeem_rule, "field 'arvRedeemRule'", GzTextView.class);
    }

    @Override
    public void unbind() {
        RedeemVerifyActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.arvEtInputRedeem = null;
        target.arvBottomBtnNext = null;
        target.arvRedeemRule = null;

        // The listeners capture target, so removing them stops the views from keeping the activity
        // reachable.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;
        arvBottomBtnNextView.setOnClickListener(null);
        arvBottomBtnNextView = null;
    }
}
