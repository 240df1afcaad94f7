/*
 * Launches the system package installer for a downloaded file, and checks whether a file is a
 * complete, parseable package.
 */
package com.privorio.haotingche.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class InstallUtil {
    /** 与清单中 UpgradeFileProvider 的 authorities 一致 */
    private static final String AUTHORITY = "com.privorio.haotingche.fileprovider";

    /** 调起系统安装界面 */
    public static void install(Context context, String apkPath) {
        File file = new File(apkPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri; NEW_TASK allows starting from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 文件存在且能解析出包信息（下载完整）才算已下载 */
    public static boolean checkAPKIsExists(Context context, String path) {
        File file = new File(path);
        // getPackageArchiveInfo returns null for a file it cannot parse, such as a partly written
        // download.
        return file.isFile() && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }
}
