/*
 * Shows a full-screen heart-rate measuring popup inflated from a layout, whose measure button
 * toggles between start and stop by reading its own label. A start first needs the
 * Bluetooth-enabled and connected flags in GzConfig. The tip view is then handed to the presenter
 * and the presenter's shared timer is started, while a stop cancels that timer. setMeasureEnable
 * swaps the label and switches the image between an animated GIF and a static picture. The
 * listener hears onMeasure for each toggle and onClose from every dismissal.
 */
package com.gardetra.club.guangzhu.ui.my.band.tool;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.my.band.detail.BandData$HeartRatePresenter;
import com.gardetra.club.guangzhu.utils.GzToastTool;

import java.util.Locale;

public class Pw4RealTimeMeasure extends PopupWindow implements PopupWindow.OnDismissListener {
    private Activity context;
    private OnRealTimeMeasureListener listener;
    /**
     * Public, and handed to the presenter through attachTimerView before each start or stop.
     */
    public final TextView tvTip;
    private final ImageView ivAnim;
    private final RequestManager manager;
    private TextView btnMeasure;
    private TextView tvResult;
    private BandData$HeartRatePresenter presenter;

    public Pw4RealTimeMeasure(Activity context, BandData$HeartRatePresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        // With a null root the inflated layout's root parameters are not applied; the popup's size
        // comes from the setWidth and setHeight calls below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pw_real_time_measure, null);
        ImageView btnClose = contentView.findViewById(R.id.layout_rtm_btn_close);
        tvResult = contentView.findViewById(R.id.layout_rtm_tv_measure_result);
        btnMeasure = contentView.findViewById(R.id.layout_rtm_btn_measure);
        tvTip = contentView.findViewById(R.id.layout_rtm_tv_measure_wait_tip);
        ivAnim = contentView.findViewById(R.id.layout_rtm_iv_anim);
        manager = Glide.with(context);
        // tint the measure button background
        btnMeasure.getBackground().setColorFilter(0xfff28347, PorterDuff.Mode.SRC_ATOP);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        update();
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
        btnClose.setOnClickListener((v) -> {
            // The close button cancels the presenter's timer before dismissing, so a running
            // measurement is stopped.
            presenter.timer.cancel();
            dismiss();
            if (listener != null)
                listener.onClose();
        });
        btnMeasure.setOnClickListener(view -> {
            // Checks run in order, Bluetooth enabled first and then connection. Either failure
            // shows a toast and returns without touching the timer, the label or the listener.
            if (!GzConfig.instance().bleEnable) {
                GzToastTool.instance(context).show("蓝牙未开启");
                return;
            }
            if (!GzConfig.instance().bleGattState) {
                GzToastTool.instance(context).show("未连接到设备");
                return;
            }
            presenter.attachTimerView(tvTip);
            // isMeasuring is true while the button still shows the start label, i.e. a measurement
            // is about to begin. This comparison depends on the exact strings written by
            // setMeasureEnable.
            boolean isMeasuring = btnMeasure.getText().toString().trim().equals("开始测量");
            if (isMeasuring)
                presenter.timer.start();
            else
                presenter.timer.cancel();// cancel timer
            setMeasureEnable(isMeasuring);
            if (listener != null)
                listener.onMeasure(isMeasuring);
        });
        // Starting at zero and in the idle state means the first tap reads the start label and
        // takes the start branch.
        setResult(0);
        setMeasureEnable(false);
        setOnDismissListener(this);
    }

    public void setResult(int countPerMinute) {
        // Example: 72 gives "72次/分" with divide 2, so the three spans cover only "72"; 0 gives
        // divide 1.
        String content = String.format(Locale.getDefault(), "%d次/分", countPerMinute);
        SpannableString record = new SpannableString(content);
        int divide = content.lastIndexOf("次/分");

        // 设置大小
        record.setSpan(new RelativeSizeSpan(2.33F), 0, divide, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        record.setSpan(new ForegroundColorSpan(0xfff28347), 0, divide, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置粗体
        record.setSpan(new StyleSpan(Typeface.BOLD), 0, divide, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResult.setText(record);
    }

    public void show(View anchor) {
        // The tip is reset on every call, including the call that dismisses an open popup.
        tvTip.setText(context.getResources().getString(R.string.band_data_measure_tip_heart_rate));
        if (!isShowing())
            showAtLocation(anchor, Gravity.CENTER, 0, 0);
        else
            dismiss();
    }

    public void setOnRealTimeMeasureListener(OnRealTimeMeasureListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on every dismissal, so the listener hears onClose whether the popup was closed by the
     * close button or by a second show() call.
     */
    @Override
    public void onDismiss() {
        if (listener != null)
            listener.onClose();
    }

    /**
     * true means a measurement has just started, so the stop label is shown and the GIF plays.
     * false restores the default tip, the start label and the static image. Loading into the same
     * ImageView replaces the previous Glide request.
     */
    private void setMeasureEnable(boolean isMeasuring) {
        if (isMeasuring) {
            btnMeasure.setText("结束测量");
            manager
                    .asGif()
                    .load(R.mipmap.anim_band_real_time_measure)
                    .into(ivAnim);
        } else {
            tvTip.setText(context.getResources().getString(R.string.band_data_measure_tip_heart_rate));
            btnMeasure.setText("开始测量");
            manager
                    .load(R.mipmap.icon_band_real_time_measure_static)
                    .into(ivAnim);
        }
    }

    public interface OnRealTimeMeasureListener {
        void onMeasure(boolean measuring);

        void onClose();
    }
}
