/*
 * Flag strings "1" and "2" plus display text: a per-hour price unit, a spaced label and padding.
 */
package com.privorio.haotingche.contants;

public class StringContant {
    public static final String open_1 = "1";
    public static final String open_2 = "2";
    public static final String park_hour = "元/小时";
    public static final String park_space = "    空闲车位：";
    /**
     * Contains only spaces, so it adds blank width but no visible text.
     */
    public static final String park_price = "                             ";
}
