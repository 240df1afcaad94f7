/*
 * Short-toast helpers; the one-argument form uses BaseApplication.appContext when no screen
 * context is at hand.
 */
package com.privorio.haotingche.utils;

import android.content.Context;
import android.widget.Toast;

import com.privorio.haotingche.base.BaseApplication;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** 没有界面上下文时用应用上下文 */
    public static void show(String msg) {
        show(BaseApplication.appContext, msg);
    }
}
