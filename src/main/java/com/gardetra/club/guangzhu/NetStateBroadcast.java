/*
 * Turns each connectivity broadcast into one message for the handler passed to the constructor.
 * The message has what 0 and obj a Boolean: true when the active network is connected or
 * connecting, false when it is not or when there is none.
 */
package com.gardetra.club.guangzhu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

public class NetStateBroadcast extends BroadcastReceiver {
	private static final String TAG = "NetStateBroadcast";
	private Handler handler;


	public NetStateBroadcast(Handler handler) {
		super();
		this.handler = handler;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		boolean isConnectd = false;

		if (activeNetInfo != null) {
			isConnectd = activeNetInfo.isConnectedOrConnecting();
		}

		if (mobNetInfo != null) {
			mobNetInfo.isConnected();
			mobNetInfo.isAvailable();
		}
		// obtainMessage targets this handler, so the result reaches its handleMessage on the
		// handler's own looper thread.
		Message message = handler.obtainMessage();
		message.obj = isConnectd;
		message.what = 0;
		handler.sendMessage(message);
	}


}
