// Stand-in for JPush's result receiver (cn.jpush.android.service.JPushMessageReceiver): hands the
// alias results that JPushInterface broadcasts to onAliasOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only alias results are dispatched here; JPush's receiver also passes registrations,
        // messages, notifications and tag results to their own callbacks.
        if (JPushInterface.ACTION_OPERATOR_RESULT.equals(intent.getAction()) && intent.getExtras() != null)
            onAliasOperatorResult(context, JPushMessage.fromBundle(intent.getExtras()));
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
