// Stand-in for JAnalytics' event base type (cn.jiguang.analytics.android.api.Event): a named event
// with extra key/values.
package cn.jiguang.analytics.android.api;

import java.util.HashMap;
import java.util.Map;

public abstract class Event {
    private final String name;
    private final Map<String, String> extMap = new HashMap<>();

    Event(String name) {
        this.name = name;
    }

    public Event addExtMap(Map<String, String> map) {
        extMap.putAll(map);
        return this;
    }

    @Override
    public String toString() {
        return name + " " + extMap;
    }
}
