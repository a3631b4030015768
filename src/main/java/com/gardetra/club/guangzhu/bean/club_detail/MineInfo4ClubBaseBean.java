/*
 * Base type shared by the club list beans, carrying a single public int flag_empty that defaults
 * to 0. It is reachable both directly and through its getter and setter.
 */
package com.gardetra.club.guangzhu.bean.club_detail;

public class MineInfo4ClubBaseBean {
    public int flag_empty;

    public int getFlag_empty() {
        return flag_empty;
    }

    public void setFlag_empty(int flag_empty) {
        this.flag_empty = flag_empty;
    }
}
