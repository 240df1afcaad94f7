/*
 * Formats Unix seconds as a minute-precision local date and time.
 */
package com.privorio.haotingche.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 后台给的 unix 时间戳（秒）转成 "yyyy-MM-dd HH:mm"，日期与时间之间有一个空格，
     * 调用方按空格拆分。
     */
    public static String timedate(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Multiplying by 1000L keeps the milliseconds in long range; null or non-numeric text
        // throws.
        return sdf.format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }
}
