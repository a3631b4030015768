/*
 * Presenter for measuring heart rate and blood pressure: it runs a 60-second countdown shown on an
 * attached TextView, loads paged records and uploads new readings through BandDataModel, and
 * builds styled texts for the header and statistics. Results reach the view only while
 * getMvpView() is non-null, and successes also need isDataAvailable(). mode only picks the
 * countdown tip: 3 gives the blood tip, any other value the heart-rate tip. Upload times are
 * written as yyyy-MM-dd HH:mm:ss from the device clock.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.band.BandDataMeasureBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * describe：心率、血压测量和记录
 * mode 2 心率，mode 3 血压
 */
public class BandData$HeartRatePresenter extends BasePresenter<IBandData$HeartRateView> {
    private final int mode;
    private final BandDataModel model = new BandDataModel();
    /**
     * May stay null; onTick then updates nothing, though the timer still runs and finishes.
     */
    private TextView timerView;

    /**
     * 测量倒计时：60 秒内没有结果即为超时
     */
    public final CountDownTimer timer = new CountDownTimer(60 * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left come from integer division: 42,700 ms left shows 42.
            if (timerView != null && context != null)
                timerView.setText(String.format(Locale.CHINA, "%s  %d秒",
                        context.getString(mode == 3 ? R.string.band_data_measure_tip_blood : R.string.band_data_measure_tip_heart_rate),
                        millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Reports the timeout only if a view is still attached.
            if (getMvpView() != null)
                getMvpView().onCountDownFinish();
        }
    };

    public BandData$HeartRatePresenter(int mode) {
        this.mode = mode;
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 倒计时显示到这个 view
     */
    public void attachTimerView(TextView view) {
        this.timerView = view;
    }

    public void cutdownTimer() {
        // A cancelled CountDownTimer does not call onFinish, so no timeout is reported after this.
        timer.cancel();
    }

    void detailBand$HeartRate(int page) {
        // The boolean picks the record kind: false here for heart rate, true below for blood
        // pressure.
        model.measureList(false, page, listCallback());
    }

    void detailBand$BloodMeasure(int page) {
        model.measureList(true, page, listCallback());
    }

    /**
     * A new callback per request; both record kinds arrive in the same onLoaded$Blood$Hr.
     */
    private GzStringCallback listCallback() {
        return new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Success needs both checks, while onError below needs only an attached view.
                if (isDataAvailable() && getMvpView() != null)
                    getMvpView().onLoaded$Blood$Hr(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (getMvpView() != null)
                    getMvpView().onFailed();
            }
        };
    }

    /**
     * 上传心率，start 为开始测量的时间
     */
    void bandDataUpload$HeartRate(String hearts, long start) {
        // The end time is taken at the moment of the call, so a late upload stretches the measured
        // span.
        model.uploadHeartRate(hearts, format(start), format(System.currentTimeMillis()), uploadCallback());
    }

    void bandDataUpload$BloodMeasure(int high, int low) {
        // Blood pressure carries a single time, taken at the moment of the call.
        model.uploadBlood(high, low, format(System.currentTimeMillis()), uploadCallback());
    }

    private String format(long time) {
        // A new formatter is made on each call, so no formatter instance is shared between calls.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private GzStringCallback uploadCallback() {
        return new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable() && getMvpView() != null)
                    getMvpView().onUploadComplete(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (getMvpView() != null)
                    getMvpView().onFailed();
            }
        };
    }

    /**
     * 实时测量的记录(hearts 为 "72,75,")以平均值作为心率
     */
    void parseAverHeartRateRealtimeResult(List<BandDataMeasureBean> list) {
        for (BandDataMeasureBean bean : list) {
            // Records with empty hearts are skipped and keep their existing heart value.
            if (TextUtils.isEmpty(bean.hearts))
                continue;
            int sum = 0, count = 0;
            // For "72,75,76" the sum is 223 and the count 3, so heart becomes 74 because integer
            // division drops the fraction; blank entries are skipped, and a non-numeric entry
            // throws NumberFormatException out of this method.
            for (String heart : bean.hearts.split(",")) {
                if (TextUtils.isEmpty(heart.trim()))
                    continue;
                sum += Integer.parseInt(heart.trim());
                count++;
            }
            // A text of only blanks and commas gives count 0, which leaves heart unchanged and
            // avoids dividing by zero.
            if (count > 0)
                bean.heart = sum / count;
        }
    }

    /**
     * 头部最近一次测量：num 部分放大 size 倍
     */
    CharSequence hearRateHeaderTxtStyle(String content, String num, float size, boolean bold) {
        SpannableString ss = new SpannableString(content);
        // Only the first match is styled, so a num that also appears earlier inside other text
        // styles that earlier spot; when num is absent, the text comes back without styling.
        int start = content.indexOf(num);
        if (start < 0)
            return ss;
        // Exclusive on both ends, so text inserted at either edge of the number does not take the
        // span.
        ss.setSpan(new RelativeSizeSpan(size), start, start + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold)
            ss.setSpan(new StyleSpan(Typeface.BOLD), start, start + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 心率统计项：首行数值橙色加大，单位保持原大小
     */
    CharSequence heartRateAveDataTxtStyle(String content, String... units) {
        // Passes on the fixed orange 0xFFF17029 and a 1.5 factor, with units unchanged.
        return BandDataPresenter.numberStyle(content, 0xFFF17029, 1.5f, units);
    }
}
