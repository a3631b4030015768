package com.gardetra.club.guangzhu.net;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值保留两位小数（四舍五入）；不是数字时原样返回
 */
public class CommonUtil {

    public static String persistTwo(String number) {
        try {
            return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }
}
