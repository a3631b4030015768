/*
 * Loads the club screen's data and builds its level header. It asks FmCurClubModel for club main
 * data, user info and vigor info, and hands each result to the attached FmCurClubView. The vigor
 * request is started from the main-data callback's finish step, so it follows the main request
 * whether that request succeeded or failed. Successful results reach the view only while
 * isDataAvailable() holds, but error callbacks call the view directly. The fields lv1Value and
 * levelNumView1 persist between headerToggle calls, so values parsed in one call seed the arc's
 * starting state in the next.
 */
package com.gardetra.club.guangzhu.fragment.club;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmClubHeaderViewPageAdapter;
import com.gardetra.club.guangzhu.bean.FmCurClubBean;
import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.ProcessArcView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * info：软件主题 / 健身房
 * <p>
 */
public class FmCurClubPresenter extends BasePresenter<FmCurClubView> {
    private static final String TAG = "FmCurClubPresenter";
    /**
     * Experience of the last level entry of type "1". It is the end value of the header count-up
     * and carries over to the next headerToggle call.
     */
    private int lv1Value = 0;
    private int lv2Value = 0;
    /**
     * Level number shown in the arc centre on every animation frame. It is read when each frame
     * runs, not when the animator is built.
     */
    private int levelNumView1 = 0;
    // 模型层
    private FmCurClubModel model;
    private GzNorDialog dialog;

    public FmCurClubPresenter() {
        // The model is created with the presenter, so getModel4Tag and every request method below
        // work on this one non-null instance.
        this.model = new FmCurClubModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    @Override
    public void attach(FmCurClubView view) {
        super.attach(view);

        // super.attach runs first so the base class has registered the view before the dialog is
        // attached.
        dialog = GzNorDialog.attach(context);
    }

    /**
     * 阴影头部 toggle
     *
     * @param viewPager
     * @param viewGone
     */
    public void headerToggle(Activity activity, ViewPager viewPager, List<FmCurClubBean.LevelListBean> listBeans, ImageView... viewGone) {
        // Fixes the pager to 185 dp before the single header page is added, replacing whatever
        // height the layout gave it.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = ViewUtils.INSTANCE.dp2px(activity, 185);
        viewPager.setLayoutParams(params);

        // Inflated with a null parent, so the root's XML layout params are not applied here. The
        // adapter below is what places the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_fm_club_header_level, null);
        final ProcessArcView processArcView = view.findViewById(R.id.layout_fm_club_header_process_bar);
        // 颜色
        processArcView.setColor_arc_run(activity.getResources().getColor(R.color.color_main_theme));
        // 进度 - 运动
        processArcView.setMaxValue(lv1Value + 100);
        // The max and value set around here use lv1Value from the previous call, which is 0 on the
        // first call. For example, a previous value of 40 shows 40 of 140. A type "1" entry below
        // overwrites both.
        processArcView.setTxtTip("列兵");
        processArcView.setValue(lv1Value);
        // With a null or empty list, the defaults above stay: the default tip text and the
        // carried-over value.
        if (listBeans != null && !listBeans.isEmpty()) {
            for (int i = 0; i < listBeans.size(); i++) {
                // Each entry is checked, and if several have type "1" the last one wins. Numeric
                // strings are parsed as double and truncated: "35.8" gives 35, an empty string
                // gives 0, and non-numeric text throws NumberFormatException.
                FmCurClubBean.LevelListBean levelListBean = listBeans.get(i);
                // 运动
                if (levelListBean.getLevelType().equals("1")) {
                    // 当前级别经验值
                    lv1Value = (int) Double.parseDouble(TextUtils.isEmpty(levelListBean.getExperience()) ? "0" : levelListBean.getExperience());
                    // 升级需要的值
                    int lv1MaxValue = (int) Double.parseDouble(TextUtils.isEmpty(levelListBean.getUpExperience()) ? "0" : levelListBean.getUpExperience());
                    // An empty level name falls back to the same default tip used before the loop.
                    processArcView.setTxtTip(TextUtils.isEmpty(levelListBean.getLevelName()) ? "列兵" : levelListBean.getLevelName());
                    //级别
                    levelNumView1 = (int) Double.parseDouble(TextUtils.isEmpty(levelListBean.getLevelNum()) ? "0" : levelListBean.getLevelNum());

                    // The real range is applied only when experience does not exceed the upgrade
                    // threshold. For 30 of 100 the arc shows 30/100. For 120 of 100 the earlier
                    // max and value stay, but lv1Value is still 120, so the animation below counts
                    // to 120.
                    if (lv1Value <= lv1MaxValue) {
                        processArcView.setMaxValue(lv1MaxValue);
                        processArcView.setValue(lv1Value);
                    }
                }
            }
        }
        // A Boolean true tag under fm_club_header_value_anim marks a view whose count-up has
        // already started, and it skips starting another.
        Object tag = processArcView.getTag(R.id.fm_club_header_value_anim);
        if (tag == null || !(Boolean) tag) {
            //开启动画
            ValueAnimator valueAnimator1 = ValueAnimator.ofInt(0, lv1Value);
            // Counts linearly from 0 to lv1Value over 700 ms. An lv1Value of 0 gives a zero-length
            // range that just sets the value once.
            valueAnimator1.setDuration(700);// default is 300ms
            valueAnimator1.setInterpolator(new LinearInterpolator());
            // Each frame sets the arc value and re-applies the centre tip and level number.
            valueAnimator1.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                processArcView.setValue(value);
                processArcView.setTxtCenterTip(activity.getResources().getString(R.string.club_header_level_workout));
                processArcView.setTxtCenter(levelNumView1);


            });
            valueAnimator1.start();
            // The tag is set right after start, so a later check on this same view skips the
            // animation.
            processArcView.setTag(R.id.fm_club_header_value_anim, true);
        }
        //隐藏商店 健身房图标
        viewGone[0].setVisibility(View.GONE);
        // The caller must pass at least two image views. With fewer, the indexing above throws
        // ArrayIndexOutOfBoundsException.
        viewGone[1].setVisibility(View.GONE);

