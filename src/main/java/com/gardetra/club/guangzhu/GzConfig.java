/*
 * Central settings: server hosts and the H5 entry link are mutable statics, while API paths, the
 * debug switch and runtime flags sit on one lazily created object reached through instance().
 * init, which needs GzSpUtil ready, points every host at the stored debug domain when DEBUG is on
 * and then rebuilds MATCH_ENTRANCE from the web host. The static link builders read DOMAIN_WEB and
 * the stored user id on each call, so they follow whatever init set. Helpers for permission
 * groups, bottom-bar icons, the current process name and the date picker's end time round it out.
 */
package com.gardetra.club.guangzhu;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.gardetra.club.guangzhu.bean.GzLogcatListBean;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Describe: 全局配置（域名、接口路径、运行状态）
 * <p>
 * 接口路径都是相对路径，由 GzOkgo 拼在 DOMAIN 之后。DEBUG 下 DOMAIN 与其余域名（含 H5 页面）都取自
 * 调试域名设置 sunpig.sp_debug_selected_domain。
 */
public class GzConfig {
    // 调试域名设置
    private static final String SP_DEBUG_SELECTED_DOMAIN = "sunpig.sp_debug_selected_domain";

    // 签名校验
    public static String DOMAIN_MOBILEDEV = "http://mobiledev.gymclub.example";
    // 商户消息
    public static String DOMAIN_TONDIAN_MERCHANT = "http://merchant.gymclub.example";
    // 微信开放接口
    public static String DOMAIN_WECHAT_API = "https://api.wechat.example";
    // H5 页面
    public static String DOMAIN_WEB = "http://h5.gymclub.example";
    // 我的赛事入口（init 时随 DOMAIN_WEB 生成）
    public static String MATCH_ENTRANCE = DOMAIN_WEB + "/sunpigActivitie/match_entrance.html";

    /**
     * These are static constants, unlike the instance API paths below, so they are read as
     * GzConfig.WECHAT_GET_ACCESS_TOKEN without calling instance(); like the others they hold only
     * the path part.
     */
    public static final String WECHAT_GET_ACCESS_TOKEN = "/sns/oauth2/access_token";
    public static final String WECHAT_GET_USER_INFO = "/sns/userinfo";

    // 运行时权限
    public static final String[] PERMISSION_REQ_$_LOC = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Each array groups the permissions for one feature: CALL_PHONE stands alone, storage pairs
     * read with write, and the camera group puts CAMERA in front of the same storage pair.
     */
    public static final String[] PERMISSION_REQ_$_CALL_PHONE = {android.Manifest.permission.CALL_PHONE};
    public static final String[] PERMISSION_REQ_$_STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_REQ_$_CAMERA_STORAGE = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_REQ_$_BLE = {android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN};
    /**
     * BLE_LOC repeats the two Bluetooth entries followed by the two location entries as its own
     * literal, so changing PERMISSION_REQ_$_BLE or PERMISSION_REQ_$_LOC does not change it; edit
     * all three together.
     */
    public static final String[] PERMISSION_REQ_$_BLE_LOC = {android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};

    // 底部导航图标：首页、健身房、圈子、数据、我的
    public static final int[] HOME_BTM_NAG_IMG_NOR = {R.mipmap.icon_main_btm_nag_home_nor, R.mipmap.icon_main_btm_nag_club_nor, R.mipmap.icon_main_btm_nag_moments_nor, R.mipmap.icon_main_btm_nag_data_nor, R.mipmap.icon_main_btm_nag_self_nor};
    /**
     * Pairs index by index with HOME_BTM_NAG_IMG_NOR: both hold five icons, 0 home, 1 club, 2
     * moments, 3 data and 4 self, so a tab index picks its normal and selected icon from the same
     * slot. A new tab needs an entry in both arrays at the same position.
     */
    public static final int[] HOME_BTM_NAG_IMG_SELECTED = {R.mipmap.icon_main_btm_nag_home_sel, R.mipmap.icon_main_btm_nag_club_sel, R.mipmap.icon_main_btm_nag_moments_sel, R.mipmap.icon_main_btm_nag_data_sel, R.mipmap.icon_main_btm_nag_self_sel};

    /**
     * The one object returned by instance(); every non-static field below lives on it, so paths
     * are read as GzConfig.instance().SIGN_IN.
     */
    private static GzConfig config;

