/*
 * Immutable event value carrying one show flag, fixed in the constructor.
 */
package com.gardetra.club.guangzhu.bean.event;

public class EventFriendShow {
    private boolean show;

    public EventFriendShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
