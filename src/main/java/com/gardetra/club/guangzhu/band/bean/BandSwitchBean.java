/*
 * Maps the band's switch and alert settings to the band_switch table through xUtils annotations,
 * with one boolean column per toggle plus two int settings. Each column name differs from its Java
 * field name, so database queries must use the names given in @Column.
 */
package com.gardetra.club.guangzhu.band.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "band_switch")
public class BandSwitchBean {
    /**
     * isId marks id as the table's primary key. Renaming any column name here stops its field from
     * matching rows stored under the old name.
     */
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "band_hand_raise")
    public boolean hand_raise;
    @Column(name = "band_alert_call_phone")
    public boolean alert_call_phone;
    @Column(name = "band_alert_message")
    public boolean alert_message;
    @Column(name = "band_alert_long_set")
    public boolean alert_long_set;
    @Column(name = "band_alert_heart_rate")
    public boolean alert_heart_rate;

    /**
     * long_set_time and heart_rate_limit are 0 until set, and this class checks no range for them.
     */
    @Column(name = "band_set_long_set")
    public int long_set_time;
    @Column(name = "band_set_heart_rate")
    public int heart_rate_limit;
    @Column(name = "band_alert_msg_wechat")
    public boolean alert_msg_wechat;
    @Column(name = "band_alert_msg_qq")
    public boolean alert_msg_qq;
    @Column(name = "band_motor")
    public boolean band_motor;

    public byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The accessors only copy values; because the fields are also public, a value assigned
     * directly is persisted in the same way.
     */
    public int getLong_set_time() {
        return long_set_time;
    }

    public void setLong_set_time(int long_set_time) {
        this.long_set_time = long_set_time;
    }

    public int getHeart_rate_limit() {
        return heart_rate_limit;
    }

    public void setHeart_rate_limit(int heart_rate_limit) {
        this.heart_rate_limit = heart_rate_limit;
    }

    public boolean isBand_motor() {
        return band_motor;
    }

    public void setBand_motor(boolean band_motor) {
        this.band_motor = band_motor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHand_raise() {
        return hand_raise;
    }

    public void setHand_raise(boolean hand_raise) {
        this.hand_raise = hand_raise;
    }

    public boolean isAlert_call_phone() {
        return alert_call_phone;
    }

    public void setAlert_call_phone(boolean alert_call_phone) {
        this.alert_call_phone = alert_call_phone;
    }

    public boolean isAlert_message() {
        return alert_message;
    }

    public void setAlert_message(boolean alert_message) {
        this.alert_message = alert_message;
    }

    public boolean isAlert_long_set() {
        return alert_long_set;
    }

    public void setAlert_long_set(boolean alert_long_set) {
        this.alert_long_set = alert_long_set;
    }

    public boolean isAlert_heart_rate() {
        return alert_heart_rate;
    }

    public void setAlert_heart_rate(boolean alert_heart_rate) {
        this.alert_heart_rate = alert_heart_rate;
    }

    public boolean isAlert_msg_wechat() {
        return alert_msg_wechat;
    }

    public void setAlert_msg_wechat(boolean alert_msg_wechat) {
        this.alert_msg_wechat = alert_msg_wechat;
    }

    public boolean isAlert_msg_qq() {
        return alert_msg_qq;
    }

    public void setAlert_msg_qq(boolean alert_msg_qq) {
        this.alert_msg_qq = alert_msg_qq;
    }
}
