/*
 * Holds a band's on/off settings and two numeric limits, and flattens them into an Android Parcel
 * so an instance can be passed between components. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. Each boolean travels as
 * one byte, and the raw byte array is written last. CREATOR is the entry point the framework uses
 * to rebuild instances or to allocate typed arrays.
 */
package com.gardetra.club.guangzhu.bean.band;

import android.os.Parcel;
import android.os.Parcelable;

public class BandSwitchBtnBean implements Parcelable {
    /**
     * Defaults to 0 when built with the no-arg constructor; it is the first value in the parcel
     * layout.
     */
    public int pairType = 0;    // 设备的连接类型
    /**
     * Stored and returned by reference, never copied, so a caller that changes the array after
     * setBytes also changes this bean's data. It may be null, because writeByteArray and
     * createByteArray carry null through a parcel.
     */
    public byte[] bytes;

    public int long_set_time;
    public int heart_rate_limit;

    /*
        设备上相关的设置 或手机端设置
        band_motor true 设备震动 false 不震动
        hand_raise true 提腕亮屏 false 不启用
        alert_call_phone true 来电提醒 false 不提醒
        alert_sms true 短信提醒 false 不提醒
        alert_long_set true 启用久坐提醒 false 不启用
        alert_heart_rate true 启用心率提醒 false 不启用
        alert_msg_wechat true 启用微信提醒 false 不启用
        alert_msg_qq true 启用qq提醒 false 不启用
    */
    public boolean band_motor;
    public boolean hand_raise;
    public boolean alert_call_phone;
    public boolean alert_sms;
    public boolean alert_long_set;
    public boolean alert_heart_rate;
    public boolean alert_msg_wechat;
    public boolean alert_msg_qq;

    public BandSwitchBtnBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: the int pairType, then the eight flag
     * bytes, then the two ints, then the array. Swapping any two reads shifts every later value.
     * For example, reading long_set_time before the flags would take the first four flag bytes as
     * one int.
     */
    protected BandSwitchBtnBean(Parcel in) {
        pairType = in.readInt();
        // Any nonzero byte counts as true, so the 1 and 0 written by writeToParcel round-trip
        // exactly.
        band_motor = in.readByte() != 0;
        hand_raise = in.readByte() != 0;
        alert_call_phone = in.readByte() != 0;
        alert_sms = in.readByte() != 0;
        alert_long_set = in.readByte() != 0;
        alert_heart_rate = in.readByte() != 0;
        alert_msg_wechat = in.readByte() != 0;
        alert_msg_qq = in.readByte() != 0;
        long_set_time = in.readInt();
        heart_rate_limit = in.readInt();
        // Comes last because its length is variable; placing it earlier would misalign the
        // fixed-size reads after it.
        bytes = in.createByteArray();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout. Any added field must be written and read at
        // the same position in both methods.
        dest.writeInt(pairType);
        dest.writeByte((byte) (band_motor ? 1 : 0));
        dest.writeByte((byte) (hand_raise ? 1 : 0));
        dest.writeByte((byte) (alert_call_phone ? 1 : 0));
        dest.writeByte((byte) (alert_sms ? 1 : 0));
        dest.writeByte((byte) (alert_long_set ? 1 : 0));
        dest.writeByte((byte) (alert_heart_rate ? 1 : 0));
        dest.writeByte((byte) (alert_msg_wechat ? 1 : 0));
        dest.writeByte((byte) (alert_msg_qq ? 1 : 0));
        dest.writeInt(long_set_time);
        dest.writeInt(heart_rate_limit);
        dest.writeByteArray(bytes);
    }

    /**
     * Parcelable classes need this static field so the system can unmarshal them. Its name must
     * stay exactly CREATOR.
     */
    public static final Creator<BandSwitchBtnBean> CREATOR = new Creator<BandSwitchBtnBean>() {
        @Override
        public BandSwitchBtnBean createFromParcel(Parcel in) {
            return new BandSwitchBtnBean(in);
        }

        @Override
        public BandSwitchBtnBean[] newArray(int size) {
            return new BandSwitchBtnBean[size];
        }
    };

    public int getPairType() {
        return pairType;
    }

    public void setPairType(int pairType) {
        this.pairType = pairType;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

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

    public boolean isAlert_sms() {
        return alert_sms;
    }

    public void setAlert_sms(boolean alert_sms) {
        this.alert_sms = alert_sms;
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
