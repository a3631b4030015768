/*
 * Receives JPush SDK broadcasts and dispatches on the intent action. Registration and connection
 * changes are only logged. Custom messages and arriving notifications are rebroadcast as a bare
 * flag intent. A tapped notification opens the message box. Each navigation helper builds a small
 * back stack for startActivities: when MainActivity is not alive it goes first with
 * FLAG_ACTIVITY_NEW_TASK and the target sits on top of it; otherwise only the target is started
 * and carries NEW_TASK itself. Either way the first intent has NEW_TASK, which Android requires
 * when starting from a non-Activity context. Every helper returns early when the stored user state
 * is -1.
 */
package com.gardetra.club.guangzhu.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gardetra.club.guangzhu.bean.notification.GzMomentNotifyMsgBean;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.moments.detail.MomentsDetailActivity;
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity;
import com.gardetra.club.guangzhu.ui.msg.MsgBoxActivity;
import com.gardetra.club.guangzhu.ui.msg.MsgDetailActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：自定义接收器
 */

public class GzJPushMsgReceiver extends BroadcastReceiver {
    private static final String TAG = "GzJPushMsgReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // Every branch below reads from the extras bundle, so an intent lacking either an action
        // or extras is ignored.
        if (action == null || bundle == null) {
            return;
        }
        if (action.equals("cn.jpush.android.intent.REGISTRATION")) {
            // 注册
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            GzLog.e(TAG, "onReceive: 极光推送 [注册]\n" + regId);
        } else if (action.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            // 自定义消息
            GzLog.e(TAG, "onReceive: 极光推送 [自定义消息] 到达\n" + bundle.toString());
            // Only an empty flag intent is broadcast; nothing from the bundle is passed along with
            // it.
            context.sendBroadcast(new Intent("sunpig.action_moment_msg_flag"));
        } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            // 通知
            context.sendBroadcast(new Intent("sunpig.action_moment_msg_flag"));
            GzLog.e(TAG, "---------------------极光推送  [通知] 到达-----------------------");
            // Dumps every extra key and value of the arriving notification to the log.
            for (String key : bundle.keySet()) {
                GzLog.e(TAG, "key   = " + key + "  value = " + bundle.get(key));
            }
            GzLog.e(TAG, "-----------------------------=-=--------------------------------");
        } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            // 用户点击打开了通知(可通过app跳转到指定界面)
            GzLog.e(TAG, "onReceive: 极光推送  [点击通知]\n" + bundle.toString());
            // parseJson4Extra only logs this string; the destination is the message box whatever
            // the extra holds, and a null extra is fine.
            parseJson4Extra(context, bundle.getString("cn.jpush.android.EXTRA"));
        } else if (action.equals("cn.jpush.android.intent.CONNECTION")) {
            // 通信
            boolean connected = bundle.getBoolean("cn.jpush.android.CONNECTION_CHANGE", false);
            GzLog.e(TAG, "onReceive: 极光推送 " + "  [连接状态变化]\n" + "是否连接: " + connected);
        } else {
            // Any action not listed above is logged with its extras and otherwise ignored.
            GzLog.e(TAG, "onReceive: 什么鬼情况\n" + "action=" + action + "  extras=" + bundle.toString());
        }
    }

    /**
     * 点击通知后跳转到消息盒子界面
     *
     * @param context
     * @param extraMsg
     */
    private void parseJson4Extra(Context context, String extraMsg) {
        GzLog.e(TAG, "parseJson4Extra: 点击了消息 " + extraMsg);
        try {
            // When the user state is -1, no activity is started.
            if (GzSpUtil.instance().userState() == -1) {
                return;
            }
            // isExist decides the stack shape. With MainActivity gone, the intents are [Main with
            // NEW_TASK, MsgBox], so going back from the message box lands on Main. With
            // MainActivity alive, the intents are [MsgBox with NEW_TASK].
            boolean isExist = ActsUtils.instance().isActivityExist(MainActivity.class);
            List<Intent> list = new ArrayList<>();
            if (!isExist) {
                Intent mainIn = new Intent(context, MainActivity.class);
                mainIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                list.add(mainIn);
            }
            Intent msgBoxIn = new Intent(context, MsgBoxActivity.class);
            if (isExist) {
                msgBoxIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            list.add(msgBoxIn);
            // Copies the list into the array that startActivities takes; its length is 1 or 2
            // here.
            Intent[] intents = new Intent[list.size()];
            for (int i = 0; i < list.size(); i++) {
                intents[i] = list.get(i);
            }
            // The intents are launched in array order as one stack, with the last one on top.
            context.startActivities(intents);
        } catch (Exception e) {
            // Any exception from the state check or the launch is caught and logged, so it does
            // not escape onReceive.
            GzLog.e(TAG, "parseJson4Extra: 解析push中的json失败\n" + e.getMessage());
        }
    }

    /**
     * 解析其他消息的intent（非moment跳转）
     *
     * @param context
     */
    private void parseExtra4OtherMsg(Context context, String msgType) {
        // Uses the same -1 guard and stack building as parseJson4Extra. The top activity is
        // MsgDetailActivity, and msgType is passed in the extra it reads.
        if (GzSpUtil.instance().userState() == -1) {
            return;
        }
        boolean isExist = ActsUtils.instance().isActivityExist(MainActivity.class);
        List<Intent> list = new ArrayList<>();
        if (!isExist) {
            Intent mainIn = new Intent(context, MainActivity.class);
            mainIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            list.add(mainIn);
        }
        Intent msgIn = new Intent(context, MsgDetailActivity.class).putExtra("sunpig_msg_type", msgType);
        if (isExist) {
            msgIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        list.add(msgIn);
        Intent[] intents = new Intent[list.size()];
        for (int i = 0; i < list.size(); i++) {
            intents[i] = list.get(i);
        }
        context.startActivities(intents);
    }

    /**
     * 解析“我的运动圈”详情跳转界面
     */
    private void parseExtra4Moment(Context context, GzMomentNotifyMsgBean bean) throws Exception {
        // bean must be non-null and have a non-null type; otherwise a NullPointerException leaves
        // this method through its throws clause.
        if (GzSpUtil.instance().userState() == -1) {
            return;
        }
        String type = bean.getType();
        boolean isExist = ActsUtils.instance().isActivityExist(MainActivity.class);
        List<Intent> list = new ArrayList<>();
        if (!isExist) {
            Intent mainIn = new Intent(context, MainActivity.class);
            mainIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            list.add(mainIn);
        }
        // Types "1" to "3" open the moment detail for the bean's skip id, and "4" opens the stars
        // list with list type 1. Any other type adds no target: the array then holds only
        // MainActivity if it was missing, or is empty if it was alive.
        if (type.equals("1") || type.equals("2") || type.equals("3")) {
            Intent detailIn = new Intent(context, MomentsDetailActivity.class)
                    .putExtra("sunpig_moment_item_momentid", bean.getSkipId());
            if (isExist) {
                detailIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            list.add(detailIn);
        } else if (type.equals("4")) {
            Intent inStars = new Intent(context, MomentsStarsListActivity.class)
                    .putExtra("moments_stars_list_type", 1);
            if (isExist) {
                inStars.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            list.add(inStars);
        }

        // The array size is 0, 1 or 2 depending on isExist and the type branch above.
        Intent[] intents = new Intent[list.size()];
        for (int i = 0; i < list.size(); i++) {
            intents[i] = list.get(i);
        }
        context.startActivities(intents);
    }
}
