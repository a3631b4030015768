/*
 * Keeps an app-wide list of open activities so that groups of screens can be finished together.
 * init() creates one shared instance, and instance() returns it, or null until init() has run.
 * Screens join the list through attachAct2List and leave through removeAct4List. Each exitAct*
 * method walks the list, skips entries that are already finishing or destroyed, and removes and
 * finishes those whose type belongs to a finished flow. Removing while looping works because every
 * for-each over the CopyOnWriteArrayList reads a snapshot taken when the loop began.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardetra.club.guangzhu.ui.buy.OrderPayCompleteActivity;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayBaseActivity;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPaymentWaySelectActivity;
import com.gardetra.club.guangzhu.ui.buy.seat.SeatSelectActivity;
import com.gardetra.club.guangzhu.ui.club.user_invite.InviteExerciseActivitiesActivity;
import com.gardetra.club.guangzhu.ui.club.user_invite.InviteUserExerciseActivity;
import com.gardetra.club.guangzhu.ui.club.user_invite.InviteUserSelectClubActivity;
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonActivity;
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonClubDetailActivity;
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonConfirmActivity;
import com.gardetra.club.guangzhu.ui.home.search.SearchActivity;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandTypeDescActivity;
import com.gardetra.club.guangzhu.ui.my.band.bind.BandTypeSelectActivity;
import com.gardetra.club.guangzhu.ui.my.order.MyOrderActivity;
import com.gardetra.club.guangzhu.ui.my.order.detail.OrderDetailKtActivity;
import com.gardetra.club.guangzhu.ui.popup.GzProductBandSelectActivity;
import com.gardetra.club.guangzhu.ui.share.GzSharePicWithPreviewActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * activity管理工具类
 */

public class ActsUtils {
    private static final String TAG = ActsUtils.class.getSimpleName();

    /**
     * Shared instance; it stays null until init() runs, and instance() returns whatever is stored
     * here.
     */
    private static ActsUtils actsUtils;

    /**
     * Activities in the order they were registered. Each for-each below iterates a snapshot, so
     * remove() inside a loop neither throws nor skips entries, but an entry removed ahead of the
     * cursor is still visited in that same loop.
     */
    private CopyOnWriteArrayList<Activity> activities;

    public static void init() {
        // The outer test avoids taking the lock once the instance exists, and the inner test stops
        // two racing callers from both constructing one; repeated calls keep the first instance.
        if (actsUtils == null)
            synchronized (ActsUtils.class) {
                if (actsUtils == null)
                    actsUtils = new ActsUtils();
            }
    }

    public static ActsUtils instance() {
        return actsUtils;
    }

    /**
     * An instance built directly gets its own empty list, which instance() never returns.
     */
    public ActsUtils() {
        activities = new CopyOnWriteArrayList<>();
    }

    /**
     * Adds the fragment into the container with id res and commits, but commit only schedules the
     * transaction, so the fragment is not attached yet when this returns. A null fragment fails
     * here with an explicit NullPointerException rather than inside the transaction.
     */
    public void fragment2Activity(FragmentManager fgm, Fragment fragment, @IdRes int res) {
        if (fragment == null)
            throw new NullPointerException("Fragment is null!");
        fgm
                .beginTransaction()
                .add(res, fragment)
                .commit();
    }

    /*activity list*/

    public void attachAct2List(Activity act) {
        // At most one live activity per exact class is tracked: while a live instance of the same
        // class is listed, a new one is not added, so the exit methods will not finish it.
        // Attaching the same object twice is likewise ignored.
        boolean has = isActivityExist(act.getClass());
        GzLog.d(TAG, "attachAct2List: 在加入list时判断此activity是否在list中\n" + has + "   class=" + act);
        if (!has)
            activities.add(act);
    }

    public void removeAct4List(Activity act) {
        try {
            // Each listed entry is compared with act by equals, and matches are removed.
            for (Activity xxAct : activities) {
                GzLog.d(TAG, "removeAct4List: 移除\nhash=" + xxAct.hashCode() + "\n是否相同 -> " + xxAct.equals(act) + "\nclass=" + xxAct);
                if (xxAct.equals(act))
                    activities.remove(act);
            }
        } catch (Exception e) {
            GzLog.e(TAG, "移除 activities list 异常 -> " + e.getMessage());
            // Fallback after an exception in the loop: act is removed only when a live activity of
            // its class is still listed.
            if (isActivityExist(act.getClass()))
                activities.remove(act);
        }

    }

    public boolean isActivityExist(Class<? extends Activity> clz) {
        // Finds the last listed entry whose class is exactly clz (a subclass does not match), so
        // the most recently registered one wins.
        Activity lastMatch = null;
        for (Activity item : activities) {
            GzLog.d(TAG, "遍历任务栈 -> " + item.getClass().toString() + "\n任务栈hash -> " + activities.hashCode() + "  " + actsUtils.hashCode());
            if (clz.equals(item.getClass()))
                lastMatch = item;
        }

        boolean exist = false;
        // The match must be neither finishing nor destroyed, and the second pass confirms it is
        // still in the list, which may have changed since the snapshot the first pass read. An
        // empty list or no match gives false.
        if (lastMatch != null && !lastMatch.isFinishing() && !lastMatch.isDestroyed()) {
            for (Activity activity : activities) {
                if (lastMatch.equals(activity))
                    exist = true;
            }
        }
        return exist;
    }

