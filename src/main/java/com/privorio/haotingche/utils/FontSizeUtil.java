/*
 * Same conversion as DensityUtil.dip2px, with the arguments in the other order.
 */
package com.privorio.haotingche.utils;

import android.content.Context;

public class FontSizeUtil {

    /** dp 转 px（注意参数顺序） */
    public static int dp2px(float dp, Context context) {
        return DensityUtil.dip2px(context, dp);
    }
}
