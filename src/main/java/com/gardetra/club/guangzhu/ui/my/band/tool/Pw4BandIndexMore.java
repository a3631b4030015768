/*
 * Builds a small drop-down menu in code: three centred white text entries stacked vertically, with
 * one-pixel white rules between them, at a fixed width of 105 dp. Tapping any entry first
 * dismisses the popup. The first entry then calls the registered bind listener, if one is set, and
 * the other two start a settings screen and a device-manager screen. show() works as a toggle and
 * places the menu near the right edge of the screen, just below the anchor view.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandDeviceManagerActivity;
import com.gardetra.club.guangzhu.ui.my.band.remind.BandSettingsActivity;

public class Pw4BandIndexMore extends PopupWindow {
    /**
     * The activity is kept because it is needed both to build the views and to start the two
     * screens from the click handlers.
     */
    private Activity context;

    public Pw4BandIndexMore(Activity context) {
        super(context);
        this.context = context;
        init();
        initDialog();
    }

    private void init() {
        LinearLayout llMore = new LinearLayout(context);
        llMore.setOrientation(LinearLayout.VERTICAL);
        llMore.setGravity(Gravity.BOTTOM);
        ViewGroup.MarginLayoutParams moreParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.rightMargin = dp2px(10F);
        llMore.setLayoutParams(moreParams);
        llMore.setBackgroundResource(R.drawable.icon_band_index_pw_more);
        TextView tvMoreBind = new TextView(context);
        tvMoreBind.setGravity(Gravity.CENTER);
        // Entry heights differ: the first and third rows are 37 dp and the middle one is 43 dp, so
        // the menu's height comes from these plus the two rules.
        tvMoreBind.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(37F)));
        tvMoreBind.setTextSize(15F);
        tvMoreBind.setTextColor(Color.WHITE);
        tvMoreBind.setText("绑定手环");
        TextView tvMoreSettings = new TextView(context);
        tvMoreSettings.setGravity(Gravity.CENTER);
        tvMoreSettings.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(43F)));
        tvMoreSettings.setTextColor(Color.WHITE);
        tvMoreSettings.setTextSize(15F);
        tvMoreSettings.setText("手环设置");
        TextView tvManager = new TextView(context);
        tvManager.setGravity(Gravity.CENTER);
        tvManager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(37F)));
        tvManager.setTextColor(Color.WHITE);
        tvManager.setTextSize(15F);
        tvManager.setText("设备管理");
        // The popup is dismissed before the listener call, so with no listener registered a tap on
        // this entry only closes the menu.
        tvMoreBind.setOnClickListener((v) -> {
            dismiss();
            if (listener != null)
                listener.onClickBindBand();
        });
        tvMoreSettings.setOnClickListener((v) -> {
            dismiss();
            context.startActivity(new Intent(context, BandSettingsActivity.class));
        });
        tvManager.setOnClickListener((v) -> {
            dismiss();
            context.startActivity(new Intent(context, BandDeviceManagerActivity.class));
        });
        View line1 = new View(context);
        // Rules are 1 raw pixel tall, not converted from dp, so they stay one pixel on every
        // density.
        line1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line1.setBackgroundColor(Color.WHITE);
        View line2 = new View(context);
        line2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line2.setBackgroundColor(Color.WHITE);
        llMore.addView(tvMoreBind);
        llMore.addView(line1);
        llMore.addView(tvMoreSettings);
        llMore.addView(line2);
        llMore.addView(tvManager);
        setContentView(llMore);
        // show() reads this width back through getWidth() to compute the horizontal position, so
        // it has to stay a fixed pixel value rather than wrap-content.
        setWidth(dp2px(105F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        // A non-null background, together with the focusable and outside-touchable flags, lets a
        // tap outside the menu close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void initDialog() {
    }

    public void show(View view) {
        if (!isShowing()) {
            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            // x puts the menu's right edge 23 dp from the screen's right edge, and y is the
            // anchor's bottom in screen coordinates. Example at density 3 on a 1080 px screen:
            // 1080 - 69 - 315 = 696, and an anchor at y 150 with height 120 gives y 270.
            showAtLocation(view, Gravity.NO_GRAVITY, context.getResources().getDisplayMetrics().widthPixels - dp2px(23F) - getWidth(), locations[1] + view.getHeight());
        } else
            dismiss();
    }

    private int dp2px(float dp) {
        // The int cast truncates, e.g. 10 dp at density 2.75 gives 27.5 and then 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private IBandIndexClickBindListener listener;

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void addBandIndexClickBindListener(IBandIndexClickBindListener listener) {
        this.listener = listener;
    }

    public interface IBandIndexClickBindListener {
        void onClickBindBand();
    }
}
