/*
 * Drives the coach lesson-detail screen: it loads the coach's basic info over HTTP and passes the
 * outcome to the view, and it fades the title bar in as the content scrolls. The presenter
 * registers itself with its view on construction. Every request carries one shared tag so
 * cancelPost can abort any still in flight.
 */
package com.gardetra.club.guangzhu.ui.product.coach;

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
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class LessonDetail_CoachPresenter implements LessonDetail_CoachContract.Presenter {
    private final static String TAG = "LessonDetail_CoachPrese";

    /**
     * cancelPost cancels by this value, so any other request given the same tag would be cancelled
     * too.
     */
    final String POST_TAG_LD_CP = "subpig.tag_lesson_detail_coach";

    private LessonDetail_CoachContract.View view;

    public LessonDetail_CoachPresenter(LessonDetail_CoachContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onViewScrollChanged(Context context, NestedScrollView parentView, View footerView, ViewGroup toTransLayout) {
        // Callers must pass an Activity; any other Context throws ClassCastException on this cast.
        scrollChanged((Activity) context, parentView, footerView, toTransLayout);
    }

    @Override
    public void coachInfo(String coachId) {
        // show coach info
        GzOkgo.instance()
                .params("coachId", coachId)
                .tag(POST_TAG_LD_CP)
                .tips("[私教] 基本信息")
                .post(GzConfig.instance().COACH_BASIC_INFO, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Success reaches the view only when isDataAvailable allows it, while
                        // errors always reach it with the response body.
                        if (isDataAvailable())
                            view.onCoachInfo(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: 私教信息Failed\n" + response.body());
                        view.onDataLoadFailed(response.body());
                    }
                });
    }

    @Override
    public void cancelPost() {
        OkGo.getInstance().cancelTag(POST_TAG_LD_CP);
    }

    private void scrollChanged(Activity context, NestedScrollView parentView, View offsetView, ViewGroup toTransLayout) {
        final TextView title = toTransLayout.findViewById(R.id.layout_title_tv_title);
        final ImageView back = toTransLayout.findViewById(R.id.layout_title_btn_back);

        // fade the title bar in as the content scrolls past the header
        parentView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Read on every event; a zero height, as before layout, skips the update because
                // the middle branch divides by a third of it.
                int offsetHei = offsetView.getHeight();
                if (offsetHei == 0) return;
                if (scrollY <= 0) {
                    StatusBarUtil.setTransparentForImageView(context, toTransLayout);
                    toTransLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    back.setImageResource(R.mipmap.icon_title_back_white);
                    title.setTextColor(Color.WHITE);
                    title.setText("");
                } else if (scrollY > 0 && scrollY <= offsetHei / 2) {
                    // With a 600 px header, offsetHei/3 is 200, so scrollY 100 gives 100*120/200 =
                    // 60: background alpha 90, title alpha 60. At scrollY 300, half the header, it
                    // is 180 and the background 210; beyond that the bar turns fully opaque.
                    int alphaPercent = (scrollY * 120) / (offsetHei / 3);
                    toTransLayout.setBackgroundColor(Color.argb(alphaPercent + 30, 255, 255, 255));
                    StatusBarUtil.setTranslucentForImageView(context, alphaPercent + 30, toTransLayout, false);
                    back.setImageResource(R.mipmap.icon_title_back);
                    title.setTextColor(Color.argb(alphaPercent, 66, 66, 66));
                    title.setText("私教详情");
                } else {
                    toTransLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    StatusBarUtil.setTranslucentForImageView(context, 255, toTransLayout, true);
                    back.setImageResource(R.mipmap.icon_title_back);
                    title.setTextColor(0xff424242);
                    title.setText("私教详情");
                }
            }
        });
    }
}