    public static GzConfig instance() {
        // The first check skips locking once the object exists; the second, inside the class lock,
        // stops two threads that both saw null from creating two objects.
        if (config == null)
            synchronized (GzConfig.class) {
                if (config == null)
                    config = new GzConfig();
            }
        return config;
    }

    /**
     * GzSpUtil 需先初始化。DEBUG 下各域名改为调试域名设置的值。
     */
    public static void init(Application app) {
        // instance() creates the object if needed, so DOMAIN can be set on it below.
        final GzConfig c = instance();
        // DEBUG is a final true, so as the code stands this branch runs on every init and all
        // hosts switch to the stored debug domain.
        if (c.DEBUG) {
            // The value is used exactly as GzSpUtil returns it for the key; nothing here checks or
            // trims it.
            final String domain = GzSpUtil.instance().string(SP_DEBUG_SELECTED_DOMAIN);
            // All four static hosts and the instance DOMAIN receive the same value, so in debug
            // API calls and H5 pages alike go to one server.
            DOMAIN_MOBILEDEV = domain;
            DOMAIN_TONDIAN_MERCHANT = domain;
            DOMAIN_WECHAT_API = domain;
            DOMAIN_WEB = domain;
            c.DOMAIN = domain;
        }
        // Recomputed outside the branch because the field initialiser built it from the default
        // DOMAIN_WEB when the class loaded; without this line the entry link would keep the old
        // host after a switch.
        MATCH_ENTRANCE = DOMAIN_WEB + "/sunpigActivitie/match_entrance.html";
    }

    // 调试版本
    public final boolean DEBUG = true;
    // 接口域名
    public String DOMAIN = "https://api.gymclub.example";
    /**
     * APP_VERSION and NETWORK_TYPE start empty; nothing in this class fills them, so readers see
     * an empty string until other code assigns them.
     */
    public String APP_VERSION = "";
    public String NETWORK_TYPE = "";
    // 手环：蓝牙开关、连接状态
    public boolean bleEnable = false;
    /**
     * bleGattState, like bleEnable, starts false and is a bare public field, read and written
     * directly with no accessor or notification.
     */
    public boolean bleGattState = false;
    // 列表局部刷新（点赞、评论数等）
    public final String MOMENT_DATA_UPDATE_PAYLOAD = "moment_data_update_payload";
    // 请求日志（DEBUG）
    public final LinkedList<GzLogcatListBean> logsList = new LinkedList<>();

