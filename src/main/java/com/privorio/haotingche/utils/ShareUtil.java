/*
 * ShareMessage builds the share content, ShareUi wraps it with an activity and an optional link,
 * and ShareAction.open sends it through the system chooser.
 */
package com.privorio.haotingche.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：用系统的 ACTION_SEND 选择器分享链接文字
 */
public class ShareUtil {

    public static ShareWeb ShareMessage(Activity activity, String url, String title, String description, String thumb) {
        return new ShareWeb(url, title, description, thumb);
    }

    public static ShareAction ShareUi(Activity activity, ShareWeb web, String url) {
        return new ShareAction(activity, web, url);
    }

    /** 分享内容 */
    public static class ShareWeb {
        final String url;
        final String title;
        final String description;
        final String thumb;

        /**
         * Only holds the values; nothing is checked or loaded here.
         */
        ShareWeb(String url, String title, String description, String thumb) {
            this.url = url;
            this.title = title;
            this.description = description;
            this.thumb = thumb;
        }
    }

    public static class ShareAction {
        private final Activity activity;
        private final ShareWeb web;
        private final String url;

        ShareAction(Activity activity, ShareWeb web, String url) {
            this.activity = activity;
            this.web = web;
            this.url = url;
        }

        /** 弹出系统分享选择器 */
        public void open() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, web.title);
            // The text is title, description and link on three lines. A non-null url replaces
            // web.url, and a null field is written as the word null by string concatenation.
            send.putExtra(Intent.EXTRA_TEXT, web.title + "\n" + web.description + "\n" + (url != null ? url : web.url));
            // The share title is also the chooser title.
            activity.startActivity(Intent.createChooser(send, web.title));
        }
    }
}
