/*
 * Sits between the topic screens and MomentTopicModel. Each request method calls the model and
 * forwards the outcome to the attached view's onLoaded or onLoadFailed, so a view must be attached
 * before any request is sent. Both requests report through the same two view methods, so the view
 * cannot tell a list response from a detail response by the callback alone. It also turns a
 * topic's start and end time strings into subtitle text.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import android.text.TextUtils;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsPresenter;
import com.gardetra.club.guangzhu.fragment.moments.main.IMomentsMainView;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.lzy.okgo.model.Response;

import java.util.Locale;

public class MomentTopicPresenter extends FmMomentsPresenter {
    private static final String TAG = "MomentTopicPresenter";
    private MomentTopicModel model;

    public MomentTopicPresenter() {
        model = new MomentTopicModel();
    }

    void topics(int page, String type) {
        model.topics(page, type, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Success reaches the view only while isDataAvailable holds. Errors below reach it
                // without that check.
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    void topicDetail(int page, String topicId, String date, String msgInfoId) {
        model.topicDetail(page, topicId, date, msgInfoId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed();
            }
        });
    }

    /**
     * 解析话题参与时间
     */
    public String parseJoinTopicValidDate(String startTime, String endTime) {
        // Returns null only when both times are empty. If just one is missing, the parse below
        // fails and the catch formats the raw values.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
            return null;
        String valid = null;
        try {
            // Compares the numbers before each string's first '-'. For 2020-01-01 and 2099-12-31
            // the gap is 79, which is at least 50, so the text reads as unlimited. For 2020-01-01
            // and 2020-06-30 the gap is 0, so both times are shown.
            String starts = startTime.substring(0, startTime.indexOf("-"));
            String ends = endTime.substring(0, endTime.indexOf("-"));

            int val = Integer.parseInt(ends) - Integer.parseInt(starts);
            if (val >= 50) valid = "参与时间: 无限制";
            else valid = String.format(Locale.getDefault(), "参与时间: %s至%s", startTime, endTime);
        } catch (Exception e) {
            GzLog.e(TAG, "parseJoinTopicValidDate: 异常\n" + e.getMessage());
            // A missing '-' or a non-numeric prefix ends up here, and both raw times are shown.
            valid = String.format(Locale.getDefault(), "参与时间: %s至%s", startTime, endTime);
        }
        return valid;
    }

    public String parseJoinTopicValidDate(int label, String startTime, String endTime) {
        // Unlike the overload above, one missing time is enough to return an empty string, which
        // the list row then hides.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) return "";
        String valid = null;
        try {
            String starts = startTime.substring(0, startTime.indexOf("-"));
            String ends = endTime.substring(0, endTime.indexOf("-"));

            int val = Integer.parseInt(ends) - Integer.parseInt(starts);
            if (val >= 50) valid = "参与时间: 无限制";
            else {
                // Below 50, label 3 shows only the end time and every other label shows only the
                // start time.
                if (label == 3) valid = String.format(Locale.getDefault(), "结束时间: %s", endTime);
                else valid = String.format(Locale.getDefault(), "开始时间: %s", startTime);
            }

        } catch (Exception e) {
            GzLog.e(TAG, "parseJoinTopicValidDate: 异常\n" + e.getMessage());
            // A parse failure shows only the start time, whatever the label.
            valid = String.format(Locale.getDefault(), "参与时间: %s", startTime);
        }
        return valid;
    }
}
