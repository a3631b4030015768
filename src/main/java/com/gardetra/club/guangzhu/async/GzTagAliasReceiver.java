/*
 * Handles the results of JPush tag and alias operations. Tag results are only passed to the
 * superclass. Alias results set a stored flag or start a retry: result code 0 stores true under
 * the key "sunpig_sp_jpush_alias". Code 6002 waits 30 seconds, stores false and then calls
 * jpushInit. That method resumes push and asks for the alias again if the user state is not -1 and
 * jpushAliasFlag() returns false.
 */
package com.gardetra.club.guangzhu.async;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

public class GzTagAliasReceiver extends JPushMessageReceiver {
    private static final String TAG = "GzTagAliasReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //tag增删查改的操作会在此方法中回调结果。
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //查询某个tag与当前用户的绑定状态的操作会在此方法中回调结果。
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        //alias相关的操作会在此方法中回调结果。
        super.onAliasOperatorResult(context, jPushMessage);
        // Every alias result is logged with its code. Any code other than 0 or 6002 falls through
        // the switch and does nothing more.
        int errorCode = jPushMessage.getErrorCode();
        GzLog.e(TAG, "onAliasOperatorResult: 别名设置\n" + errorCode);
        switch (errorCode) {
            case 0:
                GzSpUtil.instance().putBoolean("sunpig_sp_jpush_alias", true);
                //jpush 别名，设置成功
                break;
            // The delay is 30 * 1000 ms, which is 30 seconds. If the new alias request also fails
            // with 6002, another retry is scheduled.
            case 6002:
                // 延时30秒后再次尝试设置极光别名
                new Handler().postDelayed(() -> {
                    // 标记设置极光别名失败
                    GzSpUtil.instance().putBoolean("sunpig_sp_jpush_alias", false);
                    // 再次设置极光推送别名
                    jpushInit(context);
                }, 30 * 1000);
                break;
        }
    }

    /**
     * 初始化极光推送
     */
    private void jpushInit(Context context) {
        // A user state of -1 skips both the push resume and the alias request.
        if (GzSpUtil.instance().userState() != -1) {
            boolean alias = GzSpUtil.instance().jpushAliasFlag();
            GzLog.e(TAG, "jpushInit: 设置极光推送别名\n" + alias);

            // 恢复极光推送
            JPushInterface.resumePush(context);
            // 设置极光推送别名
            if (!alias) {
                // The alias is the stored userId, sent with sequence number 10017. Its result
                // arrives later through onAliasOperatorResult.
                JPushInterface.setAlias(context, 10017, GzSpUtil.instance().userId());
            }
        }
    }
}
