/*
 * Builds, but does not start, a CountDownTimer tied to a TextView; the caller must call start().
 * Each tick disables the view, greys it and shows the remaining whole seconds. onFinish turns it
 * green, changes its text and enables it again.
 */
package com.gardetra.club.guangzhu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 获取验证码倒计时
 */

public class GzTimeCountDown
{
    public static CountDownTimer attachSign(long millisInFuture, long countDownInterval, TextView target)
    {
        return new CountDownTimer(millisInFuture, countDownInterval)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // 倒计时结束后重新获取验证码
                if (target.isEnabled())
                    target.setEnabled(false);
                // #939393
                target.setTextColor(0xFF939393);
                // Integer division truncates: 59,800 ms left shows 59.
                String s = String.format(Locale.getDefault(), "重新发送%d", millisUntilFinished / 1000);
                target.setText(s);
            }

            @Override
            public void onFinish()
            {
                // 设置可点击状态
                // #8bb92b
                target.setTextColor(0xff8bb92b);
                target.setText("点击重新获取");
                target.setEnabled(true);
            }
        };
    }
}
