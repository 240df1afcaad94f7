/*
 * Validates an 18-character ID number in four stages, each returning false on failure: pattern,
 * province code, birth date, then the weighted check digit.
 */
package com.privorio.haotingche.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号校验
 */
public class CheckIdCard {
    /**
     * One weight for each of the first 17 digits, paired by index in the checksum loop.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    /** 省级行政区代码 */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 格式（6 位地区码 + 8 位出生日期 + 3 位顺序码 + 校验位）、省份码、出生日期（真实且不晚于今天）、
     * 校验位都正确才返回 true；日期不合法时返回 false，不抛异常。
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || !idCard.matches("^[1-9]\\d{5}(19|20)\\d{9}[0-9Xx]$")) {
            return false;
        }
        if (!PROVINCES.contains("," + idCard.substring(0, 2) + ",")) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as the 30th of February instead of rolling them over.
        sdf.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date birth = sdf.parse(idCard.substring(6, 14), position);
        // The index must reach 8, so all eight birth-date digits were consumed; dates after today
        // fail too.
        if (birth == null || position.getIndex() != 8 || birth.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CODES, so a remainder of 2 requires X; a lowercase x is accepted.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
