// Stand-in for JPush's result service (cn.jpush.android.service.JPushMessageService): hands the
// alias results that JPushInterface sends to onAliasOperatorResult, on the main thread.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Every operator result goes to onAliasOperatorResult in this stub, so onTagOperatorResult and
 * onCheckTagOperatorResult are never called, unlike JPush, which reports tag operations through
 * them.
 */
public abstract class JPushMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && JPushInterface.ACTION_OPERATOR_RESULT.equals(intent.getAction()) && intent.getExtras() != null)
            onAliasOperatorResult(this, JPushMessage.fromBundle(intent.getExtras()));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