        // Each call installs a new one-page adapter, which replaces any header page set by an
        // earlier call.
        List<View> views = new ArrayList<>();
        views.add(view);
        FmClubHeaderViewPageAdapter adapter = new FmClubHeaderViewPageAdapter(activity, views);
        viewPager.setAdapter(adapter);
    }

    /**
     * Counts pav from value1 to value2 over 700 ms with the animator's default interpolator. The
     * running number is shown as the centre text, and the view is tagged as animated.
     */
    private void startAnim(ProcessArcView pav, String tip, int value1, int value2) {
        ValueAnimator valueAnimator1 = ValueAnimator.ofInt(value1, value2);
        valueAnimator1.setDuration(700);// default is 300ms
        valueAnimator1.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            pav.setValue(value);
            pav.setTxtCenterTip(tip);
            pav.setTxtCenter(value);
        });
        valueAnimator1.start();
        pav.setTag(R.id.fm_club_header_value_anim, true);
    }

    /**
     * 获取数据
     */
    public void clubMainData() {
        model.modelClubData(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // A successful response is dropped when isDataAvailable() is false, and no failure
                // is reported in that case.
                if (isDataAvailable())
                    getMvpView().onLoaded(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: [健身房]主数据Failed\n" + response.body());
                // The raw response body, not the HTTP message, is passed as the failure text.
                getMvpView().onLoadFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after success or error, so the vigor request always follows
                // the end of the main-data request.
                vigorInfo();
            }
        });
    }

    public void cancelClubMainData() {
        model.cancelClubData();
    }

    public void userInfo() {
        model.userInfo(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable())
                    return;
                // A body that fails to parse is reported to the view as a load failure.
                try {
                    // An empty or null body makes Gson return null, and that null is passed to
                    // onUserInfoLoaded as is. Malformed JSON throws and is reported by the catch
                    // below.
                    MainUserInfoBean bean = new Gson().fromJson(response.body(), MainUserInfoBean.class);
                    getMvpView().onUserInfoLoaded(bean);
                } catch (Exception e) {
                    getMvpView().onLoadFailed(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed(response.body());
            }
        });
    }

    /**
     * 获取活力值信息
     */
    private void vigorInfo() {
        model.vigorInfo(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    getMvpView().onLoadedVigorInfo(response);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Unlike the other error paths, this one reports the response message, with a
                // fixed fallback text when that message is empty.
                getMvpView().onLoadFailed(TextUtils.isEmpty(response.message()) ? "数据加载异常" : response.message());
            }
        });
    }
}
