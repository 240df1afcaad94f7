/*
 * Builds DialogPlus dialogs from a layout or a ready view. The two layout-based builders also
 * store the inflated view and the dialog in static fields, so callers can find child views through
 * mDialog.
 */
package com.privorio.haotingche.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.privorio.haotingche.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/*
* 对话框生成工具
* */

public class DialogUtils {
    //对话框布局
    public static View mDialog;
    //对话框
    public static DialogPlus mDialogPlus;

    /*
     * 此方法创建居中对话框，左右留有边距
     * */
    public static DialogPlus getDialogView(Context context, int layout) {
        // Overwrites the static fields, so a second call replaces the view and dialog of the
        // first.
        mDialog = View.inflate(context, layout, null);
        // Centered, with 35 dp side margins and color_null for both the background and the
        // overlay.
        mDialogPlus = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(mDialog))
                .setGravity(Gravity.CENTER) //居中
                .setBackgroundColorResId(R.color.color_null)//背景颜色
                .setMargin(DensityUtil.dip2px(context, 35), 0, DensityUtil.dip2px(context, 35), 0) //四边空割
                .setOverlayBackgroundResource(R.color.color_null)
                .create();
        return mDialogPlus;
    }

    public static DialogPlus getDialogBottomView(Context context, int layout) {
        // Also replaces the static mDialog and mDialogPlus; the overlay background is left at the
        // library default.
        mDialog = View.inflate(context, layout, null);
        mDialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(mDialog))
                .setGravity(Gravity.BOTTOM) //在底部
                .setBackgroundColorResId(R.color.color_null)//背景颜色
                .create();
        return mDialogPlus;
    }

    public static DialogPlus getCenterDialogView(Context context, View mDialogView) {

        // This local variable shadows the static field, so this builder leaves the shared fields
        // untouched.
        DialogPlus mDialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(mDialogView))
                .setGravity(Gravity.CENTER) //居中
                .setBackgroundColorResId(R.color.color_null)//背景颜色
                .setOverlayBackgroundResource(R.color.color_null)
                .create();
        return mDialogPlus;
    }

    public static DialogPlus getCenterSettingDialogView(Context context, View mDialogView) {

        // No background or overlay resources are set, so DialogPlus uses its own defaults.
        DialogPlus mDialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(mDialogView))
                .setGravity(Gravity.CENTER) //居中
                .create();
        return mDialogPlus;
    }
}