    // 接口路径
    public final String ACCOUNT_DELETE = "/account/delete";
    /**
     * Each path is stored exactly as the server route, including unusual spellings inside the
     * string such as realse, rediect and moudle; only the value is sent, never the constant name.
     */
    public final String ANALYSIS_SHARE_GIFT = "/analysis/share_gift";
    public final String ATMT_RENEWAL_CITY_LIST = "/atmt/renewal_city_list";
    public final String ATMT_RENEWAL_MANAGE_DETAIL = "/atmt/renewal_manage_detail";
    public final String ATMT_RENEWAL_MANAGE_REALSE = "/atmt/renewal_manage_realse";
    public final String ATMT_RENEWAL_PRODUCT_DETAIL = "/atmt/renewal_product_detail";
    public final String ATMT_RENEWAL_PRODUCT_LIST = "/atmt/renewal_product_list";
    public final String ATMT_RENEWAL_STORE_LIST = "/atmt/renewal_store_list";
    public final String BADGE_BACK_DETAIL = "/badge/back_detail";
    public final String BADGE_CHECK_HAS_NEW = "/badge/check_has_new";
    public final String BADGE_FORE_DETAIL = "/badge/fore_detail";
    /**
     * A numeric suffix such as _1907 marks a separate route, not an alias: BADGE_FORE_DETAIL and
     * BADGE_FORE_DETAIL_1907 both exist and point at different paths.
     */
    public final String BADGE_FORE_DETAIL_1907 = "/badge/fore_detail_1907";
    public final String BADGE_MINE_HEAD_INFO = "/badge/mine_head_info";
    public final String BADGE_PREVIEW_LIST_1907 = "/badge/preview_list_1907";
    public final String BADGE_WALL_LIST_1907 = "/badge/wall_list_1907";
    /**
     * Band data routes under /band come in list and upload pairs for blood and heart rate; history
     * upload, main data, sleep detail, steps detail and the steps target each have a single route.
     */
    public final String BAND_BLOOD_LIST = "/band/blood_list";
    public final String BAND_BLOOD_UPLOAD = "/band/blood_upload";
    public final String BAND_HEART_RATE_LIST = "/band/heart_rate_list";
    public final String BAND_HEART_RATE_UPLOAD = "/band/heart_rate_upload";
    public final String BAND_HISTORY_DATA_UPLOAD = "/band/history_data_upload";
    public final String BAND_MAIN_DATA = "/band/main_data";
    public final String BAND_SLEEP_DETAIL = "/band/sleep_detail";
    public final String BAND_STEPS_DETAIL = "/band/steps_detail";
    public final String BAND_STEPS_TARGET = "/band/steps_target";
    public final String CLUB_DETAIL_AND_PRODUCTS = "/club/detail_and_products";
    /**
     * CLUB_DETAIL_ routes pair a current view with a _HISTORY view for coach, leave, locker,
     * membercard and shower; leave and shower also have a _USING route, and coach has a _LESSON
     * route.
     */
    public final String CLUB_DETAIL_COACH = "/club/detail_coach";
    public final String CLUB_DETAIL_COACH_HISTORY = "/club/detail_coach_history";
    public final String CLUB_DETAIL_COACH_LESSON = "/club/detail_coach_lesson";
    public final String CLUB_DETAIL_LEAVE = "/club/detail_leave";
    public final String CLUB_DETAIL_LEAVE_HISTORY = "/club/detail_leave_history";
    public final String CLUB_DETAIL_LEAVE_USING = "/club/detail_leave_using";
    public final String CLUB_DETAIL_LOCKER = "/club/detail_locker";
    public final String CLUB_DETAIL_LOCKER_HISTORY = "/club/detail_locker_history";
    public final String CLUB_DETAIL_MEMBERCARD = "/club/detail_membercard";
    public final String CLUB_DETAIL_MEMBERCARD_HISTORY = "/club/detail_membercard_history";
    public final String CLUB_DETAIL_SHOWER = "/club/detail_shower";
    public final String CLUB_DETAIL_SHOWER_HISTORY = "/club/detail_shower_history";
    public final String CLUB_DETAIL_SHOWER_USING = "/club/detail_shower_using";
    public final String CLUB_INTRODUCE = "/club/introduce";
    public final String CLUB_INTRODUCE_181106 = "/club/introduce_181106";
    public final String CLUB_INVITE_USER_EXERCISE_BASIC_INFO = "/club/invite_user_exercise_basic_info";
    public final String CLUB_INVITE_USER_EXERCISE_CONFIRM = "/club/invite_user_exercise_confirm";
    public final String CLUB_MAIN_DATA = "/club/main_data";
    public final String CLUB_ONLINE_COUNT = "/club/online_count";
    /**
     * The doubled p in pproduct appears in both the name and the route, so the two stay in step.
     */
    public final String CLUB_PPRODUCT_BAND_LIST = "/club/pproduct_band_list";
    public final String CLUB_PPRODUCT_LIST = "/club/pproduct_list";
    public final String CLUB_PRODUCTS_LIST = "/club/products_list";
    public final String CLUB_RANKING_SUB_LIST = "/club/ranking_sub_list";
    public final String CLUB_RESERVE_COACH = "/club/reserve_coach";
    public final String CLUB_RESERVE_LIST = "/club/reserve_list";
    public final String CLUB_USER_LEAVE_APPLY = "/club/user_leave_apply";
    public final String CLUB_USER_LEAVE_CANCEL = "/club/user_leave_cancel";
    public final String CLUB_USER_LEAVE_DATA = "/club/user_leave_data";
    public final String CLUB_USER_LEAVE_RECORD = "/club/user_leave_record";
    public final String CLUB_USER_LEVEL_DETAIL = "/club/user_level_detail";
    public final String CLUB_VIGOR_INFO = "/club/vigor_info";
    public final String COACH_BASIC_INFO = "/coach/basic_info";
    public final String COACH_REVIEW_DETAIL = "/coach/review_detail";
    public final String COIN_INDEX = "/coin/index";
    public final String COIN_INTEGRAL_TO_COIN = "/coin/integral_to_coin";
    public final String COIN_TASKS_LIST = "/coin/tasks_list";
    public final String COIN_USING_HISTORY = "/coin/using_history";
    /**
     * COIN_USING_getShow is the only mixed-case name in this block, while its route is all lower
     * case: /coin/using_getshow.
     */
    public final String COIN_USING_getShow = "/coin/using_getshow";
    /**
     * DATA_ routes with a numeric suffix, such as DATA_BM_DETAIL_190313 or DATA_HISTORY_181228,
     * sit beside unsuffixed ones with other names; each string is its own route.
     */
    public final String DATA_BM_DETAIL_190313 = "/data/bm_detail_190313";
    public final String DATA_BM_HISTORY_190313 = "/data/bm_history_190313";
    public final String DATA_BODY_MAIN = "/data/body_main";
    public final String DATA_BODY_MAIN_LIST_OTHER = "/data/body_main_list_other";
    public final String DATA_BODY_MAIN_LIST_UNFOLD = "/data/body_main_list_unfold";
    public final String DATA_BODY_TREND = "/data/body_trend";
    public final String DATA_DETAIL_COACH_181228 = "/data/detail_coach_181228";
    public final String DATA_DETAIL_EXPEND_COACH = "/data/detail_expend_coach";
    public final String DATA_DETAIL_EXPEND_NO_OYX = "/data/detail_expend_no_oyx";
    /**
     * The route keeps the spelling deteail, matching its name.
     */
    public final String DATA_DETAIL_EXPEND_NO_OYX_DETEAIL = "/data/detail_expend_no_oyx_deteail";
    public final String DATA_DETAIL_EXPEND_OYX = "/data/detail_expend_oyx";
    public final String DATA_DETAIL_EXPEND_TUANKE = "/data/detail_expend_tuanke";
    public final String DATA_DETAIL_NOYX_181228 = "/data/detail_noyx_181228";
    public final String DATA_DETAIL_NOYX_GROUP_181228 = "/data/detail_noyx_group_181228";
    public final String DATA_DETAIL_OYX_181228 = "/data/detail_oyx_181228";
    public final String DATA_DETAIL_TUANKE_181228 = "/data/detail_tuanke_181228";
    public final String DATA_EXPEND_COACH = "/data/expend_coach";
    public final String DATA_EXPEND_MAIN = "/data/expend_main";
    public final String DATA_EXPEND_NO_OYX = "/data/expend_no_oyx";
    public final String DATA_EXPEND_NO_OYX_LIST = "/data/expend_no_oyx_list";
    public final String DATA_EXPEND_OYX = "/data/expend_oyx";
    public final String DATA_EXPEND_OYX_LIST = "/data/expend_oyx_list";
    public final String DATA_EXPEND_TUANKE = "/data/expend_tuanke";
    public final String DATA_HISTORY_181228 = "/data/history_181228";
    public final String DATA_HISTORY_LIST = "/data/history_list";
    public final String DATA_USER_DATA_HOME = "/data/user_data_home";
    public final String ENTERPRISE_INDEX_LIST = "/enterprise/index_list";
    public final String ENTERPRISE_RESTORE = "/enterprise/restore";
    public final String ENTERPRISE_USING_HISTORY = "/enterprise/using_history";
    public final String EVENT_1908_DAILY_CHECK_ACTION = "/event/1908_daily_check_action";
    public final String EVENT_1908_DAILY_CHECK_DATA = "/event/1908_daily_check_data";
    /**
     * EVENT_ routes put a digit group straight after /event/; it is part of each path, and the
     * rest continues in lower case.
     */
    public final String EVENT_2004_MSP1M_CHECK_AVAILABLE = "/event/2004_msp1m_check_available";
    public final String EVENT_2004_MSP1M_CHECK_MEMBER = "/event/2004_msp1m_check_member";
    public final String EVENT_2004_MSP1M_CHECK_REGISTER_RECEIVE = "/event/2004_msp1m_check_register_receive";
    public final String EVENT_2004_MSP1M_CITIES = "/event/2004_msp1m_cities";
    public final String EVENT_2004_MSP1M_CORRECT_BASE_DATA = "/event/2004_msp1m_correct_base_data";
    public final String EVENT_2004_MSP1M_CORRECT_SEND_PRESENT = "/event/2004_msp1m_correct_send_present";
    public final String EVENT_2004_MSP1M_STORES_WITH_CITY = "/event/2004_msp1m_stores_with_city";
    /**
     * The name has a lower-case m where its siblings use MSP1M, yet the route is lower case like
     * theirs: /event/2004_msp1m_register_change_store.
     */
    public final String EVENT_2004_MSP1m_REGISTER_CHANGE_STORE = "/event/2004_msp1m_register_change_store";
    public final String FEATURED_COACH_LESSON_DETAIL = "/featured/coach_lesson_detail";
    public final String HOME_CLUB_CITY = "/home/club_city";
    public final String HOME_CLUB_MORE_LIST = "/home/club_more_list";
    public final String HOME_DATA_LIST_1 = "/home/data_list_1";
    public final String INDEX_ADS = "/index/ads";
    public final String INTEGRAL_MARKET_INDEX_REDIECT = "/integral/market_index_rediect";
    public final String MAIN_DAY_OPEN_APP = "/main/day_open_app";
    public final String MAIN_HOME_GIFT_LIST = "/main/home_gift_list";
    public final String MAIN_HOME_REPLACEMENT = "/main/home_replacement";
    public final String MAIN_HOME_SHARE_CAN_SHOW = "/main/home_share_can_show";
    public final String MAIN_HOME_SHARE_CAN_SHOW_MAIN = "/main/home_share_can_show_main";
    public final String MAIN_USER_BASIC_INFO = "/main/user_basic_info";
    public final String MAIN_USER_INFO_ON_CHAT = "/main/user_info_on_chat";
    public final String MAIN_VER_UPGRADE = "/main/ver_upgrade";
    public final String MEB_MEMBER_SCOREINFO = "/meb/member_scoreinfo";
    public final String MEMBER_CARD_DETAIL = "/member/card_detail";
    public final String MOMENTS_ACTIVITIES = "/moments/activities";
    public final String MOMENTS_BLOCK_ADD = "/moments/block_add";
    public final String MOMENTS_BLOCK_LIST = "/moments/block_list";
    public final String MOMENTS_BLOCK_REMOVE = "/moments/block_remove";
    public final String MOMENTS_DETAIL = "/moments/detail";
    public final String MOMENTS_FAVORATE_ORNOT = "/moments/favorate_ornot";
    public final String MOMENTS_FOLLOWER_LIST = "/moments/follower_list";
    /**
     * FOLLOW_ORNOR ends in ornor while the like and favorate toggles end in ornot; each route
     * matches its own name, so they are not interchangeable.
     */
    public final String MOMENTS_FOLLOW_ORNOR = "/moments/follow_ornor";
    public final String MOMENTS_FRIENDS_LIST = "/moments/friends_list";
    public final String MOMENTS_IM_TOKEN = "/moments/im_token";
    public final String MOMENTS_LIKE_LIST = "/moments/like_list";
    public final String MOMENTS_LIKE_ORNOT = "/moments/like_ornot";
    public final String MOMENTS_MINE_DELETE = "/moments/mine_delete";
    public final String MOMENTS_MOUDLE_INDEX = "/moments/moudle_index";
    public final String MOMENTS_MY_FAVORATE_LIST = "/moments/my_favorate_list";
    public final String MOMENTS_MY_LIKE_LIST = "/moments/my_like_list";
    public final String MOMENTS_OTHER_BLOCK_SETTING = "/moments/other_block_setting";
    public final String MOMENTS_PUBLISH = "/moments/publish";
    public final String MOMENTS_REPORT = "/moments/report";
    public final String MOMENTS_REPORT_TYPE_LIST = "/moments/report_type_list";
    public final String MOMENTS_REVIEW_DELETE = "/moments/review_delete";
    public final String MOMENTS_REVIEW_LIKE_ORNOT = "/moments/review_like_ornot";
    public final String MOMENTS_REVIEW_LIST = "/moments/review_list";
    public final String MOMENTS_REVIEW_SUBMIT = "/moments/review_submit";
    public final String MOMENTS_USERHOME_INDEX = "/moments/userhome_index";
    public final String MOMENTS_USERHOME_SPORT_RECORD = "/moments/userhome_sport_record";
    public final String MOMENTS_USER_INDEX = "/moments/user_index";
    public final String MOMENTS_USER_RELATION = "/moments/user_relation";
    /**
     * From here on the prefix is /moment, singular, for the topic, user_backgroud, user_setremark
     * and views routes, which are distinct from the /moments routes above.
     */
    public final String MOMENT_TOPIC_DETAIL = "/moment/topic_detail";
    public final String MOMENT_TOPIC_LIST = "/moment/topic_list";
    public final String MOMENT_USER_BACKGROUD = "/moment/user_backgroud";
    public final String MOMENT_USER_SETREMARK = "/moment/user_setremark";
    public final String MOMENT_VIEWS = "/moment/views";
    public final String NATIONAL_COMMON_APPLY = "/national/common_apply";
    public final String NATIONAL_COMMON_APPLY_BASIC_INFO = "/national/common_apply_basic_info";
    public final String NATIONAL_COMMON_CANCEL_APPLY = "/national/common_cancel_apply";
    public final String NATIONAL_COMMON_CITIES = "/national/common_cities";
    public final String NATIONAL_COMMON_CLUB_INFO = "/national/common_club_info";
    public final String NATIONAL_COMMON_CLUB_WITHCITY = "/national/common_club_withcity";
    public final String NATIONAL_COMMON_RECORD = "/national/common_record";
    public final String OFFER_RED_ENVELOPE_INFO = "/offer/red_envelope_info";
    public final String ORDER_BUY_DESC = "/order/buy_desc";
    public final String ORDER_BUY_INFO_BAND = "/order/buy_info_band";
    public final String ORDER_BUY_INFO_COACH_180614 = "/order/buy_info_coach_180614";
    public final String ORDER_BUY_INFO_FEATURE_COACH = "/order/buy_info_feature_coach";
    public final String ORDER_BUY_INFO_LOCKER_180614 = "/order/buy_info_locker_180614";
    public final String ORDER_BUY_INFO_MEMBER_180614 = "/order/buy_info_member_180614";
    public final String ORDER_BUY_INFO_SHOWER_180614 = "/order/buy_info_shower_180614";
    public final String ORDER_BUY_INFO_TKCARD = "/order/buy_info_tkcard";
    public final String ORDER_BUY_INFO_TUANKE = "/order/buy_info_tuanke";
    public final String ORDER_CHECK_COUPON_180614 = "/order/check_coupon_180614";
    public final String ORDER_CHECK_FIRST = "/order/check_first";
    /**
     * A $ in a name marks where the route has an underscore: ORDER_PAY_$_SUBMIT is
     * /order/pay_submit, and the two variants below append _continuous_package and _present to it.
     */
    public final String ORDER_PAY_$_SUBMIT = "/order/pay_submit";
    public final String ORDER_PAY_$_SUBMIT_$_CONTINUOUS_PACKAGE = "/order/pay_submit_continuous_package";
    public final String ORDER_PAY_$_SUBMIT_$_PRESENT = "/order/pay_submit_present";
    public final String ORDER_SHARE_FIRST_GIFT_ATHOME = "/order/share_first_gift_athome";
    public final String ORDER_SHARE_GIFT_QUERY = "/order/share_gift_query";
    public final String PRODUCT_BANDS_DETAIL = "/product/bands_detail";
    public final String REFINEMENT_COACH_LESSON_DETAIL = "/refinement/coach_lesson_detail";
    public final String REFINEMENT_COACH_LESSON_LIST = "/refinement/coach_lesson_list";
    public final String SEARCH_STORE_ON_HOME = "/search/store_on_home";
    public final String SEARCH_TODO = "/search/todo";
    public final String SEARCH_TODO_RENEW = "/search/todo_renew";
    public final String SELF_APPRAISE_SUBMIT_1 = "/self/appraise_submit_1";
    public final String SELF_APPRAISE_TAGS = "/self/appraise_tags";
    public final String SELF_BASIC_INFO_180613 = "/self/basic_info_180613";
    public final String SELF_BASIC_INFO_CHECK = "/self/basic_info_check";
    public final String SELF_BASIC_INFO_EDIT_SUBMIT = "/self/basic_info_edit_submit";
    public final String SELF_CANCEL_COACH_COURSE = "/self/cancel_coach_course";
    public final String SELF_CANCEL_TK_COURSE = "/self/cancel_tk_course";
    public final String SELF_COUPON_RULE = "/self/coupon_rule";
    public final String SELF_MY_COUPON = "/self/my_coupon";
    public final String SELF_MY_COUPON_DETAIL = "/self/my_coupon_detail";
    public final String SELF_MY_LESSONS = "/self/my_lessons";
    public final String SELF_MY_LESSONS_SORT = "/self/my_lessons_sort";
    public final String SELF_ORDER_DEL_180717 = "/self/order_del_180717";
    public final String SELF_ORDER_DETAIL_180713 = "/self/order_detail_180713";
    public final String SELF_ORDER_LIST_180709 = "/self/order_list_180709";
    public final String SELF_ORDER_SELECT_PRICE = "/self/order_select_price";
    public final String SELF_PAYCARD4ONE_CHECK_MEMBER = "/self/paycard4one_check_member";
    public final String SELF_PAYCARD4ONE_FIND_CITIES = "/self/paycard4one_find_cities";
    /**
     * The _DEG routes are separate lookups beside the plain city and clubofcity routes, not
     * alternate spellings.
     */
    public final String SELF_PAYCARD4ONE_FIND_CITIES_DEG = "/self/paycard4one_find_cities_deg";
    public final String SELF_PAYCARD4ONE_FIND_CLUBOFCITY = "/self/paycard4one_find_clubofcity";
    public final String SELF_PAYCARD4ONE_FIND_CLUBOFCITY_DEG = "/self/paycard4one_find_clubofcity_deg";
    public final String SELF_REDEEM_RECORD = "/self/redeem_record";
    public final String SELF_REDEEM_RULE = "/self/redeem_rule";
    public final String SELF_REDEEM_SELECT_CLUB = "/self/redeem_select_club";
    public final String SELF_REDEEM_VERIFY = "/self/redeem_verify";
    public final String SELF_REDPACKET_APPLY_CLUB = "/self/redpacket_apply_club";
    public final String SELF_REDPACKET_CASH_LIST = "/self/redpacket_cash_list";
    public final String SELF_REDPACKET_DETAIL = "/self/redpacket_detail";
    public final String SELF_REDPACKET_LIST = "/self/redpacket_list";
    public final String SELF_REDPACKET_NOTICE = "/self/redpacket_notice";
    public final String SELF_SHALE_BOOST = "/self/shale_boost";
    public final String SELF_TKCARD_INFO = "/self/tkcard_info";
    public final String SELF_TKCARD_RECORD = "/self/tkcard_record";
    public final String SELF_USER_FEEDBACK = "/self/user_feedback";
    public final String SHARE_DAILY = "/share/daily";
    public final String SHARE_DATA_COVER = "/share/data_cover";
    public final String SHARE_DATA_DETAIL = "/share/data_detail";
    public final String SHARE_DATA_VIA_ACTIVITIES = "/share/data_via_activities";
    public final String SIGN_FORGET_PWD = "/sign/forget_pwd";
    public final String SIGN_IN = "/sign/in";
    public final String SIGN_IN_TOKEN = "/sign/in_token";
    public final String SIGN_UP = "/sign/up";
    /**
     * SIGN_UP_$_NO_PWD and SIGN_UP_PROFILE_NO_PWD are different routes: /sign/up_no_pwd and
     * /sign/up_profile_no_pwd.
     */
    public final String SIGN_UP_$_NO_PWD = "/sign/up_no_pwd";
    public final String SIGN_UP_PROFILE_NO_PWD = "/sign/up_profile_no_pwd";
    /**
     * /slef is a route prefix of its own, separate from the /self group above, and the name
     * follows it.
     */
    public final String SLEF_MY_LESSON_DATE_STATUS = "/slef/my_lesson_date_status";
    public final String TK_BASIC_INFO = "/tk/basic_info";
    public final String TK_LINE_UP = "/tk/line_up";
    public final String TK_REVIEW_DETAIL = "/tk/review_detail";
    public final String TK_SEAT_INFO = "/tk/seat_info";
    public final String USER_MSG_ALL_READ = "/user/msg_all_read";
    public final String USER_MSG_BOX = "/user/msg_box";
    public final String USER_MSG_DEL = "/user/msg_del";
    public final String USER_MSG_DETAIL = "/user/msg_detail";
    /**
     * USER_MSG_DETAIL has _190524 and _MERCHANT siblings, each a separate route.
     */
    public final String USER_MSG_DETAIL_190524 = "/user/msg_detail_190524";
    public final String USER_MSG_DETAIL_MERCHANT = "/user/msg_detail_merchant";
    public final String USER_MSG_FINISH_DETAIL = "/user/msg_finish_detail";
    public final String USER_MSG_GROUP = "/user/msg_group";
    public final String USER_MSG_MOMENT_NOTIFY = "/user/msg_moment_notify";
    /**
     * The VERIFY_ routes split by purpose: reset-password, sign-in and sign-up codes, plus a voice
     * code route.
     */
    public final String VERIFY_CODE_RESET_PWD = "/verify/code_reset_pwd";
    public final String VERIFY_CODE_SIGN_IN = "/verify/code_sign_in";
    public final String VERIFY_CODE_SIGN_UP = "/verify/code_sign_up";
    public final String VERIFY_VOICE_CODE = "/verify/voice_code";

