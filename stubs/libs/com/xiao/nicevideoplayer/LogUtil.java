/*
 * Stand-in for NiceVideoPlayer (not served by any registry): its log helper.
 */
package com.xiao.nicevideoplayer;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NiceVideoPlayer";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
