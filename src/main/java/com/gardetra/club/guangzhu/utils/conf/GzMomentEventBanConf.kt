/*
 * Keeps a user's ban state for moments and events and decides, per action, whether the user may go
 * ahead. attach stores a six-character option string and a ban start and end time. Each
 * isXxxEnable check reads one digit of that string and picks a personal or club tip from the first
 * digit. It then passes both to isAnyActionEnable, which also applies the time window from
 * checkDate. A blocked action shows a one-button notice dialog and returns false. The shared
 * object sits in the companion and must be created by init; reset returns it to the unbanned
 * defaults.
 */
package com.gardetra.club.guangzhu.utils.conf

import android.content.Context
import android.text.TextUtils
import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * describe: 赛事动态 事件封禁状态码和解析类
 */
class GzMomentEventBanConf {

    /*
    封禁状态码  6个数字，依次代表
    1 封禁模式 0表示正常 1表示用户封禁 2表示club封禁
    2 发布动态，1表示封禁 0表示正常
    3 赛事评论状态
    4 赛事点赞状态
    5 私信状态
    6 关注状态
     */
    private var BAN_OPTIONS: String = "000000"
    /**
     * Ban start and end in epoch milliseconds; 0 means unset or unparsable, and a zero start turns
     * every ban off.
     */
    private var BAN_DATE_START: Long = 0L
    private var BAN_DATE_END: Long = 0L

    fun attach(options: String, banStart: String, banEnd: String) {
        GzLog.e(
            "GzMomentEventBanConf",
            "用户封禁状态  option: $options  start: $banStart  end: $banEnd"
        )

        // An empty options string keeps the flags stored by the previous call, while both dates
        // are always overwritten.
        if (!TextUtils.isEmpty(options))
            BAN_OPTIONS = options

        // Times are read as yyyy-MM-dd HH:mm:ss in the Asia/Shanghai zone regardless of the device
        // zone, and any parse failure stores 0.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        sdf.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        BAN_DATE_START = try {
            sdf.parse(banStart).time
        } catch (e: Exception) {
            0
        }

        BAN_DATE_END = try {
            sdf.parse(banEnd).time
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Digit 0 of the options is the mode; returns 0 when the string is shorter than six
     * characters.
     */
    private fun banMode() = if (!checkOptions()) 0 else BAN_OPTIONS[0].toString().toInt()

    fun isPublishEnable(context: Context): Boolean {
        if (!checkOptions()) return true

        val currentState = BAN_OPTIONS[1].toString().toInt()
        // Any mode other than 1, including 0, gets the club wording.
        val tip = if (banMode() == 1)
            context.resources.getString(R.string.sunpig_tip_ban_person_cannot_publish)
        else
            context.resources.getString(R.string.sunpig_tip_ban_club_cannot_publish)
        return isAnyActionEnable(context, currentState, tip)
    }

    /**
     * @return true表示可评论
     */
    fun isReviewEnable(context: Context): Boolean {
        if (!checkOptions()) return true

        val currentState = BAN_OPTIONS[2].toString().toInt()
        val tip = if (banMode() == 1)
            context.resources.getString(R.string.sunpig_tip_ban_person_cannot_events)
        else
            context.resources.getString(R.string.sunpig_tip_ban_club_cannot_event)
        return isAnyActionEnable(context, currentState, tip)
    }

    fun isLikeEnable(context: Context): Boolean {
        if (!checkOptions()) return true

        val currentState = BAN_OPTIONS[3].toString().toInt()
        val tip = if (banMode() == 1)
            context.resources.getString(R.string.sunpig_tip_ban_person_cannot_events)
        else
            context.resources.getString(R.string.sunpig_tip_ban_club_cannot_event)
        return isAnyActionEnable(context, currentState, tip)
    }

    fun isPrivateChatEnable(context: Context): Boolean {
        if (!checkOptions()) return true

        val currentState = BAN_OPTIONS[4].toString().toInt()
        val tip = if (banMode() == 1)
            context.resources.getString(R.string.sunpig_tip_ban_person_cannot_events)
        else
            context.resources.getString(R.string.sunpig_tip_ban_club_cannot_event)
        return isAnyActionEnable(context, currentState, tip)
    }

    fun isFollowEnable(context: Context): Boolean {
        if (!checkOptions()) return true

        val currentState = BAN_OPTIONS[5].toString().toInt()
        val tip = if (banMode() == 1)
            context.resources.getString(R.string.sunpig_tip_ban_person_cannot_events)
        else
            context.resources.getString(R.string.sunpig_tip_ban_club_cannot_event)
        return isAnyActionEnable(context, currentState, tip)
    }

    /**
     * Allows the action when the options are unusable, the ban window is not active, or the digit
     * is 0; any other digit blocks it. Example: options "110000" inside the window block
     * publishing but not liking.
     */
    private fun isAnyActionEnable(context: Context, state: Int, msg: String): Boolean {
        if (!checkOptions()) return true
        if (!checkDate()) return true

        if (state == 0) return true

        // The cancel text is empty and neither button gets a listener, so the dialog only informs
        // the user.
        GzNorDialog.attach(context)
            .msg(msg)
            .btnCancel("", null)
            .btnOk(context.resources.getString(R.string.msg_box_dialog_understand), null)
            .play()

        return false
    }

    /**
     * At least six characters are needed, and anything past the sixth is ignored.
     */
    private fun checkOptions() = !TextUtils.isEmpty(BAN_OPTIONS) && BAN_OPTIONS.length >= 6

    /**
     * True while now is inside the active ban window. Mode 1 needs both dates and counts only the
     * time strictly between them: with start 10:00:00.000 and end 12:00:00.000, the ban holds from
     * 10:00:00.001 to 11:59:59.999. Other modes ignore the end and stay banned from just after the
     * start onward.
     */
    private fun checkDate(): Boolean {
        if (BAN_DATE_START == 0L) return false

        val dateNow = System.currentTimeMillis()
        return if (banMode() == 1) {
            val startMillSecond = BAN_DATE_START + 1L
            val endMillSecond = BAN_DATE_END - 1L
            if (BAN_DATE_END == 0L) false
            else (dateNow <= endMillSecond && startMillSecond <= dateNow)
        } else {
            dateNow > BAN_DATE_START
        }
    }

    fun reset() {
        BAN_OPTIONS = "000000"
        BAN_DATE_START = 0
        BAN_DATE_END = 0
    }

    companion object {

        /**
         * Nullable shared instance; it stays null until init has run.
         */
        var instance: GzMomentEventBanConf? = null

        fun init() {
            if (instance == null) {
                instance = GzMomentEventBanConf()
            }
        }
    }
}
