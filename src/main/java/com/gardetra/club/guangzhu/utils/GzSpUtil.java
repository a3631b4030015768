/*
 * Keeps app settings and cached user data in one private SharedPreferences file named
 * "sunpig_nor", reached through a lazily created process-wide singleton. init(Context) must run
 * before any other method, because every getter and writer dereferences sp and would throw
 * NullPointerException while it is still null. The single-value put methods each open a fresh
 * editor and commit synchronously. The named getters read fixed keys, each with its own default.
 * localDataAfterSignin and localMainUserInfo write login and profile fields in one commit each,
 * and reset writes back the same defaults those getters use. Keys such as the first-launch,
 * privacy and debug flags are left untouched by reset.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.gardetra.club.guangzhu.bean.UserLoginBean;

import java.util.Map;

public class GzSpUtil
{
    /**
     * Null until init runs, then fixed for the life of the process.
     */
    private SharedPreferences sp;

    private static GzSpUtil gzSpUtil;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static GzSpUtil instance()
    {
        if (gzSpUtil == null)
            synchronized (GzSpUtil.class)
            {
                if (gzSpUtil == null)
                    gzSpUtil = new GzSpUtil();
            }
        return gzSpUtil;
    }

    /**
     * Only the first call opens the file; later calls, even with another Context, change nothing.
     */
    public final void init(Context context)
    {
        if (sp == null)
            sp = context.getSharedPreferences("sunpig_nor", Context.MODE_PRIVATE);
    }

    public SharedPreferences sp()
    {
        return this.sp;
    }

    /**
     * Each call returns a new Editor, so edits take effect only when that same editor is committed
     * or applied.
     */
    public SharedPreferences.Editor edit()
    {
        return this.sp.edit();
    }

    /**
     * Uses apply, which updates memory at once and writes to disk in the background, unlike the
     * put methods below, which block on commit.
     */
    public void clear()
    {
        this.edit()
                .clear()
                .apply();
    }

    public Map<String, ?> all()
    {
        return this.sp.getAll();
    }

    /**
     * The boxed argument is unboxed for the editor, so passing null throws NullPointerException;
     * the same holds for putBoolean and putFloat.
     */
    public void putInt(String key, Integer v)
    {
        this.edit()
                .putInt(key, v)
                .commit();
    }

    public void putString(String key, String v)
    {
        this.edit()
                .putString(key, v)
                .commit();
    }

    public void putBoolean(String key, Boolean v)
    {
        this.edit()
                .putBoolean(key, v)
                .commit();
    }

    public void putFloat(String key, Float v)
    {
        this.edit()
                .putFloat(key, v)
                .commit();
    }

    public Integer integer(String key)
    {
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent one.
        return this.sp.getInt(key, -1);
    }

    public String string(String key)
    {
        return this.sp.getString(key, "");
    }

    public Boolean bool(String key)
    {
        return this.sp.getBoolean(key, false);
    }

    public Float flot(String key)
    {
        return this.sp.getFloat(key, 0.f);
    }


    // 用户id
    public String userId()
    {
        return this.sp.getString("sunpig_sp_user_id", "");
    }

    // 坐标 y
    public String userLocY()
    {
        // Coordinates are kept as strings; "0" is returned until a value is stored and again after
        // reset.
        return this.sp.getString("sunpig_sp_user_latitude", "0");
    }

    // 坐标 x
    public String userLocX()
    {
        return this.sp.getString("sunpig_sp_user_longitude", "0");
    }

    // 城市信息
    public String userLocCity()
    {
        // The same default city is written back by reset, so a reset and a never-set state read
        // the same.
        return this.sp.getString("sunpig_sp_user_city", "北京市");
    }

    // user 首页状态（登录 or 未登录）
    public int userState()
    {
        // -1 is both the missing-key default and the value reset stores.
        return this.sp.getInt("sunpig_sp_user_state", -1);
    }

    // user phone 号
    public String userPhone()
    {
        return this.sp.getString("sunpig_sp_user_phone", "");
    }

    // user store id
    public String storeId()
    {
        return this.sp.getString("sunpig_sp_user_store_id", "");
    }

    public String storeName()
    {
        return this.sp.getString("sunpig_sp_user_store_name", "");
    }

    // user name
    public String userName()
    {
        return this.sp.getString("sunpig_sp_user_name", "");
    }

    // user nick_name
    public String nickName()
    {
        return this.sp.getString("sunpig_sp_user_nickname", "");
    }

    // user header
    public String userHeader()
    {
        return this.sp.getString("sunpig_sp_user_header", "");
    }

    public String userHomeState()
    {
        return this.sp.getString("sunpig_sp_user_home_state", "");
    }

    // moments 消息显示标识
    public boolean msgMomentFlag()
    {
        return this.sp.getBoolean("sunpig_sp_moment_msg_show", false);
    }

    // moments im未读消息数
    public int msgIMUnreadCount()
    {
        return this.sp.getInt("sunpig_sp_moment_im_msg_unread_count", 0);
    }

    // moments 上传图片质量
    public int qualityPictures()
    {
        return this.sp.getInt("sunpig_sp_moment_picture_quality", 0);
    }

    // 首次展示首页引导视频标识
    public boolean first()
    {
        // Defaults to true, so a fresh install reads true until something stores false under this
        // key.
        return this.sp.getBoolean("sunpig_sp_index_video_display", true);
    }

    public boolean isBoostRedPacket()
    {
        return this.sp.getBoolean("sunpig_sp_is_boost_redpacket", false);
    }

    public boolean isAgreePrivacyProtocol()
    {
        // Defaults to true when the key is absent, and reset does not clear it.
        return this.sp.getBoolean("sunpig_sp_index_is_agreed_pp", true);
    }

    public String uniqueId()
    {
        return this.sp.getString("sunpig_sp_unque_id", "");
    }

    // jpush设置别名（登录or注销）
    public boolean jpushAliasFlag()
    {
        return this.sp.getBoolean("sunpig_sp_jpush_alias", false);
    }

    // 手环步数目标
    public int bandUserStepTarget()
    {
        return this.sp.getInt("sunpig_sp_band_step_target", 0);
    }

    // moment im token
    public String momentsImToken()
    {
        return this.sp.getString("sunpig_sp_im_token", "");
    }

    public boolean debug()
    {
        return this.sp.getBoolean("sunpig.debug_enable", false);
    }

    public boolean isSupportNationalCommon()
    {
        return this.sp.getBoolean("sunpig_sp_is_national_common", false);
    }

    public int selfEnterpriseState()
    {
        return this.sp.getInt("sunpig_sp_is_enterprise_member", 0);
    }

    public boolean isShownBadgeActivityBegin()
    {
        return this.sp.getBoolean("sunpig.sp_shown_badge_activity_begin_1906", false);
    }

    public boolean isShownNotificationDialog()
    {
        return this.sp.getBoolean("sunpig.sp_shown_enable_notification", false);
    }

    public boolean privacyAgreementUpdate1912()
    {
        return this.sp.getBoolean("sunpig.sp_privacy_agreement_update_201912", false);
    }

    public int getState4Events201908DailyCheck()
    {
        return this.sp.getInt("sunpig.sp_201908_daily_check_event_active", 0);
    }

    public boolean isActiveEvents202004Msp1mActive()
    {
        return this.sp.getBoolean("sunpig.sp_202004_msp1m_event_active", false);
    }

    public void reset()
    {
        // Overwrites each user key with its getter's default in a single commit instead of
        // removing it; it also clears two permission-rejection flags that no getter here reads.
        this.edit()
                .putString("sunpig_sp_user_home_state", "")
                .putString("sunpig_sp_user_header", "")
                .putString("sunpig_sp_user_nickname", "")
                .putString("sunpig_sp_user_name", "")
                .putString("sunpig_sp_user_store_name", "")
                .putString("sunpig_sp_user_store_id", "")
                .putInt("sunpig_sp_user_state", -1)
                // lat & lng
                .putString("sunpig_sp_user_city", "北京市")
                .putString("sunpig_sp_user_longitude", "0")
                .putString("sunpig_sp_user_latitude", "0")
                // id
                .putString("sunpig_sp_user_id", "")
                // band
                .putInt("sunpig_sp_band_step_target", 0)
                // moments
                .putInt("sunpig_sp_moment_im_msg_unread_count", 0)
                .putString("sunpig_sp_im_token", "")
                // tag show
                .putBoolean("sunpig_sp_moment_msg_show", false)
                // national join
                .putBoolean("sunpig_sp_is_national_common", false)
                .putInt("sunpig_sp_is_enterprise_member", 0)
                // boost
                .putBoolean("sunpig_sp_is_boost_redpacket", false)
                // jpush
                .putBoolean("sunpig_sp_jpush_alias", false)
                // location
                .putBoolean("sunpig.sp_reject_gps_permission", false)
                .putBoolean("sunpig.sp_reject_location_permission", false)
                .commit();
    }

    // 本地化保存主要用户信息
    public void localMainUserInfo(MainUserInfoBean info)
    {
        // All fields land in one commit; the user id is not written here. Under the
        // SharedPreferences contract a null string removes its key, so that getter falls back to
        // its default. The national flag stores true only when the bean returns 1; 0 or 2 both
        // store false.
        this.edit()
                .putInt("sunpig_sp_user_state", info.getUserStatus())// 用户页面状态
                .putString("sunpig_sp_user_home_state", info.getStatusId())// 用户状态
                .putString("sunpig_sp_user_store_id", info.getStoreId())// 用户所属场馆
                .putString("sunpig_sp_user_name", info.getMemberName())// 用户名称
                .putString("sunpig_sp_user_nickname", info.getNickName())
                .putString("sunpig_sp_user_header", info.getHeadUrl())// 用户头像地址
                .putString("sunpig_sp_user_store_name", info.getStoreName())// 用户所属场馆名称
                .putBoolean("sunpig_sp_is_national_common", info.getIsnationalPass() == 1)
                .putInt("sunpig_sp_is_enterprise_member", info.getEnterprise())
                .commit();
    }

    // 登录/注册 本地保存登录数据
    public void localDataAfterSignin(UserLoginBean loginBean)
    {
        // Stores id, state and store fields only; name, nickname and header keep earlier values
        // until localMainUserInfo writes them.
        this.edit()
                .putInt("sunpig_sp_user_state", loginBean.getUserStateType())// 首页状态
                .putString("sunpig_sp_user_id", loginBean.getUserId())// user-id
                .putString("sunpig_sp_user_home_state", loginBean.getUserStatus())
                .putString("sunpig_sp_user_store_id", loginBean.getStoreId())// 绑定的场馆
                .putString("sunpig_sp_user_store_name", loginBean.getStoreName())
                .commit();
    }
}
