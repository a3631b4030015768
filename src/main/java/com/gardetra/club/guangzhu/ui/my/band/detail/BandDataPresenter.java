/*
 * Turns a chosen day into week-long step or sleep requests and styles numbers for the band detail
 * screen. detailBandSteps and detailBandSleep format the date as yyyy-MM-dd and give the model a
 * new callback. That callback passes successes to the view's onLoaded$Steps and failures to
 * onLoadFailed. The text helpers build SpannableStrings: one enlarges and bolds a step count, the
 * other colours the first line of a value and enlarges its number runs while unit words stay at
 * normal size.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * describe：步数、睡眠详细数据
 */
public class BandDataPresenter extends BasePresenter<IBandDataDetailView> {
    /**
     * The same model is returned by getModel4Tag, and its getTag() is the tag every request from
     * this presenter carries.
     */
    private BandDataModel model = new BandDataModel();

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * 截止到 date 的七天步数
     */
    void detailBandSteps(Date date) {
        model.weekData(false, day(date), callback());
    }

    /**
     * 截止到 date 的七天睡眠
     */
    void detailBandSleep(Date date) {
        model.weekData(true, day(date), callback());
    }

    private String day(Date date) {
        // Locale.CHINA fixes the formatting locale, so the result does not depend on the device
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Steps and sleep share this callback, so sleep results also arrive through onLoaded$Steps.
     */
    private GzStringCallback callback() {
        return new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // A success is passed on only while isDataAvailable() holds and a view is
                // attached. The error path below checks only for an attached view.
                if (isDataAvailable() && getMvpView() != null)
                    getMvpView().onLoaded$Steps(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (getMvpView() != null)
                    getMvpView().onLoadFailed();
            }
        };
    }

    /**
     * 选中日期的步数：数字加大加粗，例如 "7250 步"
     */
    CharSequence selectedDateStepDataTxtStyle(String steps) {
        // A null or empty count shows as "0 步". For "7250" the text is "7250 步" and both spans
        // cover indexes 0 to 4, so the space and the unit keep their normal style.
        String num = steps == null || steps.isEmpty() ? "0" : steps;
        SpannableString ss = new SpannableString(num + " 步");
        ss.setSpan(new RelativeSizeSpan(2f), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 数据项：首行数值用主题色加大，其中的单位保持原大小；次行为说明
     * 例如 "2小时15分\n行走时长" 与单位 "小时"、"分"
     */
    CharSequence stateDataTxtStyle(int color, String content, String... units) {
        // The size is fixed at 1.5 times the normal text.
        return numberStyle(content, color, 1.5f, units);
    }

    /**
     * Example "2小时15分\n行走时长" with units "小时" and "分": end is 6, so the colour covers "2小时15分". The
     * first pass enlarges "2" (0 to 1) and jumps to 3. The second pass enlarges "15" (3 to 5) and
     * jumps to 6, where the loop stops.
     */
    static SpannableString numberStyle(String content, int color, float size, String... units) {
        SpannableString ss = new SpannableString(content);
        // Only the text before the first newline is coloured and enlarged; with no newline, the
        // whole content is.
        int end = content.contains("\n") ? content.indexOf("\n") : content.length();
        ss.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 逐段加大数值，跳过单位
        int start = 0;
        while (start < end) {
            int unitAt = -1;
            String unit = null;
            // The earliest unit after start wins. On a tie, the unit listed first is kept because
            // later ties fail the at < unitAt test.
            for (String u : units) {
                int at = content.indexOf(u, start);
                if (at >= 0 && at < end && (unitAt == -1 || at < unitAt)) {
                    unitAt = at;
                    unit = u;
                }
            }
            // With no unit left before end, the rest of the first line counts as number.
            int numEnd = unitAt == -1 ? end : unitAt;
            // A unit that starts exactly at start gives an empty number run, so no span is set and
            // the loop only skips past the unit.
            if (numEnd > start)
                ss.setSpan(new RelativeSizeSpan(size), start, numEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = unit == null ? end : unitAt + unit.length();
        }
        return ss;
    }
}
