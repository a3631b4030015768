/*
 * Declares the callbacks an order payment screen receives: one loader for each kind of item that
 * can be bought (member card, group class, one-to-one coach, featured coach, class card, locker,
 * shower, wristband, renewal card), then the discount details for the order, the results of a
 * class card purchase and of an Alipay signing request, an error message and a finish signal. Both
 * result callbacks carry the pay type string alongside their result.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

import com.gardetra.club.guangzhu.bean.AlipayPayResult;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.OrderPayInfoBandBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoFeaturedCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoLockerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoMemberBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoShowerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTkcardBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTuankeBean;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean;

/**
 * Every method returns void, so data reaches the implementer only through these calls, and the
 * interface itself sets no order or thread for them.
 */
public interface IOrderPayView
{
    // 加载会员卡信息
    void loadMemberCard(OrderPayInfoMemberBean memberBean);


    // 加载团课信息
    void loadedTuanke(OrderPayInfoTuankeBean tuankeBean);

    // 加载私教1v1信息
    void loadedCoach(OrderPayInfoCoachBean coachBean);

    // 加载私教推荐信息
    void ladedFeatured(OrderPayInfoFeaturedCoachBean argFeaturedCoachBean);

    // 加载提课卡信息
    void loadTkCard(OrderPayInfoTkcardBean argTkcardBean);

    // 加载储物柜信息
    void loadLocker(OrderPayInfoLockerBean argLockerBean);

    // 加载淋浴间信息
    void loadShower(OrderPayInfoShowerBean argShowerBean);


    // 加载手环信息
    void loadedBands(OrderPayInfoBandBean bandBean);

    // 加载续费卡信息
    void onLoadRenewalCard(RenewalProductDetailBean argRenewalProductDetailBean);

    // 购买提课卡结果
    void buyResult4TkCard(BaseRespose argLoadNullData, String argPayType);

    // 获取到本次交易的优惠券、代金券相关的优惠信息
    void loadOfferSituationInfo(OrderOfferSituationInfoBean argOfferSituationInfoBean);

    // 返回由支付宝获取到的支付签名信息
    void onAlipayPayResult(AlipayPayResult argAlipayPayResult, String argPayType);

    // 接口或本地出错信息
    void onFailed(String argMsg);

    // 加载完毕
    void onLoadFinish();
}
