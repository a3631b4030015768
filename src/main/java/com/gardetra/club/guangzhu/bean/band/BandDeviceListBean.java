/*
 * Describes one bound band device for both the xUtils local database and Parcelable transfer. The
 * Column annotations map device to column deviceAddr, state to deviceConnState and bandProduct to
 * deviceBandProduct. bindType and itemShowType have no Column annotation, so they travel in
 * parcels but are not stored in the table.
 */
package com.gardetra.club.guangzhu.bean.band;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 手环-已绑定设备列表
 */

@Table(name = "sunpig_band_bind_device")
public class BandDeviceListBean implements Parcelable {
    @Column(name = "deviceName")
    public String deviceName;
    /**
     * Marked isId, so the table uses this as its primary key.
     */
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "deviceAddr")
    public String device;
    @Column(name = "deviceConnState")
    public int state;
    /**
     * Not annotated, so a row loaded from the database leaves it at 0.
     */
    public int bindType;
    @Column(name = "deviceBandProduct")
    public int bandProduct;
    public int itemShowType;

    public BandDeviceListBean() {
        super();
    }

    /**
     * Takes device first and name second, the reverse of the field declaration order; id and
     * bandProduct stay 0.
     */
    public BandDeviceListBean(String device, String deviceName, int state) {
        this.deviceName = deviceName;
        this.device = device;
        this.state = state;
    }

    /**
     * Must read in the same order writeToParcel writes: id, device, deviceName, state,
     * bandProduct, bindType, itemShowType.
     */
    protected BandDeviceListBean(Parcel in) {
        id = in.readInt();
        device = in.readString();
        deviceName = in.readString();
        state = in.readInt();
        bandProduct = in.readInt();
        bindType = in.readInt();
        itemShowType = in.readInt();
    }

    public static final Creator<BandDeviceListBean> CREATOR = new Creator<BandDeviceListBean>() {
        @Override
        public BandDeviceListBean createFromParcel(Parcel in) {
            return new BandDeviceListBean(in);
        }

        @Override
        public BandDeviceListBean[] newArray(int size) {
            return new BandDeviceListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(device);
        dest.writeString(deviceName);
        dest.writeInt(state);
        dest.writeInt(bandProduct);
        dest.writeInt(bindType);
        dest.writeInt(itemShowType);
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
