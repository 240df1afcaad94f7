/*
 * Reads this app's own package info and exposes its version name and code, with fallbacks for when
 * it cannot be read.
 */
package com.privorio.haotingche.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Logs and returns null, which both public getters turn into a default.
            e.printStackTrace();
            return null;
        }
    }

    /** 版本名，取不到时为 "" */
    public static String getPackageInfoVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A present package with no versionName also yields an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 版本号，取不到时为 0 */
    public static int getPackageInfoVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
