/*
 * Serves the lesson detail view. Each request method posts form parameters through GzOkgo to an
 * endpoint from GzConfig and hands the response back to the view. Success is forwarded only when
 * the callback's isDataAvailable check passes, while errors are logged and forwarded as
 * onDataLoadFailed. The constructor registers itself with the view, so the view must exist first.
 * The scroll handler fades the title bar from transparent to opaque white as the content scrolls.
 */
package com.gardetra.club.guangzhu.ui.product.tuanke;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class LessonDetail_TuankePresenter implements LessonDetail_TuankeContract.Persenter {
    /**
     * Log tag used by the GzLog error lines.
     */
    private final static String TAG = "LessonDetail_TuankePres";

    private LessonDetail_TuankeContract.View view;

    /**
     * Request tag set only on the basic-info post, letting cancelPost stop it by tag.
     */
    private final String POST_TAG_LD_TP = "sunpig.tag_lesson_detail_tuanke";

    /**
     * Registers with the view at once, so the view holds the presenter as soon as this returns.
     */
    LessonDetail_TuankePresenter(LessonDetail_TuankeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onViewScrollChanged(Context context, NestedScrollView scrollView, View headerView, ViewGroup titleBar) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        scrollChanged((Activity) context, scrollView, headerView, titleBar);
    }

    @Override
    public void onTkBasicInfo(String styleId) {
        // The user id is read from GzSpUtil at call time, not passed in by the view.
        GzOkgo
                .instance()
                .params("styleId", styleId)
                .params("userId", GzSpUtil.instance().userId())
                .tag(POST_TAG_LD_TP)
                .tips("[团课] 基本信息")
                .post(GzConfig.instance().TK_BASIC_INFO, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The inherited isDataAvailable check decides whether the body reaches the
                        // view; when it fails, nothing is reported.
                        if (isDataAvailable())
                            view.onDataLoaded(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: " + "团课基本信息Failed\n" + response.body());
                        // The view gets only the response message, while the body goes to the log.
                        view.onDataLoadFailed(response.message());
                    }
                });
    }

    @Override
    public void tkLineUp(int lineupType, String storeId, String styleId) {
        // lineupType is sent as its decimal string under the lowercase key lineuptype, and no tag
        // is set, so cancelPost does not stop this request.
        GzOkgo
                .instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("lineuptype", String.valueOf(lineupType))
                .params("storeId", storeId)
                .params("styleId", styleId)
                .tips("[团课] 排队")
                .post(GzConfig.instance().TK_LINE_UP, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (isDataAvailable())
                            view.onTkLineup(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: " + "团课排队Failed\n" + response.body());
                        view.onDataLoadFailed(response.message());
                    }
                });
    }

    @Override
    public void cancelTuankeCourse(String expendingId) {
        // Unlike tkLineUp, the store id comes from GzSpUtil rather than from the caller.
        GzOkgo
                .instance()
                .params("expendingId", expendingId)
                .params("userId", GzSpUtil.instance().userId())
                .params("storeId", GzSpUtil.instance().storeId())
                .tips("[团课] 取消预约")
                .post(GzConfig.instance().SELF_CANCEL_TK_COURSE, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (isDataAvailable())
                            view.onCancelCourseComplete(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: " + "团课取消预约Failed\n" + response.body());
                        view.onDataLoadFailed(response.message());
                    }
                });
    }

    @Override
    public void cancelPost() {
        // Cancels by tag, which stops only the basic-info request since the other two posts carry
        // no tag.
        OkGo.getInstance().cancelTag(POST_TAG_LD_TP);
    }

    /**
     * titleBar must contain the back button and title ids. Each call installs a new scroll
     * listener, replacing any earlier one on scrollView.
     */
    private void scrollChanged(Activity activity, NestedScrollView scrollView, View headerView, ViewGroup titleBar) {
        ImageView btnBack = titleBar.findViewById(R.id.layout_title_btn_back);
        TextView tvTitle= titleBar.findViewById(R.id.layout_title_tv_title);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 这里要用headerView的高度，更加准确
            final int height = headerView.getHeight();
            // A zero height means the header is not laid out yet; returning here avoids a division
            // by zero below.
            if (height == 0) return;
            if (scrollY > 0) {
                if (scrollY <= height / 2) {
                    final int alpha_count = 3;
                    final int alpha_color = 120;
                    // The alpha ramps across the first half of the header. With height 600, the
                    // divisor is 200: scrollY 150 gives alpha 90 and title alpha 120, and scrollY
                    // 300 gives 180 and 210.
                    int alpha = scrollY * alpha_color / (height / alpha_count);
                    int alphaTitle = alpha + 30;
                    titleBar.setBackgroundColor(Color.argb(alphaTitle, 255, 255, 255));
                    StatusBarUtil.setTranslucentForImageView(activity, alphaTitle, titleBar, false);
                    btnBack.setImageResource(R.mipmap.icon_title_back);
                    tvTitle.setTextColor(Color.argb(alpha, 66, 66, 66));
                } else {
                    int alpha = 255;
                    titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    StatusBarUtil.setTranslucentForImageView(activity, alpha, titleBar, true);
                    btnBack.setImageResource(R.mipmap.icon_title_back);
                    tvTitle.setTextColor(Color.argb(alpha, 66, 66, 66));
                }
            } else {
                StatusBarUtil.setTransparentForImageView(activity, titleBar);
                titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                btnBack.setImageResource(R.mipmap.icon_title_back_white);
                tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
            }
        });
    }
}
