/*
 * Static helpers for screens that show step, sleep and heart-style readings: they animate an
 * ArcProgressBar, build SpannableStrings that enlarge, bold or colour the numbers inside Chinese
 * labels, and format or convert dates, times and minute counts. Other helpers log request
 * parameters, hide the soft keyboard, recolour NumberPicker internals by reflection, and check
 * system settings. isTodayVailable ties two parts together: it formats today with
 * currentTime(Date) as yyyy-MM-dd and looks for an upload record in the xUtils database whose date
 * string matches exactly. The methods keep no state between calls.
 */
package com.gardetra.club.guangzhu.band;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.gardetra.club.guangzhu.bean.band.BandDataUpRecordBean;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.widget.ArcProgressBar;
import com.gardetra.club.guangzhu.widget.bessel.Point;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class Tool {
    private static final String TAG = "Tool";

    /**
     * Animates from 0 to limit but only pushes values up to current, so the pace follows the goal
     * while the bar stops at the real value. For example, with limit 10000 and current 4000,
     * frames above 4000 are ignored and the bar rests at 4000. In zeroMode the animation plays
     * once forward and once in reverse, 900 ms per pass, so the bar rises and falls back to 0.
     */
    public static void animView(final ArcProgressBar view, final int limit, final int current, boolean zeroMode) {
        Log.e(TAG, "animView: 步数环设置\n" + limit + "  - " + current);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, limit);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Frames past current are skipped rather than clamped, so the last value set is
                // the highest frame not above current.
                if (animatedValue <= current) {
                    view.setProgress(animatedValue);
                }
            }
        });
        if (zeroMode) {
            valueAnimator.setRepeatCount(1);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        valueAnimator.setDuration(zeroMode ? 900 : 1300);
        valueAnimator.start();
    }

    public static final String ACTION_GATT_STATE = "sunpig.action.Gatt_state";
    public static int sevenDataUpCount = 0;
    public static boolean btEnable = false;
    public static boolean gattEnale = false;

    /**
     * Returns null for null or empty text. Otherwise it scales, colours and bolds the text before
     * the first occurrence of index, or the whole text when index is absent. For example, "72次/分"
     * with index "次" styles only "72"; if index is at position 0 the spans are empty.
     */
    public static SpannableString txtChangeStyle(String txt, String index, float txtSize, int color) {
        SpannableString ss = null;
        if (txt != null && !txt.isEmpty()) {
            int indexOf = txt.indexOf(index);
            ss = new SpannableString(txt);
            if (indexOf != -1) {
                ss.setSpan(new RelativeSizeSpan(txtSize), 0, indexOf, 0);
                ss.setSpan(new ForegroundColorSpan(color), 0, indexOf, 0);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new RelativeSizeSpan(txtSize), 0, txt.length(), 0);
                ss.setSpan(new ForegroundColorSpan(color), 0, txt.length(), 0);
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    /**
     * The first region runs from the start through the first indexs[0] at size1. The second runs
     * from just after that marker to the last indexs[1], at size2 and green. For example, "平均:72次"
     * with ":" and "次" gives "平均:" at size1 and "72" enlarged and green. A second green region,
     * from after the last indexs[2] to the last indexs[3], needs four markers.
     */
    public static SpannableString txtChangeStyle2(String txt, float size1, float size2, String... indexs) {
        SpannableString ss = null;
        if (txt != null && !txt.isEmpty()) {
            ss = new SpannableString(txt);
            ss.setSpan(new RelativeSizeSpan(size1), 0, txt.indexOf(indexs[0]) + 1, 0);
            ss.setSpan(new RelativeSizeSpan(size2), txt.indexOf(indexs[0]) + 1, txt.lastIndexOf(indexs[1]), 0);
            ss.setSpan(new ForegroundColorSpan(0xff2DC478), txt.indexOf(indexs[0]) + 1, txt.lastIndexOf(indexs[1]), 0);
            if (indexs.length > 2) {
                ss.setSpan(new RelativeSizeSpan(size2), txt.lastIndexOf(indexs[2]) + 1, txt.lastIndexOf(indexs[3]), 0);
                ss.setSpan(new ForegroundColorSpan(0xff2DC478), txt.lastIndexOf(indexs[2]) + 1, txt.lastIndexOf(indexs[3]), 0);
            }
        }
        return ss;
    }

    public static SpannableString hsTxtChangeStyle(String txt, String... indexs) {
        // Fixed sizes: the label part at 1.2x and the highlighted value at 1.5x.
        return txtChangeStyle2(txt, 1.2f, 1.5f, indexs);
    }

    /**
     * For steps 5000 and goal 8000 the text is "当前总步数\n5000\n目标8000". start is 5, the newline
     * after "数", and end is 11, the "目". The label is green, the middle is white, and the size and
     * bold spans begin at start + 1, so the number is enlarged but the newline before it is not.
     */
    public static SpannableString stepsStyle(int steps, int stepsGoal) {
        String sStep = "当前总步数\n" + steps + "\n目标" + stepsGoal;
        SpannableString ssSteps = new SpannableString(sStep);
        int start = sStep.indexOf("数") + 1;
        int end = sStep.indexOf("目");
        ssSteps.setSpan(new ForegroundColorSpan(0xff2CEA4C), 0, start, 0);
        ssSteps.setSpan(new ForegroundColorSpan(0xffffffff), start, end, 0);
        ssSteps.setSpan(new RelativeSizeSpan(2.5f), start + 1, end, 0);
        ssSteps.setSpan(new StyleSpan(Typeface.BOLD), start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssSteps;
    }

    /**
     * For 7 hours and 30 minutes the text is "7小时30分钟". The spans cover 0..1 ("7") and 3..5
     * ("30"), so only the numbers are enlarged, white and bold, and the unit words stay plain.
     */
    public static SpannableString sleepStyle(int hour, int min) {
        String sleepTime = hour + "小时" + min + "分钟";
        SpannableString ssST = new SpannableString(sleepTime);
        ssST.setSpan(new RelativeSizeSpan(1.5f), 0, sleepTime.indexOf("小"), 0);
        ssST.setSpan(new RelativeSizeSpan(1.5f), sleepTime.indexOf("时") + 1, sleepTime.indexOf("分"), 0);
        ssST.setSpan(new ForegroundColorSpan(0xffffffff), 0, sleepTime.indexOf("小"), 0);
        ssST.setSpan(new ForegroundColorSpan(0xffffffff), sleepTime.indexOf("时") + 1, sleepTime.indexOf("分"), 0);
        ssST.setSpan(new StyleSpan(Typeface.BOLD), 0, sleepTime.indexOf("小"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssST.setSpan(new StyleSpan(Typeface.BOLD), sleepTime.indexOf("时") + 1, sleepTime.indexOf("分"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssST;
    }

    /**
     * 分钟数转小时:分钟
     */
    public static int[] min2Hour(int mins) {
        // Result is [hours, minutes]; for example, 135 gives [2, 15]. The below-60 branch gives
        // the same result as the division would, and any negative input lands there unchanged as
        // minutes.
        int[] temp = new int[2];
        if (mins < 60) {
            temp[0] = 0;
            temp[1] = mins;
        } else {
            int hour = mins / 60;
            int min = mins % 60;
            temp[0] = hour;
            temp[1] = min;
        }
        return temp;
    }

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000.
     */
    public static final int UNIT_MILLI_SECOND = 86400000;

    /**
     * 窗口变暗
     *
     * @param mode 0变暗  1恢复
     */
    public static void backgroundAlpha(Activity context, int mode) {
        // Mode 0 dims the window to 0.8 alpha and mode 1 restores full opacity. Any other mode
        // writes the current attributes back unchanged.
        Window window = context.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mode == 0) {
            lp.alpha = 0.8f;
        } else if (mode == 1) {
            lp.alpha = 1f;
        }
        window.setAttributes(lp);
    }

    //睡眠--->分值
    public static float convertSleep2Score(int sumMin) {
        // Each band includes its upper bound. For example, 450 and 480 minutes score 5, while 481
        // scores 1. Zero or negative minutes match no branch and score 0.
        float score = 0;
        // (0， 2h)
        if (sumMin > 0 && sumMin <= 2 * 60) {
            score = 2;
        }
        // (2h, 4h)
        else if (sumMin > 2 * 60 && sumMin <= 4 * 60) {
            score = 3;
        }
        //(4h, 7h)
        else if (sumMin > 4 * 60 && sumMin <= 7 * 60) {
            score = 4;
        }
        //(7h, 8h)
        else if (sumMin > 7 * 60 && sumMin <= 8 * 60) {
            score = 5;
        }
        //8h以上分值为1
        else if (sumMin > 8 * 60) {
            score = 1;
        }
        return score;
    }

    /**
     * MM月dd日
     */
    public static String parseDate2Pw(Date date) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        return sdf.format(date);
    }

    public static String currentDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Padding makes 5 March come out as "03月05日",
        // the same shape parseDate2Pw produces.
        String month = (cal.get(Calendar.MONTH) + 1) + "";
        String day = cal.get(Calendar.DAY_OF_MONTH) + "";
        if (month.length() <= 1) month = "0" + month;
        if (day.length() <= 1) day = "0" + day;
        return month + "月" + day + "日";
    }

    public static String lastDate() {
        Calendar cal = Calendar.getInstance();
        // 前一天, 跨月时月份随之变化
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String month = (cal.get(Calendar.MONTH) + 1) + "";
        String day = cal.get(Calendar.DAY_OF_MONTH) + "";
        if (month.length() <= 1) month = "0" + month;
        if (day.length() <= 1) day = "0" + day;
        return month + "月" + day + "日";
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String currentTime() {
        // 24-hour clock of the current moment in the default locale, for example "21:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 日期转化为字符串(带年份, yyyy-MM-dd)
     */
    public static String currentTime(Date date) {
        // isTodayVailable compares stored record dates against this exact yyyy-MM-dd text, so
        // changing the pattern changes which records count as today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 日期转化为 yyyy-MM-dd HH:mm 格式
     */
    public static String parseSpaicelTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 将时间字符串转换成x轴数据(从零点开始的分钟数)
     */
    public static int convertTime2xAxia(String time) {
        // Expects "H:mm" or "HH:mm"; fields after the second colon are ignored. "07:30" gives 450,
        // and "24:30" gives 1470, which is clamped to 1440, the end of the axis.
        String[] split = time.split(":");
        int hour = Integer.parseInt(split[0]);
        int min = Integer.parseInt(split[1]);
        int sumMin = hour * 60 + min;
        return sumMin > 24 * 60 ? 24 * 60 : sumMin;
    }

    /**
     * Returns max first, then min. Points with valueY -1 mark gaps and are left out. For example,
     * Y values 60, -1 and 90 give [90, 60]. With no usable points the defaults are [120, 0].
     */
    public static int[] parseMin$Max(List<Point> points) {
        List<Integer> valueY = new ArrayList<>();
        for (Point point : points) {
            // -1的点略过
            if (point.valueY != -1)
                valueY.add(point.valueY);
        }
        int max = valueY.isEmpty() ? 120 : Collections.max(valueY);
        int min = valueY.isEmpty() ? 0 : Collections.min(valueY);
        return new int[]{max, min};
    }

    public static void printParams(String tip, String url, RequestParams params) {
        // Only query-string parameters are joined as key=value pairs. The final "&" is dropped,
        // and an empty list logs an empty string.
        List<KeyValue> queryStringParams = params.getQueryStringParams();
        StringBuilder sb = new StringBuilder();
        for (KeyValue key : queryStringParams) {
            sb.append(key.key + "=" + key.value + "&");
        }
        String substring = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        Log.e(TAG, "printParams: " + tip + "    url: " + url + "\n?" + substring);
    }

    public static void printParams(String tip, String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Pairs appear in the map's own keySet iteration order.
        for (String key : params.keySet()) {
            sb.append(key + "=" + params.get(key) + "&");
        }
        String substring = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        Log.e(TAG, "printParams: " + tip + "    url: " + url + "\n?" + substring);
    }

    //关闭输入法
    public static void hideKeyboard(Activity context) {
        Window window = context.getWindow();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN.
        // Nothing happens either when no view has focus, because the window token comes from the
        // focused view.
        if (window.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (window.getCurrentFocus() != null) {
                //强制隐藏输入法
                manager.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 通过反射设置 NumberPicker 分割线颜色
     */
    public static void setDividerColor(NumberPicker picker, int color) {

        // Scans only the fields NumberPicker itself declares. If none is named mSelectionDivider,
        // the method returns without any change. A failure while setting the field is printed and
        // the loop still ends.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        // Works on the first EditText child, which is the picker's editable centre field. The
        // wheel paint is reached by reflection, and the EditText is made non-focusable without a
        // cursor so it cannot be typed into. Returns true after the first success, and false if
        // there is no EditText child or every attempt throws.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    ((EditText) child).setFocusable(false);
                    ((EditText) child).setCursorVisible(false);
                    // Changing a Paint's colour does not redraw the view, so the picker is
                    // invalidated to show the new colour.
                    numberPicker.invalidate();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;

    }

    /**
     * 通知监听是否开启
     */
    public static boolean isNotificationListenEnabled(Context activity) {
        String pkgName = activity.getPackageName();
        // The setting holds flattened component names separated by colons. The method returns true
        // as soon as any parsable entry belongs to this app's package, and false for a missing or
        // empty setting.
        final String flat = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 是否存在今天的数据上传记录
    public static boolean isTodayVailable() {
        boolean todayVailable = false;
        // Today's date is formatted with the same yyyy-MM-dd helper used for the records, so a
        // plain string match identifies today.
        String cur = currentTime(new Date(System.currentTimeMillis()));
        DbManager db = ApplicationInfo.getInstance().db();
        try {
            // Loads every upload record and stops at the first one dated today. A database error
            // is logged and the method reports false.
            List<BandDataUpRecordBean> all = db.findAll(BandDataUpRecordBean.class);
            if (all != null && !all.isEmpty()) {
                for (BandDataUpRecordBean bean : all) {
                    if (bean.date.equals(cur)) {
                        todayVailable = true;
                        break;
                    }
                }
            }
        } catch (DbException e) {
            Log.e(TAG, "isTodayVailable: 查询数据库异常\n" + e.getMessage());
        }
        return todayVailable;
    }

}
