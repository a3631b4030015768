/*
 * Holds one logged network call, with request tip, path and parameters, and response code, body,
 * headers and duration, and passes it between Android components as a Parcelable. The short
 * constructors fill only the request fields, or those plus code and body. The headers and
 * responseTime stay null or 0 until the public fields are set directly.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GzLogcatListBean implements Parcelable {
    public String tip;
    public String path;// 请求路径
    public String params;// 请求参数

    public int respCode;// 响应码
    public String respBody;// 响应值
    public String reqHeader;// 请求头
    public String respHeader;// 响应头
    public long responseTime;// 响应时长

    public GzLogcatListBean() {
    }

    /**
     * Sets only the request side; respCode and responseTime stay 0 and every response string stays
     * null.
     */
    public GzLogcatListBean(String tip, String path, String params) {
        this.tip = tip;
        this.path = path;
        this.params = params;
    }

    public GzLogcatListBean(String tip, String path, String params, int respCode, String respBody) {
        this.tip = tip;
        this.path = path;
        this.params = params;
        this.respCode = respCode;
        this.respBody = respBody;
    }

    /**
     * Reads tip, path, params, reqHeader, respHeader, then the int code, respBody and the long
     * time, which is the exact order writeToParcel uses and not the declaration order. A field
     * added to one method must go at the same spot in the other, or every later read shifts.
     */
    protected GzLogcatListBean(Parcel in) {
        tip = in.readString();
        path = in.readString();
        params = in.readString();
        reqHeader = in.readString();
        respHeader = in.readString();
        respCode = in.readInt();
        respBody = in.readString();
        responseTime = in.readLong();
    }

    public static final Creator<GzLogcatListBean> CREATOR = new Creator<GzLogcatListBean>() {
        @Override
        public GzLogcatListBean createFromParcel(Parcel in) {
            return new GzLogcatListBean(in);
        }

        @Override
        public GzLogcatListBean[] newArray(int size) {
            return new GzLogcatListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tip);
        dest.writeString(path);
        dest.writeString(params);
        dest.writeString(reqHeader);
        dest.writeString(respHeader);
        dest.writeInt(respCode);
        dest.writeString(respBody);
        dest.writeLong(responseTime);
    }
}
