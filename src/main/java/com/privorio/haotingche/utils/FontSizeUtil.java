package com.privorio.haotingche.utils;

import android.content.Context;
import android.util.TypedValue;

public class FontSizeUtil {

    /** dp 转 px（注意参数顺序） */
    public static int dp2px(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
