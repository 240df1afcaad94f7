package com.privorio.haotingche.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Static helpers for toasts, dialing, number parsing and version lookup. isPhoneNumb accepts
 * exactly 11 digits that start with 1 and then 3 to 9, and null gives false. parseInt trims first
 * and returns the default for null, empty or non-numeric text because every exception is caught,
 * so " 42 " gives 42. getVerCode reads the version code through PackageInfoUtil, which yields 0
 * when it cannot be read.
 */
public class AndroidUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 11 位大陆手机号 */
    public static boolean isPhoneNumb(String number) {
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** 打开拨号盘并填好号码 */
    public static void showDial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getVerCode(Context context) {
        return PackageInfoUtil.getPackageInfoVersionCode(context);
    }
}
