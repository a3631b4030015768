/*
 * Receives JPush tag and alias operation results; tag results are left entirely to the base
 * service. A successful alias result (code 0) stores the alias flag as true. Code 6002 schedules a
 * retry after 30 seconds: the retry clears the flag and calls jpushInit. jpushInit resumes push
 * and, because the flag is now false, sets the alias to the stored user id again. A user state of
 * -1 stops the retry before anything is set.
 */
package com.gardetra.club.guangzhu.async;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageService;

import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

/**
 * describe：极光推送返回响应处理
 */

public class GzPushMessageService extends JPushMessageService {
    private static final String TAG = "GzTagAliasReceiver";


    @Override
    public void onTagOperatorResult(Context context, JPushMessage msg) {
        super.onTagOperatorResult(context, msg);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage msg) {
        super.onCheckTagOperatorResult(context, msg);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage msg) {
        super.onAliasOperatorResult(context, msg);
        int errCode = msg.getErrorCode();
        GzLog.e(TAG, "onAliasOperatorResult: 别名设置\n" + errCode);
        if (errCode == 0) {
            // flag
            GzSpUtil.instance().putBoolean("sunpig_sp_jpush_alias", true);
        } else if (errCode == 6002) {
            // alias timeout
            new Handler().postDelayed(() -> {
                GzSpUtil.instance().putBoolean("sunpig_sp_jpush_alias", false);
                jpushInit(context);
            }, 1000 * 30);
        }
    }

    /**
     * 设置极光推送通知
     */
    private void jpushInit(Context context) {
        if (GzSpUtil.instance().userState() == -1) {
            return;
        }
        boolean isSetAlias = GzSpUtil.instance().jpushAliasFlag();
        GzLog.e(TAG, "jpushInit: 设置极光推送别名\n" + isSetAlias);
        JPushInterface.resumePush(context);
        // The alias is requested only while the flag is false, so a success stored earlier
        // prevents a repeat request.
        if (!isSetAlias) {
            JPushInterface.setAlias(context, 10017, GzSpUtil.instance().userId());
        }
    }
}
