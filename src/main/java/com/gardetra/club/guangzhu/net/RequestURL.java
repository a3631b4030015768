/*
 * Builds the server endpoint addresses and signs request parameter maps. Every endpoint string
 * joins one of three base addresses from the ApplicationInfo singleton with a path suffix.
 * getParams copies the caller's parameters into an insertion-ordered map and adds the device token
 * and platform. It then hands that map to convertMap. convertMap joins every pair in that order,
 * hashes the result with MD5 to make the signature, and adds the request number, time and
 * signature fields to the same map before returning it.
 */
package com.gardetra.club.guangzhu.net;

import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.MD5;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestURL {

    /**
     * VS receives strversion's value when the class loads, so assigning strversion later leaves VS
     * unchanged.
     */
    public static String strversion = "v1/";
    public static String VS = strversion;

    /**
     * The base addresses are read from ApplicationInfo once, when this class first loads, and each
     * endpoint below is joined at that moment, so a base changed afterwards is not reflected. They
     * sit above the endpoints because static fields initialize in textual order.
     */
    public static String URL = ApplicationInfo.getInstance().url_api;
    public static String URL_DATAONHUMANBODY = ApplicationInfo.getInstance().url_dataonhumanbody;
    public static String URL_TAKEEXTRCISE = ApplicationInfo.getInstance().url_takeexercise;


    /**
     * 注册
     */
    public static String ACCOUNT_REGISTER = URL + "account/register";
    public static String ACCOUNT_VERIFYMOBILE = URL + "account/verifymobile";
    //会话验证
    public static String ACCOUNT_Register = URL + "account/sessionValidate";
    /**
     * 获取验证码
     */
    public static String ACCOUNT_VCODE = URL + "account/vcode";
    /**
     * 用户信息
     */
    public static String ACCOUNT_INFO = URL + "account/info";
    /**
     * 修改用户信息
     */
    public static String ACCOUNT_UPDATE = URL + "account/update";
    /**
     * 找回密码
     */
    public static String ACCOUNT_RECOVERY = URL + "account/recovery";
    /**
     * 登录
     */
    public static String ACCOUNT_LOGIN = URL + "account/login";
    /**
     * 首页
     */
    public static String ACCOUNT_INDEX = URL + "account/index";
    /**
     * 请假信息
     */
    public static String ACCOUNT_LEAVEINFO = URL + "account/leaveinfo";
    /**
     * 请假功能
     */
    public static String ACCOUNT_LEAVE = URL + "account/leave";
    /**
     * 运动小记
     */
    public static String ACCOUNT_RECORD = URL + "account/record";
    /**
     * 全局配置信息
     */
    public static String ACCOUNT_CONFIG = URL + "account/config";
    //体测比较
    public static String ACOUNT_BODY_MEASURE = URL + "account/measureComapreList";
    /**
     * 团课卡 跟2个人私教卡包含3人卡
     */
    public static String ORDER_LIST = URL + "order/groupcardlist";
    /**
     * 团课卡（新的卡列表）
     */
    public static String ORDER_NEWLIST = URL + "order/groupnewlist";
    /**
     * 私教卡
     */
    public static String ORDER_COACHLIST = URL + "order/coachlist";
    /**
     * 私教卡（新的卡列表）
     */
    public static String ORDER_COACHLIST_NEW = URL + "order/newcoachlist";
    //私教课、团课的购买
    public static String ORDER_BUY = URL + "order/buy";
    /**
     * 版本更新与检测
     */
    public static String VersionUpade = URL + "version/checkversion";
    public static String VersionUpade2 = URL + "version/checkversion2";


    /**
     * 订单详情
     */
    public static String ORDER_INFO = URL + "order/info";
    /**
     * 订单取消
     */
    public static String ORDER_CANCEL = URL + "order/cancel";
    /**
     * 生成订单
     */
    public static String ORDER_PAY = URL + "order/pay";
    /**
     * 生成签名
     */
    public static String PAY_SIGNINFO = URL + "pay/get_pay_sign_info";
     /*取订单号*/

    public static String PAY_GETPAY_SEQ = URL + "pay/get_pay_seq";

    //修改会籍顾问
    public static String PAY_MODIFY_HUIJI_SEQ = URL + "order/updateadvisor";


    /**
     * 约课
     */
    public static String COACH_EXPENDING = URL + "coach/expending";

    /**
     * 取消约课
     */
    public static String COACH_UNEXPENDING = URL + "coach/unexpending";

    /**
     * 团课约课
     */
    public static String COACH_EXPENDINGINFO = URL + "coach/expendinginfo";
    /**
     * 约课信息
     */
    public static String COACH_EXPENDINFO = URL + "coach/expendinfo";

    /**
     * 团课约课信息
     */
    public static String COACH_EXPENDINFOTuanle = URL + "/coach/expendinfoCorse";
    /**
     * 评价
     */
    public static String COACH_APPRAISE = URL + "coach/appraise";
    //教练课星级评价
    public static String GroupCourse = URL + "coach/appraiseGroupCourse";

    /**
     * 评价信息
     */
    public static String COACH_APPRAISEINFO = URL + "coach/appraiseinfo";

    /**
     * 教练列表
     */
    public static String COACH_LIST = URL + "coach/list";

    public static String COACH_INFO = URL + "coach/info";

    /**
     * 教练评价列表
     */
    public static String COACH_APPRAISELIST = URL + "coach/appraiselist";
    /**
     * 分店信息
     */
    public static String STORE_MEMBER = URL + "store/member";

    /**
     * 分店列表
     */
    public static String STORE_LIST = URL + "store/list";
    /**
     * 分店信息
     */
    public static String STORE_INFO = URL + "store/info";
    /**
     * 开过的私教课程
     */
    public static String MEMBERSHIPTYPE_LIST = URL + "membershiptype/newList";
    /**
     * 排队机
     */
    public static String LINEUPAPPEND = URL + "lineup/append";
    /**
     * 新预约团课
     */
    public static String YUYUETUANKE = URL + "curriculum/expending";

    //商店列表
    public static String STOREPRODUCTLIST = URL + "product/newTKProductlist";
    //排行
    public static String ACCOUNT_RANKING = URL + "account/NewRanking";
    /**
     * 预约洗浴
     */
    public static String MyShowerDetailsURL = URL + "/order/getProbuctId";

    /**
     * 课程列表
     */
    public static String LESSONCLASS = URL + "product/groupClassList";

    /**
     * 课程列表详情
     */
    public static String LESSONCLASSDETAILS = URL + "curriculum/getBycurriculum";
    /*我的预约详情*/
    public static String TeamClassDetails = URL + "order/groupcardlistdetail";

    //新教练约会 待确认
    public static String WaitConfirmedFragment = URL + "coach/appraiseOrder";
    //新教练约会 待评价
    public static String WaitEvaluateFragment = URL + "coach/appraisseExpend";
    //新教练约会 待上课
    public static String WaitGoClassFragment = URL + "coach/appraiseConfirm";
    //新教练约会 已评价
    public static String AreadyEvaluateFragment = URL + "coach/appraisseByUser";
    //课表
    public static String SyllabusActivity = URL + "coach/coachCource";
    //取消预约
    public static String Cancelappointment = URL + "curriculum/unexpending";
    //选择座位数
    public static String ChooseseateData = URL + "curriculum/getSeatList";
    //版本信息
    public static String VERSION = URL + "version";
    //最近一次测试日期
    public static String SNIFFERDATA = URL + "account/getLastTestDate";
    //体测计算
    public static String BODYMEASUREMENT = URL + "";
    //人体检测
    public static String HUMANBODYDETECTION = URL + "";

    /**
     * Built on URL_TAKEEXTRCISE instead of URL and ending in a slash, so anything a caller appends
     * becomes a further path segment under cardios.
     */
    public static String ACCOUNT_KALULI = URL_TAKEEXTRCISE + "cardios/";

    /**
     * ADS广告
     */
    public static final String GZ_ADS = URL + "advertisement/show";


    /**
     * 体测数据
     */
    public static String BODYDATA_URL = URL + "account/measureList";


    //删除 营养克计算 体测数据

    public static String BODY_DATA_DEL = URL + "account/ingredientDelete";

    /**
     * 全部场馆
     */


    public static String STORE_TAKE_TOTAL = URL + "store/allStore";

    /**
     * 搜索场馆
     */
    public static String STORE_SEARCH_URL = URL + "store/searchStore";

    /**
     * 优惠券验证
     */
    public static String COUPON_INFO_CHECK = URL + "coupon/useCoupon";
    /**
     * 查询拥有的优惠券列表
     */
    public static final String COUPON_CHECK_OWN = URL + "coupon/myCoupon";
    /**
     * 优惠券使用规则
     */
    public static final String COUPON_USE_ROLE = URL + "coupon/rule";
    /**
     * 优惠券固定场馆列表
     */
    public static final String COUPON_FIX_CLUB = URL + "coupon/storeList";
    /**
     * 请假详情
     */
    public static final String LEAVE_NEW_DETAIL = URL + "account/membershipLeaveInfo";
    /**
     * 请假记录
     */
    public static final String LEAVE_NEW_RECORD_LIST = URL + "account/leavedList";

//#################手环################//

    /**
     * 一天基础数据上传
     */

    public static final String BAND_DATA_BASIC_UP = URL + "band/UploadData";

    /**
     * 心率数据上传
     */

    public static final String BAND_DATA_HEART_RATE_UP = URL + "band/UploadHeart";

    /**
     * 心率数据拉取
     */

    public static final String BAND_DATA_HEART_RATE_PULL = URL + "band/GetHeart";

    /**
     * 血压数据上传
     */

    public static final String BAND_DATA_BLOOD_PRESSURE_UP = URL + "band/UploadBlood";

    /**
     * 血压数据拉取
     */

    public static final String BAND_DATA_BLOOD_PRESSURE_PULL = URL + "band/GetBlood";

    /**
     * 运动、睡眠数据拉取
     */

    public static final String BAND_DATA_BASIC_SPORT = URL + "band/GetSport";
    public static final String BAND_DATA_BASIC_SLEEP = URL + "band/GetSleep";

    /**
     * 步数，热量目标上传
     */

    public static final String BAND_DATA_TARGET_UP = URL + "band/SetTarget";
    /**
     * band数据拉取
     */

    public static final String BAND_DATA_TARGET_PULL = URL + "band/GetHomeData";

    /**
     * Returns a new map holding the caller's entries followed by token and from_type, plus the
     * four fields convertMap adds. A null temp throws at the loop.
     */
    public static Map<String, String> getParams(Map<String, String> temp) {
        // A LinkedHashMap keeps insertion order, and convertMap signs the pairs in exactly that
        // order, so the caller's iteration order decides the signed text. The caller's own map is
        // not modified.
        Map<String, String> mapresult = new LinkedHashMap<String, String>();
        for (Map.Entry<String,String> entry:temp.entrySet()){
            mapresult.put(entry.getKey(),entry.getValue());
        }
        //添加
        mapresult.put("token", ApplicationInfo.getInstance().getDeviceID());
        mapresult.put("from_type", "android");


        // The map returned is the same instance built above, now carrying the signature fields.
        return convertMap(mapresult);
    }


    /**
     * Signs the map as given, without sorting keys, so the server must see the same order. Only
     * the pairs present before the hash are covered; the four fields added afterwards are not part
     * of the signed text.
     */
    static Map<String, String> convertMap(Map<String, String> map) {

        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            // Values are neither encoded nor escaped, and a null value is appended as the text
            // null. For example, {a=1, token=T, from_type=android} becomes
            // a=1&token=T&from_type=android& before the key entry.
            sb.append(key + "=" + value + "&");
        }
        // The fixed key entry comes last, after the trailing ampersand of the final pair.
        sb.append("key=API_SIGN_KEY_PLACEHOLDER");

        //生成签名
        String result = MD5.MD5Encode(sb.toString()).toUpperCase();
        // req_no is the current milliseconds followed by a random integer from 1000 to 9999.
        // Math.random() lies in [0,1), so times 9000 plus 1000 stays in [1000,10000) before the
        // cast. For example, a random value of 0.5 adds 5500.
        map.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        // The clock is read again here, so req_time can be a millisecond later than the prefix of
        // req_no.
        map.put("req_time", "" + System.currentTimeMillis());
        map.put("sign_type", "md5");
        map.put("sign", result);
        return map;

    }
}
