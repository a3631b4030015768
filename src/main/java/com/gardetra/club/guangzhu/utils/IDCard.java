package com.gardetra.club.guangzhu.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验：合格时返回 ""，否则返回错误说明
 */
public class IDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public String IDCardValidate(String idCard) {
        if (idCard == null || !(idCard.matches("\\d{15}") || idCard.matches("\\d{17}[\\dXx]"))) {
            return "身份证号码长度应该为15位或18位，且只能含数字（18位的末位可以是X）";
        }
        String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        if (format.parse(birthday, new ParsePosition(0)) == null) {
            return "身份证生日无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
