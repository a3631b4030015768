/*
 * Static helpers shared across the app: toasts, string checks and parsing, fitness estimates,
 * request signing and small preference reads and writes. The fitness methods chain together.
 * BasicMetabolism gives a daily figure, which CalorieOfWeek scales by training days, and Calorie
 * uses the private HeartRate at level 3. getSign and getSigns build the same MD5 signature, one
 * for maps of Object values and one for maps of String values. Every preference accessor goes
 * through getSharedPreferences, so ApplicationInfo.getInstance() must already return a context,
 * and each write uses commit, which writes synchronously.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolBox {

    public static Context context;
    /**
     * Created by customTosat on its first call and reused for every custom toast after that; the
     * two showToast overloads never touch it.
     */
    private static Toast toast;

    /**
     * Appended after the sorted pairs in both getSign and getSigns, so changing it changes every
     * signature.
     */
    public static final String public_key="YOUR_API_KEY";//公共密钥

    /**
     * Toast工具
     */
    public static void showToast(Context c, String msg) {
        // Blank text, including the literal word "null", is skipped, so no empty toast appears.
        if (!isEmpty(msg)) {
            Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toast工具
     */
    public static void showToast(Context context, int msg) {
            // No check here: msg is a string resource id handed straight to Toast.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCToast(Context context, String msg) {
        // Uses TextUtils.isEmpty, so unlike showToast a whitespace-only message or the text "null"
        // is still shown.
        if (context != null && !TextUtils.isEmpty(msg)) {
            customTosat(context, msg);
        }
    }

    /**
     * Assigned in the same block that creates toast, so customTosat reads it only after that block
     * has run once.
     */
    private static TextView textview=null;
    /**
     * The toast and its TextView are built once, on the first call, and then reused. Later calls
     * only change the text, so a new message replaces the one showing. The layout is inflated
     * with the application context.
     */
    private static void customTosat(Context context, String text) {
        if(toast==null){
            LayoutInflater toastLayout=LayoutInflater.from(context.getApplicationContext());
            View layout= toastLayout.inflate(R.layout.custom_toask, null);
            textview=(TextView)layout.findViewById(R.id.textview);

            toast = new Toast(context.getApplicationContext());
            // Centred, then shifted 100 px down from the centre.
            toast.setGravity(Gravity.CENTER, 0, 100);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
        }
        textview.setText(text);
        toast.show();


    }

    public static boolean isSDcard(){
        boolean isSdcark;
        // True only for MEDIA_MOUNTED, which means mounted read-write; a read-only mount counts as
        // no card.
        isSdcark = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isSdcark) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmpty(String value) {
        // Null, "", whitespace-only text and the exact word "null" all count as empty; the match
        // on "null" is exact, so " null " or "NULL" counts as non-empty.
        if (value == null || "null".equals(value))
            return true;
        if (value.length() == 0)
            return true;
        if (value.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static String Object2Json(Object object) {
        // A new Gson is built on every call, and the output follows Gson defaults, so null fields
        // are left out.
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 获取版本
     */
    public static String GetVersion(Context context) {
        // The value stays "Unknown" only if the package lookup throws; a package with no
        // versionName returns null instead.
        String version = "Unknown";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * dp 2 px
     */
    public static int dip2px(Context mContext, float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 计算基础代谢率(BMR)
     */
    public static int BasicMetabolism(String sex, int age, int stature, int weight) {
        int Basic = 0;
        if ("男".equals(sex)) {
        }
        // Only the exact string "男" selects the first formula; null, empty or any other value
        // takes the second. Example: a 30-year-old man of 175 cm and 70 kg gives 67 + 961.1 + 875
        // - 207 = 1696.1, cast to 1696.
        if (!ToolBox.isEmpty(sex) && sex.equals("男")) {
            Basic = (int) (67 + 13.73 * weight + 5 * stature - 6.9 * age);
        } else {
            Basic = (int) (661 + 9.6 * weight + 1.72 * stature - 4.7 * age);
        }
        return Basic;
    }

    /**
     * 计算BMI
     */
    public static String BMI(int weight, int stature) {
        // stature is in centimetres and is turned into metres before squaring, and the result is
        // truncated. Example: 90 kg and 175 cm give 90 / 3.0625 = 29.39, so 29 lands in the middle
        // band.
        int bmi = (int) (weight / Math.pow((stature / 100.0), 2));
        String advice = "";
        if (bmi < 28) {
            advice = "建议您保持当前强度的运动";
        } else if (bmi >= 28 && bmi <= 32) {
            advice = "建议尝试强度更大的运动";
        } else if (bmi > 32) {
            advice = "建议您请一名私教为您定做健身计划";
        }
        return advice;
    }

    /**
     * 计算单次运动消耗热量
     */
    public static int Calorie(String sex, int age, int weight, int minute) {
        int calorie = 0;
        // Heart rate is fixed at level 3: 70 % of 206.9 - 0.67 × age, so age 30 gives 130. A man
        // of 70 kg exercising for 30 minutes then gives (6.051 + 6.325 + 82.017 - 55.097) × 30 /
        // 4.184 = 281. Sex values other than "男" or "女", null included, return 0.
        int hr = HeartRate(3, age);
        if (!isEmpty(sex) && sex.equals("男")) {
            calorie = (int) (((0.2017 * age + 0.09036 * weight + 0.6309 * hr - 55.0969) * minute) / 4.184);

        } else if (!isEmpty(sex) && sex.equals("女")) {
            calorie = (int) (((0.074 * age + 0.05741 * weight + 0.4472 * hr - 20.4022) * minute) / 4.184);
        }
        return calorie;
    }

    /**
     * 计算一周热量消耗
     */
    public static int CalorieOfWeek(int BasicMetabolism, int days) {
        int hc = 0;
        // Multiplier by training days per week: 0 gives 1.15, 1 gives 1.3, 2–3 give 1.4, 4–5 give
        // 1.6, and 6 or more give 1.8. Negative days match no branch and return 0. Example: 1696
        // with 3 days gives 2374.4, cast to 2374.
        if (days == 0) {
            hc = (int) (BasicMetabolism * 1.15);
        } else if (days == 1) {
            hc = (int) (BasicMetabolism * 1.3);
        } else if (days > 1 && days < 4) {
            hc = (int) (BasicMetabolism * 1.4);
        } else if (days > 3 && days < 6) {
            hc = (int) (BasicMetabolism * 1.6);
        } else if (days >= 6) {
            hc = (int) (BasicMetabolism * 1.8);
        }
        return (hc);
    }

    /**
     * 计算心率，传入挡位0-6
     */
    private static int HeartRate(int gears, int age) {
        int hr = 0;
        // Each level multiplies the age-based maximum, 206.9 - 0.67 × age, by a fixed fraction;
        // levels outside 0–6 match no case and return 0.
        switch (gears) {
            case 0:
                hr = (int) ((206.9 - age * 0.67) * 0.4);
                break;
            case 1:
                hr = (int) ((206.9 - age * 0.67) * 0.5);
                break;
            case 2:
                hr = (int) ((206.9 - age * 0.67) * 0.6);
                break;
            case 3:
                hr = (int) ((206.9 - age * 0.67) * 0.7);
                break;
            case 4:
                hr = (int) ((206.9 - age * 0.67) * 0.8);
                break;
            case 5:
                hr = (int) ((206.9 - age * 0.67) * 0.9);
                break;
            case 6:
                hr = (int) ((206.9 - age * 0.67) * 0.5);
                break;
        }
        return hr;
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        // Needs exactly eleven characters: a 1, one character from the class, then nine digits. A
        // null argument throws from matcher.
        Pattern p = Pattern
                .compile("^1[1|2|3|4|5|6|7|8|9][0-9][0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        // Prints the match result to standard output before returning it.
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 截取string中的数字
     */
    public static int cutNumberForStr(String str) {
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        // Every non-digit is removed and the remaining digits are joined, so "a1b2" gives 12 and a
        // string without digits gives -1. Digit runs beyond int range make parseInt throw
        // NumberFormatException.
        String numStr = p.matcher(str).replaceAll("").trim();
        if (numStr.length() > 0 && isNum(numStr)) {
            return Integer.parseInt(numStr);
        }
        return -1;
    }

    /**
     * 验证一个字符串是否是数字
     */
    public static boolean isNum(String str) {
        // The * lets the empty string match, so "" counts as a number; signs and decimal points do
        // not match.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();
    }


    /**
     * 生成签名
     *
     * @param params 键值对
     */
    public static String getSign(Map<String, Object> params) {
        // Entries whose value equals "" are dropped, and so are keys named sign or sign_type in
        // any case. A null value is kept and written as the text null. Each kept pair becomes
        // key=value&. The pairs are sorted ignoring case, key= plus public_key is appended, and
        // the MD5 is upper-cased. Example: {b=2, a=1, sign=x} hashes "a=1&b=2&key=" followed by
        // the key.
        ArrayList<String> list = new ArrayList<String>();
        for (Entry<String, Object> entry : params.entrySet()) {
            if (!"".equals(entry.getValue())) {
                if (!entry.getKey().equalsIgnoreCase("sign") && !entry.getKey().equalsIgnoreCase("sign_type") && !entry.getKey().equals("sign_type")) {
                    list.add(entry.getKey() + "=" + entry.getValue() + "&");
                }
            }
        }
        int size = list.size();
        String[] arrayToSort = list.toArray(new String[size]);
        Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(arrayToSort[i]);
        }
        String result = sb.toString();
        result = result + "key=" + public_key;

        result = MD5.MD5Encode(result).toUpperCase();
        return result;
    }

    /**
     * 生成签名
     *
     * @param params 键值对
     */
    public static String getSigns(Map<String, String> params) {
        // Same filtering, sorting and hashing as getSign, so both give the same signature for the
        // same pairs.
        ArrayList<String> list = new ArrayList<String>();
        for (Entry<String, String> entry : params.entrySet()) {
            if (!"".equals(entry.getValue())) {
                if (!entry.getKey().equalsIgnoreCase("sign") && !entry.getKey().equalsIgnoreCase("sign_type") && !entry.getKey().equals("sign_type")) {
                    list.add(entry.getKey() + "=" + entry.getValue() + "&");
                }
            }
        }
        int size = list.size();
        String[] arrayToSort = list.toArray(new String[size]);
        Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(arrayToSort[i]);
        }
        String result = sb.toString();
        result += "key=" + public_key;
        result = MD5.MD5Encode(result).toUpperCase();
        return result;
    }

    public static String chinaToUnicode(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            int chr1 = str.charAt(i);
            // Each character from U+4E00 upward becomes a backslash, the letter u and its
            // lowercase hex code, so 中 is written with 4e2d; every other character is copied
            // unchanged.
            if (chr1 >= 19968 && chr1 <= 171941) {// 从汉字起点 0x4e00 起的字符转为 Unicode 转义
                result += "\\u" + Integer.toHexString(chr1);
            } else {
                result += str.charAt(i);
            }
        }
        return result;
    }

    public static boolean isInteger(String str) {
        // An optional sign followed by any number of digits, so "", "+" and "-" also match; there
        // is no range check.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    /**
     * 从右往左每三位插入逗号分隔
     */
    public static String placeholderTransform(String sql) {
        // Reverses the text, cuts it into groups of three from the start, joins them with commas
        // and reverses back. Trace for "1234567": the reversed "7654321" yields "765,", then
        // "432,", then the tail "1", and reversing "765,432,1" gives "1,234,567". An empty string
        // returns "".
        String reverSql = new StringBuilder(sql).reverse().toString();
        String output = "";
        for (int i = 0; i < reverSql.length(); i++) {
            if (i * 3 + 3 > reverSql.length()) {
                output += reverSql.substring(i * 3, reverSql.length());
                break;
            }
            output += (reverSql.substring(i * 3, (i * 3 + 3)) + ",");
        }
        // A length that is a multiple of three, such as "123456", leaves a comma after the last
        // full group, and it is removed here.
        if (output.endsWith(",")) {
            output = output.substring(0, output.length() - 1);
        }
        return new StringBuilder(output).reverse().toString();
    }


    public static SharedPreferences getSharedPreferences() {
        // One private file named after the package holds every key used below.
        Context app = ApplicationInfo.getInstance();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 保存当前日期
     */
    public static void setCurrentDate(String cday) {
        SharedPreferences MyPreferences = getSharedPreferences();
        Editor MyEditor = MyPreferences.edit();
        MyEditor.putString("CDAY", cday);
        MyEditor.commit();
    }

    /**
     * 存取当前日期
     *
     * @return 日期
     */
    public static String getCurrentDate() {
        SharedPreferences MyPreferences = getSharedPreferences();
        // Returns "" when no date has been saved.
        return MyPreferences.getString("CDAY", "");
    }

    /**
     * 保存判断是否是第一次进入的标志
     */
    public static void setGuideFlag(boolean flag) {
        SharedPreferences MyPreferences = getSharedPreferences();
        Editor MyEditor = MyPreferences.edit();
        MyEditor.putBoolean("guide_flag", flag);
        MyEditor.commit();
    }

    /**
     * 读取是否是第一次进入的标志
     *
     * @return 是否是第一次进入的标志
     */
    public static boolean getGuideFlag() {
        SharedPreferences MyPreferences = getSharedPreferences();
        // False until setGuideFlag has stored a value.
        return MyPreferences.getBoolean("guide_flag", false);
    }

    public static void setNetUrl(String url) {
        SharedPreferences MyPreferences = getSharedPreferences();
        Editor MyEditor = MyPreferences.edit();
        MyEditor.putString("URL", url);
        MyEditor.commit();
    }

    public static String getNetUrl() {
        SharedPreferences MyPreferences = getSharedPreferences();
        // Falls back to a built-in base address until setNetUrl stores one.
        return MyPreferences.getString("URL", "http://apitest.example/");
    }
}