    /**
     * Read from GzSpUtil on every call, so each link carries the id stored at that moment; the
     * value is appended as text, and a null becomes the word null.
     */
    private static String memberId() {
        return GzSpUtil.instance().userId();
    }

    // 运动商城
    public static String SunpigWebH5() {
        // DOMAIN_WEB is read at call time, so after init in debug the link uses the debug host.
        return DOMAIN_WEB + "/sunpigH5/index.html?memberId=" + memberId();
    }

    // 线上马拉松活动
    public static String SunpigWebActivity() {
        // The activityId value is fixed in the link; only memberId changes between calls.
        return DOMAIN_WEB + "/sunpigActivitie/index.html?activityId=880722&memberId=" + memberId();
    }

    /**
     * 分享返红包
     *
     * @param type 0 入口进入，1 订单分享
     */
    public static String shareWebOfOrder(int type, String voucherId) {
        // type is written as a plain number, and a null voucherId becomes an empty value, so type
        // 1 with a null id ends in &type=1&voucherId= with nothing after it.
        return DOMAIN_WEB + "/redPackets/share_app_page.html?memberId=" + memberId() + "&type=" + type + "&voucherId=" + (voucherId == null ? "" : voucherId);
    }

    // 首单现金红包
    public static String shareWebOfFirstGift() {
        // Delegates with an empty id, which gives the same link as passing null to the overload
        // below.
        return shareWebOfFirstGift("");
    }