    public void exitActList() {
        if (!activities.isEmpty()) {
            // Only live entries get finish(), but clear() afterwards drops every entry, including
            // those already finishing, so the list is always empty when this returns.
            for (Activity object : activities) {
                if (object != null && !object.isFinishing() && !object.isDestroyed())
                    // finish所有Activity,退出整个应用程序
                    object.finish();
            }
        }
        activities.clear();
    }

    /**
     * Closes the purchase-flow screens after payment. Matching is by instanceof, so subclasses of
     * these types close too. Each match leaves the list before finish(). MyOrderActivity closes
     * only when alsoMyOrderClose is true.
     */
    public void exitActAfterPay(boolean alsoMyOrderClose) {
        if (!activities.isEmpty()) {
            // Entries already finishing or destroyed fail the check below and stay in the list;
            // this method does not remove them.
            for (Activity object : activities) {
                GzLog.d(TAG, "exitActAfterPay: 在支付后过滤关闭activity\n" + object);
                if (object != null && !object.isFinishing() && !object.isDestroyed()) {
                    if (object instanceof SeatSelectActivity) {
                        activities.remove(object);
                        object.finish();
                    }

                    if (object instanceof OrderPayBaseActivity) {
                        activities.remove(object);
                        object.finish();
                    }

                    if (object instanceof OrderPayCompleteActivity) {
                        activities.remove(object);
                        object.finish();
                    }

                    if (object instanceof OrderDetailKtActivity) {
                        activities.remove(object);
                        object.finish();
                    }

                    if (object instanceof GzProductBandSelectActivity) {
                        activities.remove(object);
                        object.finish();
                    }

                    if (object instanceof OrderPaymentWaySelectActivity) {
                        activities.remove(object);
                        object.finish();
                    }

                    if (alsoMyOrderClose && object instanceof MyOrderActivity) {
                        activities.remove(object);
                        object.finish();
                    }
                }
            }
        }
    }

    /**
     * Keeps MyOrderActivity open.
     */
    public void exitActAfterPay() {
        exitActAfterPay(false);
    }

    public void exitActAfterConnectBand() {
        // Closes the two band-binding screens, the type description and the type selection, once a
        // band has connected.
        for (Activity object : activities) {
            GzLog.d(TAG, "exitActAfterPay: 在连接成功手环后过滤关闭activity\n" + object);
            if (object != null && !object.isFinishing() && !object.isDestroyed()) {
                if (object instanceof BandTypeDescActivity) {
                    activities.remove(object);
                    object.finish();
                }
                if (object instanceof BandTypeSelectActivity) {
                    activities.remove(object);
                    object.finish();
                }
            }
        }
    }

    /**
     * Closes the national-common flow: the main screen, search, club detail and confirmation.
     * Search and club detail are also closed by exitActAfterSelectedInviteClub, so either method
     * closes those two screens whichever flow opened them.
     */
    public void exitActAfterNationalCommonSuccess() {
        for (Activity object : activities) {
            if (object != null && !object.isFinishing() && !object.isDestroyed()) {
                if (object instanceof NationalCommonActivity) {
                    activities.remove(object);
                    object.finish();
                }

                if (object instanceof SearchActivity) {
                    activities.remove(object);
                    object.finish();
                }
                if (object instanceof NationalCommonClubDetailActivity) {
                    activities.remove(object);
                    object.finish();
                }
                if (object instanceof NationalCommonConfirmActivity) {
                    activities.remove(object);
                    object.finish();
                }
            }
        }
    }

    /**
     * Closes the club-selection screens of the user-invite flow together with any open search or
     * club-detail screen.
     */
    public void exitActAfterSelectedInviteClub() {
        for (Activity object : activities) {
            if (object != null && !object.isFinishing() && !object.isDestroyed()) {
                if (object instanceof InviteUserSelectClubActivity) {
                    activities.remove(object);
                    object.finish();
                }
                if (object instanceof SearchActivity) {
                    activities.remove(object);
                    object.finish();
                }
                if (object instanceof NationalCommonClubDetailActivity) {
                    activities.remove(object);
                    object.finish();
                }
            }
        }
    }

    /**
     * Closes the invite-exercise flow screens and the share-picture preview.
     */
    public void exitActAfterInviteUserExercise() {
        for (Activity object : activities) {
            if (object != null && !object.isFinishing() && !object.isDestroyed()) {
                if (object instanceof GzSharePicWithPreviewActivity) {
                    activities.remove(object);
                    object.finish();
                }
                if (object instanceof InviteUserExerciseActivity) {
                    activities.remove(object);
                    object.finish();
                }
                if (object instanceof InviteExerciseActivitiesActivity) {
                    activities.remove(object);
                    object.finish();
                }
            }
        }
    }

    /**
     * Returns the list field itself, not a copy, so anything a caller adds or removes changes what
     * the exit methods act on.
     */
    public CopyOnWriteArrayList<Activity> list() {
        return activities;
    }
}
