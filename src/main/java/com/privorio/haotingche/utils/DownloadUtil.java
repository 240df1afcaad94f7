package com.privorio.haotingche.utils;

import android.content.Context;

import com.privorio.haotingche.service.UpgradeService;

public class DownloadUtil {

    /** 安装包下载目录: 与 UpgradeService 相同 (外部缓存目录, 不可用时内部缓存目录, 下的 download) */
    public static String getDownloadPath(Context context) {
        return UpgradeService.getDownloadPath(context);
    }
}
