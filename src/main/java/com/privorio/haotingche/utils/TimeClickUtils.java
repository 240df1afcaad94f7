/*
 * Throttles actions app-wide with one timestamp per interval, 500 ms and 2000 ms; true lets the
 * action run and records the time.
 */
package com.privorio.haotingche.utils;

/**
 * 防重复点击。返回 true 表示距上次放行已够久，本次可以执行；返回 false 表示是连点，忽略。
 */
public class TimeClickUtils {
    private static final long MIN_DELAY_TIME = 500;
    private static final long MIN_DELAY_TIME_2000 = 2000;
    private static long lastClickTime;
    private static long last2000ClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only accepted calls move the timestamp: calls at 1000, 1300 and 1600 ms return true,
        // false and true, since 1600 is 600 ms after 1000.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /** 同上，间隔两秒（用于断网提示，两秒内只提示一次） */
    public static synchronized boolean isFast2000Click() {
        long now = System.currentTimeMillis();
        if (last2000ClickTime == 0 || now - last2000ClickTime >= MIN_DELAY_TIME_2000) {
            last2000ClickTime = now;
            return true;
        }
        return false;
    }
}
