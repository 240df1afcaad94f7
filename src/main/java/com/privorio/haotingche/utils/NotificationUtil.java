/*
 * Supplies the notification channel id for download notifications, creating the channel on first
 * use where channels exist.
 */
package com.privorio.haotingche.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {
    private static final String CHANNEL_ID = "haotingche_download";
    private static final String CHANNEL_NAME = "下载通知";

    /** 通知渠道 id，8.0 及以上先确保渠道已创建 */
    public static String getNIMChannelId(Context context) {
        // Channels exist from Android 8.0; below that the id is returned with nothing created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only when missing, at low importance, which shows without sound.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
        return CHANNEL_ID;
    }
}
