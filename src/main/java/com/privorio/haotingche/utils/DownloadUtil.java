package com.privorio.haotingche.utils;

import android.content.Context;

import java.io.File;

public class DownloadUtil {

    /** 安装包下载目录：外部缓存目录（不可用时内部缓存目录）下的 download，不存在则创建 */
    public static String getDownloadPath(Context context) {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
