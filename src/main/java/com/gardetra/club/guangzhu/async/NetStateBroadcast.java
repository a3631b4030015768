/*
 * Tracks connectivity in static state shared by every instance. Each connectivity broadcast
 * recomputes netconn, shows a toast when offline, stores the network type name in GzConfig and
 * notifies every registered listener. netconn starts true, so currentNetState reports connected
 * until the first broadcast arrives. registerNetstateListener registers one lazily created shared
 * instance, while GzService registers its own instance; both write the same static fields.
 */
package com.gardetra.club.guangzhu.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.INetstateListener;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe :网络状态变化广播接收器
 */

public class NetStateBroadcast extends BroadcastReceiver {
    /**
     * Static and shared by all instances; listeners stay until removed, and duplicates and nulls
     * are kept.
     */
    private static List<INetstateListener> listenerList;

    /**
     * Creates the shared receiver at most once under the class lock, then returns that same
     * instance on later calls.
     */
    private static BroadcastReceiver getReceive() {
        if (broadcastReceiver == null) {
            synchronized (NetStateBroadcast.class) {
                if (broadcastReceiver == null) {
                    broadcastReceiver = new NetStateBroadcast();
                }
            }
        }
        return broadcastReceiver;
    }

    private static BroadcastReceiver broadcastReceiver;
    private static boolean netconn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (null != action && action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != manager) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // Offline means there is no active network, or it is neither connected nor
                // connecting. When the manager is null, the previous value is kept.
                netconn = !(null == info || !info.isConnectedOrConnecting());
            }
            if (!netconn) GzToastTool.instance(context).show(R.string.sunpig_tip_net_connect_not_work);

            GzConfig.instance().NETWORK_TYPE = SysUtils.networdConnectTypeName(context);

            notifyState(netconn);
        }
    }

    private void notifyState(boolean conn) {
        // Iterates over a copy, so a listener can add or remove listeners inside its callback
        // without a ConcurrentModificationException; null entries are skipped.
        if (listenerList != null && !listenerList.isEmpty()) for (INetstateListener listener : new ArrayList<>(listenerList))
            if (listener != null) {
                listener.onNetState(conn);
            }
    }

    /**
     * 返回当前网络状态（true，有网络，false,没网络）
     */
    public static boolean currentNetState() {
        return netconn;
    }

    /**
     * 返回int型网络
     *
     * @return
     */
    public static int currentINetState() {
        // Connected maps to -1 and disconnected maps to -3.
        return netconn ? -1 : -3;
    }

    /**
     * 将网络状态广播接收器注册到当前上下文
     *
     * @param context
     */
    public static void registerNetstateListener(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(NetStateBroadcast.getReceive(), filter);
    }

    public static void setNetStateListener(INetstateListener l) {
        if (listenerList == null)
            listenerList = new ArrayList<>();

        listenerList.add(l);
    }

    public static void removeNetStateListener(INetstateListener l) {
        // List.remove drops only the first equal entry, so a listener added twice must be removed
        // twice.
        if (listenerList != null)
            listenerList.remove(l);
    }
}
