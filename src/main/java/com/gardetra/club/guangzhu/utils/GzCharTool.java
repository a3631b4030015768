/*
 * Static helpers that turn raw strings, numbers and dates into display text for club, course,
 * moment and workout screens. They also rewrite image URLs between size variants and compare
 * calorie totals with food or animal units. Some build styled SpannableStrings and Drawables, and
 * some log request parameters in debug builds. The methods are independent and need no call order.
 * The only shared state is TAG and the two lookup arrays that formatInt2Text reads. A few public
 * methods delegate to private tables or helpers, such as foodListViaCalorie, the two share tables
 * and parseImg2Compress.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.GzImgMimeType;
import com.gardetra.club.guangzhu.bean.GzLogcatListBean;
import com.gardetra.club.guangzhu.bean.ImgBean;
import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean;
import com.gardetra.club.guangzhu.bean.moment.TopicItemBean;
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicDetailActivity;
import com.gardetra.club.guangzhu.widget.GzClickableSpan;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GzCharTool {
    private static final String TAG = "GzCharTool";

    public static String char2Unicode(String char2Unicode) {
        if (TextUtils.isEmpty(char2Unicode))
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < char2Unicode.length(); i++) {
            // 取出每一个字符
            char c = char2Unicode.charAt(i);
            // 转换为unicode
            sb.append("\\u" + Integer.toHexString(c));
        }
        return sb.toString();
    }

    /**
     * Styling starts one character after the start of the last occurrence of key and runs to the
     * end, so for a one-character key it covers exactly the text after it: "Lv:12" with ":"
     * enlarges "12" 3.2 times and bolds it. If key is absent, lastIndexOf gives -1, start becomes
     * 0 and the whole string is styled.
     */
    public static SpannableString txtChange$FmClubLevel(String txtStr, String key) {
        int start = txtStr.lastIndexOf(key) + 1;
        SpannableString s = new SpannableString(txtStr);
        s.setSpan(new RelativeSizeSpan(3.2f), start, txtStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), start, txtStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Same start rule as txtChange$FmClubLevel, but the tail gets 1.3x size, bold and a fixed
     * opaque ARGB color.
     */
    public static SpannableString txtChange$FmClubWorkoutLife(String txtStr, String key) {
        int start = txtStr.lastIndexOf(key) + 1;
        SpannableString s = new SpannableString(txtStr);
        s.setSpan(new RelativeSizeSpan(1.3f), start, txtStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(0xff8bb92b), start, txtStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), start, txtStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * 1 to 7 map to weekday numerals with 7 as 日, so 1 is Monday; any other value, including 0,
     * yields "".
     */
    public static String convertWeek4NumOfClub(int indexOfDay) {
        String ch = "";
        switch (indexOfDay) {
            case 1:
                ch = "一";
                break;
            case 2:
                ch = "二";
                break;
            case 3:
                ch = "三";
                break;
            case 4:
                ch = "四";
                break;
            case 5:
                ch = "五";
                break;
            case 6:
                ch = "六";
                break;
            case 7:
                ch = "日";
                break;
        }
        return ch;
    }

    /**
     * Each character is one day digit. A string of exactly seven characters short-circuits to the
     * full-week text without being inspected.
     */
    public static String char2WeekOfClubDetail(String weeksStr) {
        if (TextUtils.isEmpty(weeksStr))
            return "";
        char[] charStr = weeksStr.toCharArray();
        if (charStr.length == 7) {
            return "周一到周日";
        }
        StringBuilder builder = new StringBuilder();
        // 周 is written once before the first character, and 、 follows every digit except one in
        // the final position: "135" gives "周一、三、五". Non-digits are skipped, and digits 0, 8 and 9
        // add no numeral but still get a separator.
        for (int i = 0; i < charStr.length; i++) {
            char charStr_ = charStr[i];
            if (i == 0)
                builder.append("周");
            if (TextUtils.isDigitsOnly(String.valueOf(charStr_))) {
                builder.append(convertWeek4NumOfClub(Integer.parseInt(String.valueOf(charStr_))));
                if (i != charStr.length - 1)
                    builder.append("、");
            }
        }
        return builder.toString();
    }

    /**
     * 格式化会所详情日期 yyyy-MM-dd 转为 yyyy年MM月dd日
     */
    public static String formatDate4ClubDetail(String date) {
        // DateFormat.parse reads only the leading yyyy-MM-dd and ignores trailing text, so an
        // input with a time part still parses. Everything from the first space on, space included,
        // is appended to the reformatted date. Unparseable input is logged and returned unchanged.
        if (TextUtils.isEmpty(date))
            return "";
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        try {
            Date parsed = sourceFormat.parse(date);
            // 保留空格之后的部分
            String suffix = date.contains(" ") ? date.substring(date.indexOf(" "), date.length()) : "";
            return targetFormat.format(parsed) + suffix;
        } catch (ParseException e) {
            GzLog.e(TAG, "formatDate4ClubDetail: 日期转换格式异常\n" + e.getMessage());
            return date;
        }
    }

    /**
     * 格式化动态浏览次数 只保留最高位
     */
    public static SpannableString formatReadingCount4Moment(int count) {
        // From 100 up, only the leading digit is kept and the rest become zeros: 4567 gives first
        // 4, length 4, 4 * 10^3 = 4000, so "4000+次浏览". Anything below 100, negatives included,
        // gets the fixed "<100" text.
        String text;
        if (count < 100) {
            text = "<100次浏览";
        } else {
            String countStr = String.valueOf(count);
            int first = Integer.parseInt(String.valueOf(countStr.charAt(0)));
            text = String.format(Locale.CHINESE, "%d+次浏览", (int) (first * Math.pow(10.0, countStr.length() - 1)));
        }
        SpannableString span = new SpannableString(text);
        // Only the "+" glyph gets a GzTopAlignSpan with the arguments shown; the "<100" text has
        // no plus, so it stays unstyled.
        if (text.contains("+")) {
            int plusIndex = text.indexOf("+");
            span.setSpan(new GzTopAlignSpan(-0.35f, 0.8f), plusIndex, plusIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 获取当前月
     * <p>
     * 格式如下: yyyy年MM月 或 yyyy年M月
     */
    public static String currentMonth(boolean complete) {
        // complete=true pads the month to two digits; the locale is the device default.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(complete ? "yyyy年MM月" : "yyyy年M月", Locale.getDefault());
        // The zone is pinned to Asia/Shanghai, so the month near a month boundary does not depend
        // on the device's time zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 切割消耗统计list的日期
     */
    public static String format4ExpendData(String date) {
        // Only the first two dash-separated parts are used: a "yyyy-MM" value becomes year + 年 +
        // month + 月, and any further parts are dropped. Input without a dash comes back unchanged;
        // null throws.
        return date.contains("-") ? date.split("-")[0] + "年" + date.split("-")[1] + "月" : date;
    }

    /**
     * 切割消耗统计list的日期
     */
    public static String format4ExpendMonthDay(String date) {
        StringBuilder builder = new StringBuilder();
        if (!date.contains("-"))
            return date;
        // Needs at least three dash parts; parts after the third are ignored, and fewer parts
        // return the input unchanged. Month and day keep whatever padding they had.
        if (date.split("-").length >= 3) {
            builder.append(date.split("-")[0]);
            builder.append("年");
            builder.append(date.split("-")[1]);
            builder.append("月");
            builder.append(date.split("-")[2]);
            builder.append("日");
            return builder.toString();
        }
        return date;
    }

    /**
     * Full date and time to the second, in the device's default zone and locale.
     */
    public static String formatDate4CurDay() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    /**
     * Date only in yyyy-MM-dd, device default zone.
     */
    public static String formatDate4CurSecond() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 格式化秒数
     */
    public static String formatSeconds2HHmm(long seconds) {
        // Delegates with 小时/分/秒 as units; the four-argument overload decides which fields appear.
        return formatSeconds2HHmm(seconds, "小时", "分", "秒");
    }

    /**
     * 格式化秒数
     */
    public static String formatSeconds2HHmmss(long seconds) {
        // Treats seconds as an offset from the epoch and formats it in GMT, so 3725 gives
        // "01:02:05". HH is the hour of day, so 90000 seconds (25 hours) shows as "01:00:00".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(seconds * 1000L));
    }

    public static String formatSecondInDataDetail(long second) {
        // Builds zero-padded H:M:S by hand with no day wrap: 3725 gives hour 1, minute (3725 -
        // 3600) / 60 = 2, second 3725 % 60 = 5, so "01:02:05". 90000 gives "25:00:00", and hours
        // of 100 or more print all their digits.
        StringBuilder builder = new StringBuilder();
        long hour = 0;
        long minute = 0;
        hour = second / 3600;
        if (hour < 10)
            builder.append("0");
        builder.append(hour);
        builder.append(":");
        minute = (second - hour * 3600) / 60;
        if (minute < 10)
            builder.append("0");
        builder.append(minute);
        builder.append(":");
        long second_ = second % 60;
        if (second_ < 10)
            builder.append("0");
        builder.append(second_);
        return builder.toString();
    }

    public static String formatSecondInDataDetailOmission(long second, String h, String s, String ss) {
        // Like formatSecondInDataDetail, but nothing is padded and each zero component is left out
        // along with its unit. With 时/分/秒, 3605 gives "1时5秒", and 0 gives an empty string.
        StringBuilder builder = new StringBuilder();
        long hour = 0;
        long minute = 0;
        hour = second / 3600;
        if (hour > 0) {
            builder.append(hour);
            builder.append(h);
        }
        minute = (second - hour * 3600) / 60;
        if (minute > 0) {
            builder.append(minute);
            builder.append(s);
        }
        long second_ = second % 60;
        if (second_ > 0) {
            builder.append(second_);
            builder.append(ss);
        }
        return builder.toString();
    }

    /**
     * 检查密码格式
     */
    public static boolean checkPwdAvailable(String password) {
        // Checks only that the length is from 6 to 16 inclusive, not which characters are used;
        // null throws NullPointerException.
        return password.length() >= 6 && password.length() <= 16;
    }

    /**
     * 转换预约私教时间 格式为: MM月dd日 周x HH:mm - 结束时间
     */
    public static String convertReserveCoachTime(String date, String startTime, String endTime) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Date and start time are joined and parsed together, so the Calendar holds the real
            // start moment for the weekday lookup and for the MM/dd/HH:mm fields below.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(date + " " + startTime);
            calendar.setTime(parsed);
            String week = "";
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    week = "周日";
                    break;
                case Calendar.MONDAY:
                    week = "周一";
                    break;
                case Calendar.TUESDAY:
                    week = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    week = "周三";
                    break;
                case Calendar.THURSDAY:
                    week = "周四";
                    break;
                case Calendar.FRIDAY:
                    week = "周五";
                    break;
                case Calendar.SATURDAY:
                    week = "周六";
                    break;
            }
            // week and endTime are spliced into the pattern as literal text. Digits, colons,
            // spaces and Chinese characters are not pattern letters, so a Monday slot from 09:30
            // to 11:00 comes out as "MM月dd日 周一 09:30 - 11:00" with month and day filled in.
            // endTime must contain no ASCII letters, which SimpleDateFormat would read as fields.
            String result = new SimpleDateFormat(String.format(Locale.getDefault(), "MM月dd日 %s HH:mm - %s", week, endTime),
                    Locale.getDefault()).format(parsed);
            GzLog.e(TAG, "convertReserveCoachTime: 转换预约私教日期\n" + result);
            return result;
        } catch (ParseException e) {
            GzLog.e(TAG, "convertReserveCoachTime: 预约私教 转换预约时间解析错误\n" + e.getMessage());
            // Callers get null rather than an empty string when parsing fails.
            return null;
        }
    }

    /**
     * 格式化秒数，时，分，秒
     *
     * @param seconds 传入秒数
     * @param h       指定显示的小时单位
     * @param s       指定显示的分钟单位
     * @param ss      指定显示的秒单位
     *                {@link SimpleDateFormat} 模式
     *                H：一天中的小时（0-23）时数
     *                m：小时中的分钟数
     *                s：分钟中的秒数
     */
    public static String formatSeconds2HHmm(long seconds, String h, String s, String ss) {
        // The pattern depends on the size of the value. Under 60 s it shows seconds only. Under an
        // hour it shows minutes, plus seconds if any are left. Otherwise min holds whole hours,
        // written in as literal digits. For example 45 gives "45秒", 120 gives "02分", 125 gives
        // "02分05秒" and 3725 gives "01小时02分05秒".
        StringBuilder pattern = new StringBuilder();
        if (seconds < 60) {
            pattern.append("ss");
            pattern.append(ss);
        } else {
            long left_s = seconds % 60;                 // 计算剩余秒数
            long min = seconds / 60 / 60;               // 计算是否有小时
            if (min <= 0) {
                pattern.append("mm");
                pattern.append(s);
                if (left_s != 0) {
                    pattern.append("ss");
                    pattern.append(ss);
                }
            } else {
                // Hours go in as text rather than HH, so 24 or more hours are not wrapped: 90000 s
                // builds "25小时mm分" and gives "25小时00分".
                pattern.append(String.format(Locale.CHINA, "%02d", min));
                pattern.append(h);
                pattern.append("mm");
                pattern.append(s);
                if (left_s != 0) {
                    pattern.append("ss");
                    pattern.append(ss);
                }
            }
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern.toString(), Locale.CHINA);
        // GMT keeps the epoch offset mapped straight onto mm and ss with no device zone shift.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String result = format.format(new Date(seconds * 1000));
        GzLog.e(TAG, "格式化时间: \npattern    -> " + pattern.toString() + "\nresult     -> " + result);
        return result;
    }

    /**
     * 格式化课表月份的输出格式
     */
    public static String formatMonth4MyLesson(String year, String month) {
        // A single-character month gets a leading zero, so "7" becomes "07"; the year is used as
        // given.
        return year + "-" + (month.length() < 2 ? "0" + month : month);
    }

    public static String formatMonth4MyLesson(String date) {
        // The date must split into at least two parts on "-", or indexing throws
        // ArrayIndexOutOfBoundsException.
        String[] splitRes = date.split("-");
        return formatMonth4MyLesson(splitRes[0], splitRes[1]);
    }

    /**
     * 格式化我的课程日期
     */
    public static String formatDate4MyLesson(String year, String month, String day) {
        // Pads month and day the same way, so year "2x", "3", "9" style parts become "-03-09".
        return year + "-" + (month.length() < 2 ? "0" + month : month) +
                "-" + (day.length() < 2 ? "0" + day : day);
    }

    public static String formatDate4MyLesson(String date) {
        // Needs at least three dash parts; extra parts are ignored.
        String[] splitRes = date.split("-");
        return formatDate4MyLesson(splitRes[0], splitRes[1], splitRes[2]);
    }

    /**
     * 打印请求参数
     */
    public static GzLogcatListBean printParams(String tips, String url, HttpParams params) {
        return printParams(tips, url, params, true);
    }

    public static GzLogcatListBean printParams(String tips, String url, HttpParams params, boolean options) {
        // Outside DEBUG builds this returns null, so callers must handle a null bean.
        if (!GzConfig.instance().DEBUG) {
            return null;
        }
        try {
            StringBuilder builder = new StringBuilder();
            // Only the first value of each URL parameter is printed; a key with an empty or null
            // value list prints as "key=".
            for (String key : params.urlParamsMap.keySet()) {
                List<String> valueList = params.urlParamsMap.get(key);
                String value = valueList == null || valueList.isEmpty() ? "" : valueList.get(0);
                builder.append(key)
                        .append("=")
                        .append(value)
                        .append("&");
            }
            // Drops the trailing "&", so "a=1&b=2&" becomes "a=1&b=2"; no parameters give "".
            String encodeParam = builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
            // options controls only the logcat output; the bean is returned either way.
            if (options) {
                GzLog.e(TAG, "printParams: " + tips
                        + "    url: " + url
                        + "\n?" + encodeParam);
            }
            return new GzLogcatListBean(tips, url, encodeParam);
        } catch (Exception e) {
            if (options) {
                GzLog.e(TAG, "printParams: 打印参数异常\n" + e.getMessage());
            }
            return new GzLogcatListBean(tips, url, "异常: " + e.getMessage());
        }
    }

    /**
     * 打印map中的请求参数
     */
    public static GzLogcatListBean printParams(String tips, String url, Map<String, String> params) {
        // Map variant: same null result outside DEBUG. It always logs, and a null map value prints
        // as "null" through StringBuilder.append.
        if (!GzConfig.instance().DEBUG)
            return null;
        try {
            StringBuilder builder = new StringBuilder();
            for (String key : params.keySet()) {
                String value = params.get(key);
                builder.append(key)
                        .append("=")
                        .append(value)
                        .append("&");
            }
            String encodeParam = builder.length() == 0 ? "" : builder.substring(0, builder.length() - 1);
            GzLog.e(TAG, "printParams: " + tips
                    + "    url: " + url
                    + "\n?" + encodeParam);
            return new GzLogcatListBean(tips, url, encodeParam);
        } catch (Exception e) {
            GzLog.e(TAG, "printParams: 打印参数异常\n" + e.getMessage());
            return new GzLogcatListBean(tips, url, "异常: " + e.getMessage());
        }
    }

    /**
     * 将数据库中的身体数据改成转换为图片
     */
    public static int convertUserDataBodyListType2Img(String type) {
        // Type codes are decimal strings. isDigitsOnly guards parseInt, so "3" and "03" both map
        // to code 3, while empty, non-numeric or unlisted codes give -1. A digit string beyond int
        // range still makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(type))
            return -1;
        int result = -1;
        if (!TextUtils.isDigitsOnly(type))
            return result;
        switch (Integer.parseInt(type)) {
            case 0: // 体重
                result = R.mipmap.icon_data_body_list_tizhong;
                break;
            case 1: // 体脂率
                result = R.mipmap.icon_data_body_list_tizhilv;
                break;
            case 2: // 骨质
                result = R.mipmap.icon_data_body_list_guzhi;
                break;
            case 3: // 身体水分率
                result = R.mipmap.icon_data_body_list_shuifen;
                break;
            case 4: // 蛋白质
                result = R.mipmap.icon_data_body_list_danbaizhi;
                break;
            case 5: // 肌肉率
                result = R.mipmap.icon_data_body_list_jirou;
                break;
            case 6: // BMI
                result = R.mipmap.icon_data_body_list_tizhishu;
                break;
            case 7: // 基础代谢
                result = R.mipmap.icon_data_body_list_jichudaixie;
                break;
            case 8: // 腰臀比
                result = R.mipmap.icon_data_body_list_tun;
                break;
            case 9: // 骨骼肌
                result = R.mipmap.icon_data_body_list_whr;
                break;
        }
        return result;
    }

    /**
     * 将数据库中的身体数据转换为文字
     */
    public static String convertUserDataBodyListType2Char(String type) {
        // Same code table and guards as the icon lookup, returning the label text; unknown codes
        // give "".
        if (TextUtils.isEmpty(type))
            return "";
        String result = "";
        if (!TextUtils.isDigitsOnly(type))
            return result;
        switch (Integer.parseInt(type)) {
            case 0: // 体重
                result = "体重";
                break;
            case 1: // 体脂率
                result = "体脂率";
                break;
            case 2: // 骨质
                result = "骨质";
                break;
            case 3: // 身体水分率
                result = "水分率";
                break;
            case 4: // 蛋白质
                result = "蛋白质";
                break;
            case 5: // 肌肉率
                result = "肌肉率";
                break;
            case 6: // BMI
                result = "BMI";
                break;
            case 7: // 基础代谢
                result = "基础代谢";
                break;
            case 8: // 腰臀比
                result = "腰臀比";
                break;
            case 9: // 骨骼肌
                result = "骨骼肌";
                break;
        }
        return result;
    }

    /**
     * Returns low/normal/high range labels for codes 0 to 7, with codes 2 and 7 sharing one array.
     * Codes 8 and 9, empty or non-numeric input, and unlisted codes all give null.
     */
    public static String[] convertUserDataBodyListType2Array(String type) {
        if (TextUtils.isEmpty(type))
            return null;
        String[] result = null;
        if (!TextUtils.isDigitsOnly(type))
            return result;
        switch (Integer.parseInt(type)) {
            case 0: // 体重
                result = new String[]{"偏瘦", "正常", "肥胖"};
                break;
            case 1: // 体脂率
                result = new String[]{"过低", "正常", "偏高"};
                break;
            case 2: // 骨质
            case 7: // 基础代谢
                result = new String[]{"偏低", "正常", "较高"};
                break;
            case 3: // 身体水分率
                result = new String[]{"偏低", "正常", "偏高"};
                break;
            case 4: // 蛋白质
                result = new String[]{"偏低", "正常", "偏高"};
                break;
            case 5: // 肌肉率
                result = new String[]{"偏低", "正常", "较高"};
                break;
            case 6: // BMI
                result = new String[]{"偏瘦", "正常", "超重"};
                break;
        }
        return result;
    }

    // 转换原图地址为裁剪图地址
    private static String parseImg2Compress(String url, String filter) {
        // Rewrites ".../name.ext" to ".../" + filter + "name.ext", so ".../a.jpg" with "m_"
        // becomes ".../m_a.jpg". The early returns leave some URLs unchanged.
        if (TextUtils.isEmpty(url)) return "";
        // 1.检查图片mime类型
        if (url.lastIndexOf(".") == -1)
            return url;
        // 2.检验图片url的mime类型
        String urlMime = url.substring(url.lastIndexOf(".")).toLowerCase();
        if (urlMime.equals(".gif"))
            return url;
        if (urlMime.equals(".webp"))
            return url;
        // 3.检验图片url的name
        if (url.lastIndexOf("/") == -1)
            return url;
        String urlMime_cur = url.substring(url.lastIndexOf("/") + 1);
        // Uses contains, not startsWith, so a file name with b_, m_ or s_ anywhere in it, such as
        // "web_a.jpg", is treated as already converted.
        if (urlMime_cur.contains("b_") || urlMime_cur.contains("m_") || urlMime_cur.contains("s_"))
            return url;
        // 4.转换裁剪图
        return String.format(Locale.getDefault(), "%s/%s%s", url.substring(0, url.lastIndexOf("/")), filter, urlMime_cur);
    }

    /**
     * Each of these six wrappers fixes the filter prefix; the ...ForX and ...$X forms with the
     * same letter call the helper identically.
     */
    public static String parseImg2CompressForB(String url) {
        return parseImg2Compress(url, "b_");
    }

    public static String parseImg2CompressForM(String url) {
        return parseImg2Compress(url, "m_");
    }

    public static String parseImg2CompressForS(String url) {
        return parseImg2Compress(url, "s_");
    }

    public static String parseImg2Compress$B(String url) {
        return parseImg2Compress(url, "b_");
    }

    public static String parseImg2Compress$M(String url) {
        return parseImg2Compress(url, "m_");
    }

    public static String parseImg2Compress$S(String url) {
        return parseImg2Compress(url, "s_");
    }

    public static String convertCompressImg2Origin(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // 1.检查名称
        if (url.lastIndexOf("/") == -1) return url;
        // Only the last path segment is examined; a URL with no "/" is returned unchanged.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // 2.检验包含
        if (fileName.startsWith("b_") || fileName.startsWith("m_") || fileName.startsWith("s_"))
            ;
        else
            return url;
        // The first two characters of the file name are always dropped once a leading marker is found. For
        // example, ".../m_a.jpg" becomes ".../a.jpg".
        String str = String.format(Locale.getDefault(), "%s/%s", url.substring(0, url.lastIndexOf("/")), fileName.substring(2));
        GzLog.e(TAG, "压缩图到原图 转换: \n压缩图    -> " + url + "\n原图      -> " + str);
        return str;
    }

    /**
     * 检查图片路径的mime类型
     */
    public static GzImgMimeType checkImgMimeType(String url) {
        // 1.检查
        if (TextUtils.isEmpty(url))
            return GzImgMimeType.NOR;
        // 2.检验图片url的mime类型
        if (url.lastIndexOf(".") == -1)
            return GzImgMimeType.NOR;
        // Only an extension that is exactly "gif" after lowercasing gives GIF. ".gif?x=1" yields
        // "gif?x=1" and so NOR, and mp4 also maps to NOR here.
        String urlMime = url.substring(url.lastIndexOf(".") + 1).toLowerCase();
        GzLog.e(TAG, "chechImgMimeType: 检查图片url类型\n" + urlMime);
        if (urlMime.equals("gif"))
            return GzImgMimeType.GIF;
        return GzImgMimeType.NOR;
    }

    /**
     * 检查图片是否是gif
     */
    public static boolean checkImageGif(ImgBean bean) {
        boolean result = false;
        if (bean == null) return result;
        String picUrl = bean.getPicUrl();
        if (TextUtils.isEmpty(picUrl)) return result;
        // Compares the start of the suffix, so ".gif?x=1" counts as gif. Only all-lowercase or
        // all-uppercase spellings match, so ".Gif" does not.
        int pointIndex = picUrl.lastIndexOf(".");
        if (pointIndex > -1) {
            String isSuffix = picUrl.substring(pointIndex, picUrl.length());
            if (isSuffix.startsWith(".gif")
                    || isSuffix.startsWith(".GIF"))
                result = true;
        }
        return result;
    }

    public static GzImgMimeType checkMimeType(String url) {
        // Returns null rather than NOR for empty or dotless URLs. The lowercased suffix is tested
        // with endsWith, which recognizes only .gif and .mp4.
        if (TextUtils.isEmpty(url)) return null;
        int pointIndex = url.lastIndexOf(".");
        if (pointIndex <= -1)
            return null;
        String isSuffix = url.substring(pointIndex).toLowerCase();
        if (isSuffix.endsWith(".gif")) {
            return GzImgMimeType.GIF;
        } else if (isSuffix.endsWith(".mp4")) {
            return GzImgMimeType.MP4;
        }
        return GzImgMimeType.NOR;
    }

    /**
     * 是否是长图
     */
    public static boolean checkImageGreatLong(ImgBean bean) {
        boolean result = false;
        if (bean == null) return result;
        // Width and height are decimal strings, and an empty one becomes 0, which disables the
        // check; a non-numeric value throws NumberFormatException.
        int picWidth = TextUtils.isEmpty(bean.getPicWidth()) ? 0 : Integer.parseInt(bean.getPicWidth()),
                picHeight = TextUtils.isEmpty(bean.getPicHeight()) ? 0 : Integer.parseInt(bean.getPicHeight());
        // Long means strictly taller than three widths: 100x301 is long, 100x300 is not.
        if (picHeight != 0 && picWidth != 0)
            if (picHeight > 3 * picWidth)
                result = true;
        return result;
    }

    public static boolean checkJsonAvailable(String json) {
        if (TextUtils.isEmpty(json))
            return false;
        try {
            // The text must pass both parsers. org.json's JSONObject needs a top-level object, so
            // "[1]" fails here. Any failure from either parser is logged and yields false.
            new JSONObject(json);
            new JsonParser().parse(json);
            return true;
        } catch (Exception e) {
            GzLog.e(TAG, "isGoodJson: json 解析异常\n" + e.getMessage());
        }
        return false;
    }


    /**
     * 整型转换文字
     */
    static String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿", "百亿", "千亿", "万亿"};
    /**
     * numArray is indexed by digit value. units, just above, is indexed by how many digits lie to
     * the right; its 13 entries exceed the 10 digits an int can have.
     */
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * 输入数字，返回表示该数字的汉字
     */
    public static String formatInt2Text(int number) {
        // Walks the decimal digits left to right. 105 gives 一百 + 零 (the next digit 5 is non-zero)
        // + 五 = "一百零五", 100 gives "一百", and 0 gives "零".
        String numStr = String.valueOf(number);
        char[] valueArray = numStr.toCharArray();
        int valueLen = valueArray.length;
        StringBuilder chineseStr = new StringBuilder();
        for (int i = 0; i < valueLen; i++) {
            // Each character is parsed on its own, so the leading "-" of a negative number makes
            // Integer.valueOf throw NumberFormatException.
            int n = Integer.valueOf(valueArray[i] + "");
            boolean isZero = n == 0;
            String unit = units[(valueLen - 1) - i];
            if (isZero) {
                // 这一位为零：下一位也是零或已是末位则跳过，否则只补一个“零”，不加单位
                if (valueLen > 1 && (i == valueLen - 1 || '0' == valueArray[i + 1])) {
                    continue;
                } else {
                    chineseStr.append(numArray[n]);
                }
            } else {
                // 这一位不为零：显示数字并添加单位
                chineseStr.append(numArray[n]);
                chineseStr.append(unit);
            }
        }
        return chineseStr.toString();
    }

    /**
     * 格式化日期
     */
    public static String formatDate4Moments(String date) {
        // Strict validation comes first, so text that is not exactly a full date-time is returned
        // as-is.
        if (!checkValidDate(date, "yyyy-MM-dd HH:mm:ss")) return date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long timeMillis = format.parse(date).getTime();
            // Offset in whole seconds; a time in the future gives a negative offset and lands in
            // the first branch.
            long offset = (System.currentTimeMillis() - timeMillis) / 1000;
            StringBuilder builder = new StringBuilder();
            // 19 s gives "刚刚", exactly 60 gives "60秒前", 150 gives 150 / 60 = 2, so "2分钟前", and
            // 7200 gives "2小时前".
            if (offset < 20) {
                builder.append("刚刚");
            } else if (offset >= 20 && offset <= 60) {
                builder.append(offset);
                builder.append("秒前");
            } else if (offset > 60 && offset <= 60 * 60) {
                builder.append(offset / 60);
                builder.append("分钟前");
            } else if (offset > 60 * 60 && offset <= 60 * 60 * 24) {
                builder.append(offset / 60 / 60);
                builder.append("小时前");
            } else {
                // maxDay, read back after the two DATE writes, serves as the month length here.
                // maxDay_year, the actual number of days in the calendar's year, serves as the
                // year length. 172800 s gives "2天前", and anything past three such years is fixed
                // at "3年前".
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.DATE, -1);
                int maxDay = calendar.get(Calendar.DATE);
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                int maxDay_year = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                if (offset > 60 * 60 * 24 && offset <= 60 * 60 * 24 * maxDay) {
                    builder.append(offset / (60 * 60 * 24));
                    builder.append("天前");
                } else if (offset > 60 * 60 * 24 * maxDay && offset <= 60 * 60 * 24 * maxDay_year) {
                    builder.append(offset / (60 * 60 * 24 * maxDay));
                    builder.append("月前");
                } else if (offset > 60 * 60 * 24 * maxDay_year && offset <= 60 * 60 * 24 * maxDay_year * 3) {
                    builder.append(offset / (60 * 60 * 24 * maxDay_year));
                    builder.append("年前");
                } else {
                    builder.append("3年前");
                }
            }
            date = builder.toString();
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 校验日期类型
     */
    public static boolean checkValidDate(String input, String pattern) {
        // setLenient(false) rejects out-of-range fields such as month 13, but parse(String) still
        // accepts trailing text after a full match. Null or any other failure yields false.
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            format.setLenient(false);
            format.parse(input);
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }

    /**
     * 转换性别成图片
     */
    public static Drawable gender2Img(Context context, String gender, boolean isLarge) {
        Drawable drawable = null;
        // Only the exact strings "男" and "女" pick an icon, and isLarge chooses the large or small
        // variant.
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equals("男"))
                drawable = context.getResources().getDrawable(isLarge ? R.mipmap.icon_self_male_large : R.mipmap.icon_self_male);
            else if (gender.equals("女"))
                drawable = context.getResources().getDrawable(isLarge ? R.mipmap.icon_self_female_large : R.mipmap.icon_self_female);
        }
        if (drawable != null) {
            // Bounds are set to the intrinsic minimum size so the drawable can go straight into
            // setCompoundDrawables, which needs bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            // Never returns null: an unknown or empty gender gets a transparent ColorDrawable,
            // with no bounds set.
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }
        return drawable;
    }

    public static Drawable gender2Img(Context context, String gender) {
        return gender2Img(context, gender, false);
    }

    /**
     * 对数字单位进行处理 支持灵活
     */
    public static String parseNum4Moment(double origin, int scale) {
        // Prints at most three decimals and drops trailing zeros, while the English symbols force
        // "." as the decimal point.
        DecimalFormat decimalFormat = new DecimalFormat("#######.###");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        String result;
        // Below 1000 the value prints raw (999.5 gives "999.5"), 1000 to 9999 is divided by 1000
        // with "k", and larger values by 10000 with "w". With scale 1, 1234 gives 1.234, rounded
        // "1.2", so "1.2k". 12345 gives "1.2w", and 9999 gives 9.999, "10.0", so "10k".
        if (origin < 1000) {
            result = decimalFormat.format(origin);
        } else if (origin >= 1000 && origin < 10000) {
            // Rounding to scale happens in String.format before DecimalFormat reparses it, so any
            // scale above 3 is cut back by the pattern.
            result = decimalFormat.format(Double.parseDouble(String.format(Locale.ENGLISH, "%." + scale + "f", origin / 1000))) + "k";
        } else {
            result = decimalFormat.format(Double.parseDouble(String.format(Locale.ENGLISH, "%." + scale + "f", origin / 10000))) + "w";
        }
        return result;
    }

    /**
     * 对数字单位进行处理 默认一位小数
     */
    public static String parseNum4Moment(double origin) {
        // One decimal place.
        return parseNum4Moment(origin, 1);
    }

    /**
     * 对运动记录数据进行拼凑
     */
    public static String formatNum4SportRecord(double origin) {
        return formatNum4SportRecord(origin, 1);
    }

    /**
     * 格式化数字全
     */
    public static String formatNum4SportRecord(double origin, int scale) {
        // Rounds to scale with String.format, then strips trailing zeros: 2.46 gives "2.5" and 2.0
        // gives "2". At most three decimals survive even if scale is larger.
        DecimalFormat decimalFormat = new DecimalFormat("########.###");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        return decimalFormat.format(Double.parseDouble(String.format(Locale.ENGLISH, "%." + scale + "f", origin)));
    }

    /**
     * 对小数进行格式化 不包含小数点的数 若小数少于小数点位数 0补充位数
     */
    public static String formatNumIncludeZeroWithoutRouding(double origin, int scale) {
        // Formats to seven fixed decimals, the only rounding step, then truncates by substring:
        // 3.14159 with scale 2 goes "3.1415900" to "3.14". Scale 0 keeps the trailing point
        // ("3."), and scale above 7 indexes past the end and throws
        // StringIndexOutOfBoundsException.
        DecimalFormat decimalFormat = new DecimalFormat("0.0000000");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);// 对小数点做限制
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        String format = decimalFormat.format(origin);
        // 截取
        if (format.contains(".")) {
            return format.substring(0, format.lastIndexOf(".") + 1 + scale);
        }
        return "";
    }

    /**
     * 对小数进行格式化 包含小数点的数 若小数少于小数点位数 0补充位数
     */
    public static String formatNumIncludeZeroWithRouding(double origin, int scale) {
        // The pattern is "0." plus scale zeros, so 2 with scale 2 gives "2.00" and 3.14159 with
        // scale 3 gives "3.142". DecimalFormat's default HALF_EVEN rounding applies.
        String box = "";
        if (scale > 0) for (int i = 0; i < scale; i++) box += "0";
        DecimalFormat decimalFormat = new DecimalFormat("0." + box);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);// 对小数点做限制
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        return decimalFormat.format(origin);
    }

    /**
     * 判断是否为double或者float
     */
    public static boolean isDoubleOrFloat(String str) {
        // Accepts an optional sign followed by any mix of digits and dots, with no limit on dots,
        // so "1.2.3" matches too; null throws NullPointerException.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 解析备注名或者昵称
     */
    public static String parseRemarkOrNickname(String nicknameStr, String remarkStr) {
        // A non-empty remark always wins, then the nickname. Only when both are empty does the
        // fixed default name come back.
        String result = "光猪用户";
        boolean nicknameEmpty = TextUtils.isEmpty(nicknameStr);
        boolean remarkEmpty = TextUtils.isEmpty(remarkStr);
        if (nicknameEmpty && remarkEmpty)
            return result;
        else {
            if (!TextUtils.isEmpty(remarkStr))
                result = remarkStr;
            else
                result = nicknameStr;
        }
        return result;
    }

    public static String parseRemarkOrNicknameOfReview(String nicknameStr, String remarkStr) {
        // Same precedence as parseRemarkOrNickname, but with "" when both are empty.
        String result = "";
        boolean nicknameEmpty = TextUtils.isEmpty(nicknameStr);
        boolean remarkEmpty = TextUtils.isEmpty(remarkStr);
        if (nicknameEmpty && remarkEmpty)
            return result;
        else {
            if (!TextUtils.isEmpty(remarkStr))
                result = remarkStr;
            else
                result = nicknameStr;
        }
        return result;
    }

    public static void converTopics2ClickSpan(TextView targetTxt, List<TopicItemBean> topics) {
        StringBuilder builder = new StringBuilder();
        // For a null or empty list the view is hidden but its previous text is left in place.
        if (topics == null || topics.isEmpty())
            targetTxt.setVisibility(View.GONE);
        else {
            // Each topic adds "#name# " in list order. Empty names get the same placeholder in
            // both loops, so the span offsets below match the built text.
            for (TopicItemBean topic : topics) {
                builder.append("#")
                        .append(TextUtils.isEmpty(topic.getTopicName()) ? "话题不翼而飞" : topic.getTopicName())
                        .append("# ");
            }
            final Context context = targetTxt.getContext();
            SpannableString spannableString = new SpannableString(builder.toString());
            // allCount is the running offset into the text. Each span covers the name, its two "#"
            // and the trailing space, so two two-character names give ranges [0,5) and [5,10).
            int allCount = 0;
            for (int i = 0; i < topics.size(); i++) {
                TopicItemBean bean = topics.get(i);
                String topicName = TextUtils.isEmpty(bean.getTopicName()) ? "话题不翼而飞" : bean.getTopicName();
                final GzClickableSpan clickableSpan = new GzClickableSpan(context.getResources().getColor(R.color.color_main_theme)) {
                    @Override
                    public void onClick(View widget) {
                        // 点击话题跳转话题详情
                        String topicId = bean.getTopicId();
                        if (TextUtils.isEmpty(topicId))
                            return;
                        context.startActivity(new Intent(context, MomentTopicDetailActivity.class)
                                .putExtra("moment_topic_detail_topicid", topicId));
                    }
                };
                spannableString.setSpan(clickableSpan,
                        allCount,
                        allCount + topicName.length() + 3,  // 因为两个# 和一个空格
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                allCount += (topicName.length() + 3);
            }
            targetTxt.setVisibility(View.VISIBLE);
            targetTxt.setText(spannableString);
        }
    }

    /**
     * 根据身材数据计算卡路里
     */
    public static Pair<SpannableString, Drawable> convertUserDataHomeSubCalorie(Context context, int subCalorie) {
        // One food is picked at random from the band matching the calorie total, so repeated calls
        // with the same value can show different foods.
        List<SimpleThreePBean<String, Integer, Integer>> foods = foodListViaCalorie(subCalorie);
        SimpleThreePBean<String, Integer, Integer> food = foods.get(new Random().nextInt(foods.size()));
        // count is calories divided by the food's per-unit calories. The per-unit value 0 belongs
        // to the no-workout entry, which takes 0 instead of dividing.
        double count = food.getB() == 0 ? 0 : (subCalorie / food.getB().doubleValue()),
                integer = Math.floor(count),
                point = count % 1;
        // Any fraction is raised to the next half or whole: 150 kcal at 170 per unit gives 0.88,
        // so 0 + 1 = "1". 250 at 230 gives 1.087, so 1.5. Exact multiples keep their value.
        double decimal = point == 0 ? 0 : (point < 0.5 ? 0.5 : 1);
        String sformat = GzCharTool.formatNum4SportRecord(integer + decimal);
        GzLog.d(TAG, "convertUserDataHomeSubCalorie"
                + "  \u5361\u8def\u91cc"
                + "  to" + "  \u98df\u7269"
                + "\ncount: " + count + "  integer: " + integer + "  decimal: " + decimal + "  sformat: " + sformat
                + "\ntype.name: " + food.getA() + " unit.calorie: " + food.getB() + " sub.calorie: " + subCalorie);

        // A zero total shows only the food entry's own prompt text. Otherwise the text is "约" +
        // count + the unit text, followed by a second line.
        String str = subCalorie == 0 ? food.getA() : ("约" + sformat + food.getA() + "\n今日您的消耗");
        SpannableString span = new SpannableString(str);
        if (str != null)
            if (subCalorie > 0) {
                span.setSpan(new GzSpanTypeface("",
                                ResourcesCompat.getFont(context, R.font.fm_user_data_home_values),
                                ViewUtils.INSTANCE.sp2px(context, 24f),
                                context.getResources().getColor(R.color.color_white)),
                        str.indexOf(sformat),
                        str.indexOf(sformat) + sformat.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // 设置其他文字大小
                span.setSpan(new AbsoluteSizeSpan(ViewUtils.INSTANCE.dp2px(context, 12f)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        // A zero or null icon resource gives no drawable, so the Pair's second element can be
        // null.
        Drawable drawable = food.getC() == null || food.getC() == 0 ? null : context.getResources().getDrawable(food.getC());
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return new Pair<>(span, drawable);
    }

    /**
     * 根据卡路里确定食物体积
     */
    private static List<SimpleThreePBean<String, Integer, Integer>> foodListViaCalorie(int calorie) {
        // Bands run ≤0, then below 100, 400, 800 and 1200, then the rest. Each triple is (unit
        // text, kcal per unit, icon), and only the ≤0 prompt has per-unit 0 and no leading
        // measure.
        List<SimpleThreePBean<String, Integer, Integer>> list = new ArrayList<>();
        // 以下从低到高
        if (calorie <= 0)
            list.add(new SimpleThreePBean<>("开始今天的\n锻炼吧", 0, R.mipmap.icon_user_data_home_calorie_is_def));
            // 0~100
        else if (calorie < 100) {
            list.add(new SimpleThreePBean<>("个西红柿", 19, R.mipmap.icon_user_data_home_calorie_is_tomato));
            list.add(new SimpleThreePBean<>("个苹果", 35, R.mipmap.icon_user_data_home_calorie_is_apple));
            list.add(new SimpleThreePBean<>("个橙子", 47, R.mipmap.icon_user_data_home_calorie_is_orange));
        }
        // 100~400
        else if (calorie < 400) {
            list.add(new SimpleThreePBean<>("份土豆泥", 100, R.mipmap.icon_user_data_home_calorie_is_potato));
            list.add(new SimpleThreePBean<>("个包子", 170, R.mipmap.icon_user_data_home_calorie_is_baozi));
            list.add(new SimpleThreePBean<>("个馒头", 230, R.mipmap.icon_user_data_home_calorie_is_mantou));
        }
        // 400~800
        else if (calorie < 800) {
            list.add(new SimpleThreePBean<>("杯可乐", 220, R.mipmap.icon_user_data_home_calorie_is_cola));
            list.add(new SimpleThreePBean<>("根火腿肠", 300, R.mipmap.icon_user_data_home_calorie_is_sasuage));
        }
        // 800~1200
        else if (calorie < 1200) {
            list.add(new SimpleThreePBean<>("份薯条", 400, R.mipmap.icon_user_data_home_calorie_is_shutiao));
            list.add(new SimpleThreePBean<>("个汉堡", 500, R.mipmap.icon_user_data_home_calorie_is_hamburger));
        }
        // 1200
        else {
            list.add(new SimpleThreePBean<>("份炸鸡", 500, R.mipmap.icon_user_data_home_calorie_is_jitui));
            list.add(new SimpleThreePBean<>("个奶油蛋糕", 600, R.mipmap.icon_user_data_home_calorie_is_dangao));
        }
        return list;
    }

    /**
     * 运动记录 设置总览数据值 蔬菜/水果 卡路里指定食物类型
     */
    private static List<Pair<Integer, String>> shareDataConvertListViaOyxCalorie(int calorie) {
        // Bands run ≤50, ≤200, ≤400, then the rest. Each Pair is (kcal per item, label with
        // measure word), and every kcal value is positive, so convertShareTotalData can divide by
        // it.
        List<Pair<Integer, String>> list = new ArrayList<>();
        // 50以内
        if (calorie <= 50) {
            list.add(Pair.create(10, "碗米粥"));
            list.add(Pair.create(17, "根丝瓜"));
            list.add(Pair.create(25, "杯西瓜汁"));
            list.add(Pair.create(26, "个西红柿"));
            list.add(Pair.create(29, "个柠檬"));
            list.add(Pair.create(30, "个奇异果"));
            list.add(Pair.create(37, "个虾饺"));
            list.add(Pair.create(42, "瓶百事可乐"));
            list.add(Pair.create(43, "瓶可口可乐"));
            list.add(Pair.create(45, "个雪梨"));
            list.add(Pair.create(46, "个鸡蛋"));
            list.add(Pair.create(50, "个橙子"));
        }
        // 50~200
        else if (calorie <= 200) {
            list.add(Pair.create(56, "份蓝莓"));
            list.add(Pair.create(60, "份土豆泥"));
            list.add(Pair.create(70, "份冬瓜汤"));
            list.add(Pair.create(80, "袋苏打饼"));
            list.add(Pair.create(90, "杯杏仁茶"));
            list.add(Pair.create(100, "根玉米"));
            list.add(Pair.create(126, "个甜筒"));
            list.add(Pair.create(134, "份香菇鸡肉粥"));
            list.add(Pair.create(156, "杯九珍果汁"));
            list.add(Pair.create(160, "份叉烧包"));
            list.add(Pair.create(177, "份肉包子"));
            list.add(Pair.create(186, "份猪肉蛋堡"));
        }
        // 200~400
        else if (calorie <= 400) {
            list.add(Pair.create(206, "份香辣鸡翅"));
            list.add(Pair.create(214, "份芝士圈"));
            list.add(Pair.create(215, "份豆沙包"));
            list.add(Pair.create(230, "份吐司"));
            list.add(Pair.create(253, "份鸭肉饭"));
            list.add(Pair.create(263, "份黑麦面包"));
            list.add(Pair.create(270, "块牛肉丸"));
            list.add(Pair.create(289, "份雪顶咖啡"));
            list.add(Pair.create(386, "份油条"));
            list.add(Pair.create(390, "份鸡米花"));
        }
        // 400~
        else {
            list.add(Pair.create(421, "份大薯条"));
            list.add(Pair.create(440, "份田园鸡腿堡"));
            list.add(Pair.create(472, "袋方便面"));
            list.add(Pair.create(521, "份锅巴"));
            list.add(Pair.create(570, "份老北京鸡肉卷"));
            list.add(Pair.create(590, "份香辣鸡腿堡"));
        }
        return list;
    }


    /**
     * 运动记录 设置总览数据值 非蔬菜/水果 卡路里指定食物类型
     */
    private static List<Pair<Integer, String>> shareDataConvertListViaNoyxCalorie(int calorie) {
        // Bands run ≤50, ≤100, ≤900, ≤3000, ≤10000, then the rest. Pairs are (kcal per unit,
        // label), all with positive divisors.
        List<Pair<Integer, String>> list = new ArrayList<>();
        if (calorie <= 50) {
            list.add(Pair.create(5, "只布偶猫"));
            list.add(Pair.create(6, "条柴犬"));
            list.add(Pair.create(8, "只考拉"));
        } else if (calorie <= 100) {
            list.add(Pair.create(30, "只山羊"));
            list.add(Pair.create(50, "只袋鼠"));
            list.add(Pair.create(60, "只猎豹"));
        } else if (calorie <= 900) {
            list.add(Pair.create(80, "头麋鹿"));
            list.add(Pair.create(240, "只美洲狮"));
            list.add(Pair.create(350, "匹斑马"));
            list.add(Pair.create(400, "头牦牛"));
        } else if (calorie <= 3000) {
            list.add(Pair.create(400, "头北极熊"));
            list.add(Pair.create(500, "头棕熊"));
            list.add(Pair.create(700, "只长颈鹿"));
            list.add(Pair.create(1000, "头海狮"));
        } else if (calorie <= 10000) {
            list.add(Pair.create(1000, "头驼鹿"));
            list.add(Pair.create(2500, "头河马"));
            list.add(Pair.create(3000, "头犀牛"));
            list.add(Pair.create(6000, "头非洲象"));
        } else {
            list.add(Pair.create(8000, "条鲸鲨"));
            list.add(Pair.create(9000, "条虎鲸"));
            list.add(Pair.create(15000, "条鲸鱼"));
        }
        return list;
    }

    /**
     * 分享运动 分享单项运动数据
     */
    public static Pair<String, String> convertShareTotalData(int calorie, boolean oyx) {
        // oyx selects which table supplies the candidates, and one entry is picked at random.
        List<Pair<Integer, String>> foods = oyx ? shareDataConvertListViaOyxCalorie(calorie) : shareDataConvertListViaNoyxCalorie(calorie);
        Pair<Integer, String> food = foods.get(new Random().nextInt(foods.size()));
        double count = calorie / food.first.doubleValue(),
                integer = Math.floor(count),
                point = count % 1;
        // A fraction below 0.5, exact zero included, becomes .5, and any other fraction becomes a
        // whole: 30 kcal at 10 per item gives 3.0, so "3.5", while 45 at 26 gives 1.73, so "2". Up
        // to two decimals, trailing zeros stripped.
        double decimal = point < 0.5 ? 0.5 : 1;
        String sformat = GzCharTool.formatNum4SportRecord(integer + decimal, 2);
        return Pair.create(sformat, food.second);
    }

    /**
     * 社群环境下的手机号，中间四个字符显示为*
     */
    public static String formatPhone2WithoutSensitivity(String phone) {
        // Only 11-character strings are masked. The regex needs all digits in 3-4-4 groups, so
        // "12345678901" gives "123****8901", and other 11-character text comes back unchanged.
        if (TextUtils.isEmpty(phone) || phone.length() != 11)
            return phone;
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 检验是否为非空白字符串
     */
    public static boolean checkStringValid(String ret) {
        // Whitespace-only text counts as invalid, as do null and "".
        if (TextUtils.isEmpty(ret)) return false;
        return !TextUtils.isEmpty(ret.trim());
    }

    /**
     * 时间格式化
     */
    public static String formatNormalDateWithPattern(String pattern, String time) {
        if (TextUtils.isEmpty(time))
            return "";
        String resTime = "";
        try {
            // Input must start with a "yyyy-MM-dd HH:mm" value. A date without a time, or an
            // invalid output pattern, falls back to returning the original text.
            SimpleDateFormat resOneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            Date date = resOneFormat.parse(time);
            SimpleDateFormat resTwoFormat = new SimpleDateFormat(pattern, Locale.CHINA);
            resTime = resTwoFormat.format(new Date(date.getTime()));
        } catch (Exception e) {
            resTime = time;
        }
        return resTime;
    }

    /**
     * 校验url的请求开头
     */
    public static boolean checkUrlIsHttp(String url) {
        // startsWith("http") already covers "https", so any string beginning with those four
        // letters passes.
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * 取出图片类型
     */
    public static String obtainPictureType(String path) {
        // An empty path gives "png". Otherwise the text after the file name's last dot is returned
        // with its case kept, and a dotless name comes back whole because lastIndexOf gives -1 and
        // -1 + 1 = 0.
        String defType = "png";
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                String name = file.getName();
                defType = name.substring(name.lastIndexOf(".") + 1);
            }
        } catch (Exception e) {
        }
        return defType;
    }

    /**
     * 检查用户名 true 是 false 不是
     */
    public static boolean checkUserName(String nickname) {
        return true;
    }

    /**
     * 解析乘法为百分比 （被除数） / 除数 * 100 （返回值/100 = %）
     */
    public static double percentWithXAndO(double dividend, double divisor) {
        // 1 and 4 give 25.0; a zero divisor gives 0 instead of Infinity or NaN.
        return divisor == 0 ? 0 : (dividend / divisor * 100);
    }

    /**
     * 计算两个日期之间的天数（闭区间）
     */
    public static int calculateYearOfDateOffset(String start_, String stop_) {
        if (start_ == null || stop_ == null)
            return 0;
        // Both dates are parsed in the device zone, and the whole-day difference is increased by
        // one, so the same day gives 1 and consecutive days give 2. Null or unparseable input
        // gives 0, and a stop before the start gives 0 or less.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        Date date_start = null, date_stop = null;
        try {
            date_start = formatter.parse(start_);
            date_stop = formatter.parse(stop_);
            // 计算日期差
            if (date_start == null || date_stop == null)
                return 0;
            long offset = date_stop.getTime() - date_start.getTime();
            return (int) (offset / (1000 * 60 * 60 * 24)) + 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 比较两个日期和指定年
     */
    public static boolean compareDateAndDate(String start, String stop, int indexOfYear) {
        // Counts a year as 365 days, so indexOfYear 1 needs at least 365 inclusive days.
        return calculateYearOfDateOffset(start, stop) >= indexOfYear * 365;
    }

    /**
     * 提示隐藏手机号
     */
    public static String formatPhoneForIgnore(String phone) {
        if (TextUtils.isEmpty(phone))
            return "";
        if (phone.length() != 11)
            return phone;
        // Keeps the first three and last four characters and puts "xxxx" over the middle four.
        // Unlike formatPhone2WithoutSensitivity, it does not check for digits.
        return phone.substring(0, 3) + "xxxx" + phone.substring(7);
    }

    /**
     * 转换日期到星期 格式为 周一 周二 周三
     */
    public static String convertDateToWeek(String input4Date) {
        if (TextUtils.isEmpty(input4Date))
            return "";
        // The default branch clears the builder so that an unexpected DAY_OF_WEEK yields "". A
        // parse failure also gives "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        try {
            Date date = format.parse(input4Date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            StringBuilder builder = new StringBuilder();
            builder.append("周");
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    builder.append("日");
                    break;
                case Calendar.MONDAY:
                    builder.append("一");
                    break;
                case Calendar.SATURDAY:
                    builder.append("六");
                    break;
                case Calendar.FRIDAY:
                    builder.append("五");
                    break;
                case Calendar.THURSDAY:
                    builder.append("四");
                    break;
                case Calendar.WEDNESDAY:
                    builder.append("三");
                    break;
                case Calendar.TUESDAY:
                    builder.append("二");
                    break;
                default:
                    builder.delete(0, builder.length());
                    break;
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 私教订单解析店名
     */
    public static String formatStoreName(String storeAlias) {
        if (TextUtils.isEmpty(storeAlias))
            return "";
        // Keeps the text after the last "·", so "A·B·C" gives "C"; a name without the dot comes
        // back unchanged.
        String dot = "·";
        return storeAlias.lastIndexOf(dot) > -1 ? storeAlias.substring(storeAlias.lastIndexOf(dot) + 1, storeAlias.length()) : storeAlias;
    }

    /**
     * 格式化店名 中间不要
     *
     * @param storeAlias 传入店名
     */
    public static String formatStoreNameWithoutCenter(String storeAlias) {
        if (TextUtils.isEmpty(storeAlias))
            return "";
        if (storeAlias.contains("·")) {
            // Only a name with exactly three "·" parts drops the middle one ("A·B·C" gives "A·C");
            // names with two or four parts come back unchanged.
            String[] spilt = storeAlias.split("·");
            if (spilt.length == 3) {
                storeAlias = spilt[0] + "·" + spilt[2];
            }
        }
        return storeAlias;
    }

}
