/*
 * Drives a countdown label: each tick writes the start tip, the whole intervals left and "s" into
 * the given TextView; on finish it notifies the optional listener, then writes the end tip
 * followed by "0s".
 */
package com.gardetra.club.guangzhu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimerUtils extends CountDownTimer {
    private static final String TAG = "TimerUtils";
    private OnTickFinished listener;
    private TextView btnGetYzm;
    private long interval;
    private String tip;
    private String endTip;

    /**
     * 参数依次为倒计时总时间和每隔多长时间执行一次
     */
    public TimerUtils(long millisInFuture, long countDownInterval, TextView btn_get_yzm) {
        super(millisInFuture, countDownInterval);
        interval = countDownInterval;
        btnGetYzm = btn_get_yzm;
    }

    public void setStartTip(String tip) {
        this.tip = tip;
    }

    public void setEndTip(String nextTip) {
        this.endTip = nextTip;
    }

    @Override
    public void onTick(long l) {
        // l is the milliseconds left, so with a 1000 ms interval 59500 / 1000 gives 59 and the
        // label reads tip + "59s"; integer division drops the remainder.
        btnGetYzm.setText(tip + l / interval + "s");
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
        btnGetYzm.setText(endTip + "0s");
    }

    public void setOnTickFinishedListener(OnTickFinished listener) {
        this.listener = listener;
    }

    public interface OnTickFinished {
        void onFinish();
    }
}
