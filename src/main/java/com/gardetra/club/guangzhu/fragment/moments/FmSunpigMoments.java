/*
 * Runs a two-page moments screen: a title bar with an avatar and two badge buttons, a tab strip
 * tied to a pager that holds a main feed page and an activities page, and a floating publish
 * button. initFm binds the views, sets up the badges and dialogs, and registers a broadcast
 * receiver; data() then refreshes the title and builds the tabs once per view. Broadcasts, the
 * publish result and outside calls to setReload or reloadToTop all end in reload calls on the two
 * child pages. onDestroyView undoes initFm by unbinding views, unregistering the receiver and
 * clearing loaded. Each click action on the avatar, publish and message-list buttons checks the
 * login state first.
 */
package com.gardetra.club.guangzhu.fragment.moments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomePagerAdapter;
import com.gardetra.club.guangzhu.callback.IMomentMainListScrollListener;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.fragment.moments.activities.FmMomentsActivities;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsMain;
import com.gardetra.club.guangzhu.fragment.moments.star.FmMomentsStars;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity;
import com.gardetra.club.guangzhu.ui.msg.MsgMomentDetailActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzPageViewer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.unicolas.trollbadgeview.LabelView;
import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FmSunpigMoments extends BaseLazyFragment implements IMomentMainListScrollListener, LimitPagerView.OnPageChangeListener {
    private static final String TAG = "FmSunpigMoments";
    @BindView(R.id.layout_fm_moments_title_btn_avatar)
    GzAvatarView layoutFmMomentsTitleBtnAvatar;
    @BindView(R.id.layout_fm_moments_title_btn_msg)
    LabelView layoutFmMomentsTitleBtnMsg;
    @BindView(R.id.layout_fm_moments_title_root)
    FrameLayout layoutFmMomentsTitleRoot;
    @BindView(R.id.layout_fm_moments_tabLayout)
    TabLayout layoutFmMomentsTabLayout;
    @BindView(R.id.layout_fm_moments_viewPager)
    GzPageViewer layoutFmMomentsViewPager;
    @BindView(R.id.layout_fm_moments_btn_publish)
    FloatingActionButton layoutFmMomentsBtnPublish;
    @BindView(R.id.layout_fm_moments_title_btn_msg_list)
    LabelView layoutFmMomentsTitleBtnMsgList;
    private Unbinder unbinder;

    /**
     * Rebuilt by every initTab call; its order sets the pager indices.
     */
    private List<Fragment> fragments;
    private FmMomentsStars fmStars;
    private FmMomentsMain momentsMain;
    private FmMomentsActivities momentsActivities;
    /**
     * True once tabs and pages exist for the current view; onDestroyView resets it to false.
     */
    private boolean loaded = false;
    private GzLoadingDialog loadingDialog;

    /**
     * Arguments are set to an empty Bundle, so the fragment is created without parameters.
     */
    public static FmSunpigMoments instance() {
        FmSunpigMoments fragment = new FmSunpigMoments();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_sunpig_moments;
    }

    @Override
    protected void initFm(View view) {
        // Binding must come before the setup below, since every bound field is null until then.
        unbinder = ButterKnife.bind(this, view);

        // Both badge buttons get the same setup and differ only in icon; whether their badge shows
        // is decided later by momentsMsgShowFlag.
        layoutFmMomentsTitleBtnMsg.setLabelNum(null);
        layoutFmMomentsTitleBtnMsg.setLabelMode(1);
        layoutFmMomentsTitleBtnMsg.setBitmap4Icon(R.mipmap.icon_moment_title_msg);

        layoutFmMomentsTitleBtnMsgList.setLabelNum(null);
        layoutFmMomentsTitleBtnMsgList.setLabelMode(1);
        layoutFmMomentsTitleBtnMsgList.setBitmap4Icon(R.mipmap.icon_moment_title_msg_list);
        // norDialog is used by checkUserState, so it has to exist before any click can arrive.
        loadingDialog = GzLoadingDialog.attach(context);
        norDialog = GzNorDialog.attach(context);

        IntentFilter refreshFilter = new IntentFilter("sunpig.action_moments_main_item_refresh");
        refreshFilter.addAction("sunpig.action_club_main_reload");
        // Registered on the context rather than the fragment, so onDestroyView must unregister it
        // once for each initFm.
        context.registerReceiver(indexRefreshReceiver, refreshFilter);
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(350);
        // the animated value is read but not used
        animator.addUpdateListener(animation -> ((Float) animation.getAnimatedValue()).floatValue());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isButtonAnimDoing = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isButtonAnimDoing = true;
            }
        });

        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void data() {
        GzLog.e(TAG, "data: [圈子] 模块显示\n");
        // Paints the title area white with dark status bar text each time the module is shown.
        StatusBarUtil.setColor$DarkFontInFragment(context, layoutFmMomentsTitleRoot, getResources().getColor(R.color.color_white), true);
        initTitle();
        // The loaded guard stops repeated data() calls from adding tabs and child fragments a
        // second time; onDestroyView clears it, so a new view gets its tabs and pages again. The
        // title and badges still refresh on every call.
        if (!loaded) {
            initTab();
            loaded = true;
        }

        // 消息小红点
        momentsMsgShowFlag();
    }

    /**
     * The null checks let this run while views are unbound, because unbind sets these fields to
     * null.
     */
    private void initTitle() {
        if (layoutFmMomentsTitleBtnAvatar != null)
            layoutFmMomentsTitleBtnAvatar.setImage(GzSpUtil.instance().userHeader());

        momentsMsgShowFlag();
    }

    private void initTab() {
        fragments = new ArrayList<>();
        // Insertion order fixes the page indices: 0 is main and 1 is activities.
        // switchToActivities and onPageSelected rely on these indices. A new view keeps the pages
        // already made, which the child fragment manager still holds and the pager shows again.
        fragments.add(momentsMain = momentsMain != null ? momentsMain : FmMomentsMain.instance());
        fragments.add(momentsActivities = momentsActivities != null ? momentsActivities : FmMomentsActivities.instance());

        // Only the main page reports list scrolling back to this fragment.
        momentsMain.setOnChildFmListScorllListener(this);

        List<CharSequence> titles = new ArrayList<>();
        titles.add(resString(R.string.moments_sunpig));
        titles.add(resString(R.string.moments_tab_activities));

        layoutFmMomentsTabLayout.addTab(layoutFmMomentsTabLayout.newTab().setText(titles.get(0)));
        layoutFmMomentsTabLayout.addTab(layoutFmMomentsTabLayout.newTab().setText(titles.get(1)));

        layoutFmMomentsTabLayout.setIndicatorWidth(ViewUtils.INSTANCE.homeTabNearMinWidth());
        layoutFmMomentsTabLayout.setSelectedTabIndicatorHeight(ViewUtils.INSTANCE.dp2px(getResources(), 1.5f));

        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // the activity's.
        layoutFmMomentsViewPager.setAdapter(new FmHomePagerAdapter(getChildFragmentManager(), fragments, titles));
        layoutFmMomentsTabLayout.setupWithViewPager(layoutFmMomentsViewPager);
        layoutFmMomentsViewPager.setScrollEnable(true);

        // Page changes come back to onPageSelected, which shows or hides the publish button.
        layoutFmMomentsViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "onInvisible: [圈子] 模块隐藏\n");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if the bindings were already cleared, so this must pair with exactly one
        // initFm.
        unbinder.unbind();
        context.unregisterReceiver(indexRefreshReceiver);
        // Lets the next data() call rebuild the tabs and pages on the new view.
        loaded = false;
    }

    /**
     * Handles two actions independently: a like refresh for one moment and a full reload of both
     * pages.
     */
    BroadcastReceiver indexRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            // An intent without an action is ignored.
            if (act == null) return;
            if (act.equals("sunpig.action_moments_main_item_refresh")) {
                String momentId = intent.getStringExtra("moments_main_refresh_momentid");
                GzLog.e(TAG, "onReceive: [圈子] 首页接到广播 即将进行刷新");
                // A missing or empty moment id, or a main page not yet created, skips the refresh.
                if (!TextUtils.isEmpty(momentId) && momentsMain != null)
                    momentsMain.refreshOfLike(momentId);
            }

            if (act.equals("sunpig.action_club_main_reload"))
                setReload();
        }
    };

    /**
     * The avatar, message and publish cases log an analytics event before the login check; the
     * message-list case goes straight to the check.
     */
    @OnClick({R.id.layout_fm_moments_title_btn_avatar, R.id.layout_fm_moments_title_btn_msg, R.id.layout_fm_moments_btn_publish, R.id.layout_fm_moments_title_btn_msg_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fm_moments_title_btn_avatar:
                GzJAnalysisHelper.eventCount(context, "圈子_左上_头像");

                // A logged-out user gets the login dialog and the action stops here.
                if (!checkUserState()) return;
                startActivity(new Intent(context, MomentUserHome190509.class)
                        .putExtra("moments_index_user_id", GzSpUtil.instance().userId()));

                break;
            case R.id.layout_fm_moments_title_btn_msg:
                GzJAnalysisHelper.eventCount(context, "圈子_右上_聊天图标");
                checkUserState();
                break;
            case R.id.layout_fm_moments_btn_publish:
                GzJAnalysisHelper.eventCount(context, "圈子_悬浮笔按钮");
                if (!checkUserState()) return;
                // Request code 5000 is matched in onActivityResult to reload the main feed after
                // publishing.
                startActivityForResult(MomentPublishKtActivity.obtain(context), 5000);
                break;
            case R.id.layout_fm_moments_title_btn_msg_list:
                if (!checkUserState()) return;
                context.startActivity(new Intent(context, MsgMomentDetailActivity.class));
                break;
        }
    }

    /**
     * Badge visibility comes from the stored flag in GzSpUtil; the null checks cover calls made
     * while views are unbound.
     */
    public void momentsMsgShowFlag() {
        boolean momentFlag = GzSpUtil.instance().msgMomentFlag();
        if (layoutFmMomentsTitleBtnMsg != null)
            layoutFmMomentsTitleBtnMsg.setLabelViewVisiable(momentFlag);
        boolean imMsgFlag = GzSpUtil.instance().msgMomentFlag();
        GzLog.e(TAG, "momentsMsgShowFlag: [圈子] 红点设置\n" + "消息中心=" + imMsgFlag + "     会话列表=" + momentFlag);
        if (layoutFmMomentsTitleBtnMsgList != null)
            layoutFmMomentsTitleBtnMsgList.setLabelViewVisiable(imMsgFlag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 5000 with result 5001 reloads the main feed; any other result, including a
        // cancel, is ignored.
        if (requestCode == 5000 && resultCode == 5001) {
            if (momentsMain != null)
                momentsMain.reload(false);
        }
    }

    /**
     * Reloads both pages with false whatever their visibility, unlike reloadToTop.
     */
    public void setReload() {
        initTitle();
        if (momentsMain != null)
            momentsMain.reload(false);
        if (momentsActivities != null)
            momentsActivities.reload(false);
    }


    /**
     * Reloads only those pages that are prepared and visible, passing true; a hidden page is left
     * as it is.
     */
    public void reloadToTop() {
        initTitle();
        if (momentsMain != null && momentsMain.isPrepared$Visible())
            momentsMain.reload(true);
        // 活动
        if (momentsActivities != null && momentsActivities.isFmPreparedAndVisible())
            momentsActivities.reload(true);

    }

    private int screenHeight = 0;
    private ValueAnimator animator;
    private float fbCurY = 0;
    private int scrollCurDis = -1;

    @Override
    public void onScrolled(int dx, int dy) {
    }

    private boolean isButtonAnimDoing = false;

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Index 1 is the activities page, as fixed by initTab's insertion order; no call is made when
     * it is already current or views are unbound.
     */
    public void switchToActivities() {
        if (layoutFmMomentsViewPager != null && layoutFmMomentsViewPager.getCurrentItem() != 1)
            layoutFmMomentsViewPager.setCurrentItem(1);
    }

    /**
     * The publish button is shown only on page 0 and hidden on every other page; selecting page 1
     * also logs an analytics event.
     */
    @Override
    public void onPageSelected(int i) {
        if (layoutFmMomentsBtnPublish != null)
            if (i == 0) layoutFmMomentsBtnPublish.show();
            else layoutFmMomentsBtnPublish.hide();

        if (i == 1)
            GzJAnalysisHelper.eventCount(context, "圈子_活动");
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Cancels the animator so that no listener runs after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Returns at once, without waiting for a login, so callers stop their action on false.
     */
    public boolean checkUserState() {
        // A userState of -1 brings up the dialog; any other value counts as logged in.
        if (GzSpUtil.instance().userState() == -1) {
            norDialog.msg(R.string.data_expend_no_data_no_login).btnOk("去登录", (dialog, view) -> {
                dialog.dismiss();
                // The login screen opens only when the host is MainActivity, with request code
                // 10086 and the flag extra set to 1, so that activity receives the result; any
                // other host just closes the dialog.
                if (context != null && context instanceof MainActivity)
                    ((MainActivity) context).startActivityForResult(new Intent(context, LoginActivity.class)
                            .putExtra("sunpig_login_flag", 1), 10086);
            }).btnCancel("取消", null).play();
            return false;
        }
        return true;
    }

    private GzNorDialog norDialog;
}
