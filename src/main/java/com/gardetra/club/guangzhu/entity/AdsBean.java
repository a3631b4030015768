package com.gardetra.club.guangzhu.entity;

import java.util.List;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 广告列表；一条广告可放进 Intent（Parcelable）
 */
public class AdsBean {

    private int status;

    private ArrayList<ResultListBean> resultList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * 一条广告：图片、标题、点击打开的地址
     */
    public static class ResultListBean implements Parcelable {

        private String imageUrl;

        private String title;

        private String addressUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddressUrl() {
            return addressUrl;
        }

        public void setAddressUrl(String addressUrl) {
            this.addressUrl = addressUrl;
        }

        public ResultListBean() {
        }

        protected ResultListBean(Parcel in) {
            imageUrl = in.readString();
            title = in.readString();
            addressUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(title);
            dest.writeString(addressUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResultListBean> CREATOR = new Creator<ResultListBean>() {
            @Override
            public ResultListBean createFromParcel(Parcel in) {
                return new ResultListBean(in);
            }

            @Override
            public ResultListBean[] newArray(int size) {
                return new ResultListBean[size];
            }
        };
    }
}
