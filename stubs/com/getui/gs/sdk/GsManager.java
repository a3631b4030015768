// Stand-in for Getui analytics (com.getui.gs.sdk.GsManager): no analytics server can be reached,
// so the profile and events of an initialised manager go to the log only (with debug on); timed
// events log their duration.
package com.getui.gs.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.getui.gs.ias.core.GsConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GsManager {
    private static final String TAG = "GsManager";
    private static final GsManager INSTANCE = new GsManager();
    private final Map<String, Long> begun = new HashMap<>();
    private boolean initialised;

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initialised = true;
    }

    public void setProfile(JSONObject profile) {
        log("profile " + profile);
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    public void onEvent(String eventId, JSONObject attrs) {
        log("event " + eventId + " " + attrs);
    }

    public void onBeginEvent(String eventId) {
        onBeginEvent(eventId, null);
    }

    public synchronized void onBeginEvent(String eventId, JSONObject attrs) {
        begun.put(eventId, SystemClock.elapsedRealtime());
    }

    public void onEndEvent(String eventId) {
        onEndEvent(eventId, null);
    }

    public synchronized void onEndEvent(String eventId, JSONObject attrs) {
        Long start = begun.remove(eventId);
        if (start != null) log("event " + eventId + " " + (SystemClock.elapsedRealtime() - start) + " ms " + attrs);
    }

    private void log(String msg) {
        if (initialised && GsConfig.isDebugEnable()) Log.d(TAG, msg);
    }
}