    public static String shareWebOfFirstGift(String voucherId) {
        // This path uses /redPacket, singular, while shareWebOfOrder and shareWeb2Friend use
        // /redPackets; both spellings are kept as written.
        return DOMAIN_WEB + "/redPacket/index160.html?memberId=" + memberId() + "&voucherId=" + (voucherId == null ? "" : voucherId);
    }

    // 分享现金红包
    public static String shareWebOfElderGift() {
        // Only memberId is added; there is no voucher parameter.
        return DOMAIN_WEB + "/redPacket/shareRedpacket.html?memberId=" + memberId();
    }

    // 分享给好友的链接
    public static String shareWeb2Friend(String type) {
        // The current user's id goes in as refereeId rather than memberId, and a null type becomes
        // an empty value.
        return DOMAIN_WEB + "/redPackets/share_friend.html?refereeId=" + memberId() + "&type=" + (type == null ? "" : type);
    }

    // 邀请好友来健身
    public static String inviteFriendsExerciseActivities() {
        // Same pattern as the other builders: web host, fixed page path, current memberId.
        return DOMAIN_WEB + "/inviteFriends/index.html?memberId=" + memberId();
    }

    // 体测报告（3D）
    public static String bodyMeasure2nd(String bodyId, String scanId) {
        // bodyId and scanId are appended as given, so a null shows as the text null in the link.
        return DOMAIN_WEB + "/bodyMeasure/index.html?memberId=" + memberId() + "&bodyId=" + bodyId + "&scanId=" + scanId;
    }

    // 当前进程名
    public static String curProcessName(Context context) {
        // Finds this process's name by matching its pid among the running app processes; returns
        // null when the ActivityManager or its list is unavailable or no entry matches.
        final int pid = android.os.Process.myPid();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null)
            for (ActivityManager.RunningAppProcessInfo info : processes)
                if (info.pid == pid) return info.processName;
        return null;
    }

    // 日期选择器的结束时间：当前时间
    public static String datePickerCurrentFormat() {
        // A new SimpleDateFormat on each call, so no formatter object is shared between threads;
        // with a four-digit year the text is 16 characters, the date and then the 24-hour time, in
        // the default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
