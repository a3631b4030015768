/*
 * Gathers what a payment request needs for group classes, cards and courses, and moves it between
 * Android components as a Parcelable. The no-argument constructor seeds userId and storeId from
 * GzSpUtil. convertInfoFromOrderList turns an order-list entry into a fresh instance by mapping
 * its order type to originalOrderType, and then to the type string. The Parcel constructor and
 * writeToParcel must keep the same field order, since parcel values are read back purely by
 * position.
 */
package com.gardetra.club.guangzhu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardetra.club.guangzhu.utils.GzSpUtil;

/**
 * describe：支付相关，团课、季度体验、课程详情
 */

public class PayInfo_TuankeBean implements Parcelable {
    public String type;
    public int originalOrderType;
    public String userId;
    public String storeId;
    public String productId;           // tuanke,elecard: style_id
    public String payPrice;            // 用户实际支付金额：123.00
    public String styleId;             // 电子卡字段——styleId
    public String productName;
    public String payType;
    public String couponId;
    public String redPacketPrice;     // 红包抵扣
    public String fqOption;           // 分期付款
    public String isOriginal;          // 预约课程字段——是否是原创私教课程
    public String seatId;              // 需要支付仅限时计时卡时不为空,预约课程字段——课程id
    public String voucherId;           // 选购团课时的课程ID(团课),预约课程字段——课程id


    public String advisorId;           // 选购电子卡时的课程顾问
    public String payCoachid;          // 选购课程时的课程ID(计次卡、会籍卡)
    /**
     * Field initializers run in every constructor, so tkcardType starts as "1" even in the Parcel
     * constructor, where the value read from the parcel then replaces it.
     */
    public String tkcardType = "1";    // (计次卡必须传的值)计次卡类型，1:续卡、2:转卡、3:挂失补卡、4转让卡、5:补转让卡, 6:约免费私教(代金券)
    public String receivable;          // 续卡转卡单实收，针对计次卡转卡
    public String present4Phone;       // 赠送的手机号码
    public String present4Msg;         // 赠送的祝福语
    public boolean present4NotifyBySMSEnable;   // 是否短信通知
    public boolean present4Anonymity;           // 赠送的匿名性质
    public boolean presentEnable;               // 是否是赠送

    public int quantity;            // 选购团课时的票数(团课)

    /**
     * Reads the current user and venue from GzSpUtil at construction time, so the bean holds
     * whatever GzSpUtil returns at that moment.
     */
    public PayInfo_TuankeBean() {
        userId = GzSpUtil.instance().userId();
        storeId = GzSpUtil.instance().storeId();
    }

    /**
     * Builds and returns a new bean rather than changing this one, reading the order type from
     * orderBean. The first switch maps types 1→0, 2→2, 3→5, 4→3, 5→4, 6→1, 7→11 and 8→12. Any
     * other type leaves originalOrderType at its default of 0. For example, type 3 gives
     * originalOrderType 5, which the second switch turns into type "4".
     */
    public PayInfo_TuankeBean convertInfoFromOrderList(FmOrderListBean orderBean, OrderDetailKtSubBean detailBean) {
        PayInfo_TuankeBean info = new PayInfo_TuankeBean();
        int type = orderBean.getType();
        switch (type) {
            case 1: {
                info.originalOrderType = 0;
                break;
            }
            case 2: {
                info.originalOrderType = 2;
                break;
            }
            case 3: {
                info.originalOrderType = 5;
                break;
            }
            case 4: {
                info.originalOrderType = 3;
                break;
            }
            case 5: {
                info.originalOrderType = 4;
                break;
            }
            case 6: {
                info.originalOrderType = 1;
                break;
            }
            case 7: {
                info.originalOrderType = 11;
                break;
            }
            case 8: {
                info.originalOrderType = 12;
                break;
            }
        }

        // The second step uses originalOrderType to pick the type string. Both 2 and 11 yield "1",
        // and an unmapped order type stays at 0 and so becomes "0".
        switch (info.originalOrderType) {
            case 0: {  // 团课、电子卡、PK卡
                info.type = "0";

                break;
            }
            case 1: { // 标准课程、原创私教课程
                info.type = "2";

                break;
            }
            case 2: { // 季度体验卡---续卡，自定义说明
                info.type = "1";

                break;
            }
            case 3: {   // 规模卡
                info.type = "3";

                break;
            }
            case 4: {   // 计时卡
                info.type = "5";

                break;
            }
            case 5: {
                info.type = "4";

                break;
            }
            case 11: {
                info.type = "1";
                break;
            }
            case 12:
                info.type = "6";
                break;
        }
        // After the mapping, userId is read from GzSpUtil again while storeId, quantity,
        // productName and seatId are cleared. The returned bean therefore carries no venue,
        // product name, seat or ticket count.
        info.userId = GzSpUtil.instance().userId();
        // 场馆id（资产对应的场馆）
        info.storeId = null;
        info.quantity = 0;

        // 产品id
        info.productName = null;
        info.seatId = null;

        return info;
    }

    /**
     * CREATOR uses this constructor. It does not call the no-argument constructor, so GzSpUtil is
     * not read and every value comes from the parcel.
     */
    PayInfo_TuankeBean(Parcel in) {
        type = in.readString();
        userId = in.readString();
        storeId = in.readString();
        productId = in.readString();
        payPrice = in.readString();
        couponId = in.readString();
        redPacketPrice = in.readString();
        productName = in.readString();
        payType = in.readString();
        styleId = in.readString();
        seatId = in.readString();
        quantity = in.readInt();
        payCoachid = in.readString();
        advisorId = in.readString();
        voucherId = in.readString();
        isOriginal = in.readString();
        tkcardType = in.readString();
        receivable = in.readString();
        present4Phone = in.readString();
        present4Msg = in.readString();
        // Booleans travel as one byte each, 1 or 0, and any nonzero byte reads back as true.
        present4NotifyBySMSEnable = in.readByte() != 0;
        present4Anonymity = in.readByte() != 0;
        presentEnable = in.readByte() != 0;
        fqOption = in.readString();
        originalOrderType = in.readInt();
    }

    /**
     * Writes all 25 fields in the same order that the Parcel constructor reads them, so a new
     * field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(userId);
        dest.writeString(storeId);
        dest.writeString(productId);
        dest.writeString(payPrice);
        dest.writeString(couponId);
        dest.writeString(redPacketPrice);
        dest.writeString(productName);
        dest.writeString(payType);
        dest.writeString(styleId);
        dest.writeString(seatId);
        dest.writeInt(quantity);
        dest.writeString(payCoachid);
        dest.writeString(advisorId);
        dest.writeString(voucherId);
        dest.writeString(isOriginal);
        dest.writeString(tkcardType);
        dest.writeString(receivable);
        dest.writeString(present4Phone);
        dest.writeString(present4Msg);
        dest.writeByte((byte) (present4NotifyBySMSEnable ? 1 : 0));
        dest.writeByte((byte) (present4Anonymity ? 1 : 0));
        dest.writeByte((byte) (presentEnable ? 1 : 0));
        dest.writeString(fqOption);
        dest.writeInt(originalOrderType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayInfo_TuankeBean> CREATOR = new Creator<PayInfo_TuankeBean>() {
        @Override
        public PayInfo_TuankeBean createFromParcel(Parcel in) {
            return new PayInfo_TuankeBean(in);
        }

        @Override
        public PayInfo_TuankeBean[] newArray(int size) {
            return new PayInfo_TuankeBean[size];
        }
    };
}
