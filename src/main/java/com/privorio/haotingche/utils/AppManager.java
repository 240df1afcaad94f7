/*
 * Process-wide registry of open activities, filled and emptied by addActivity and removeActivity,
 * and finished all at once by removeAll.
 */
package com.privorio.haotingche.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开中的 Activity，退出登录或退出应用时一并关闭
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有记录的 Activity */
    public void removeAll() {
        // Clearing before finishing and looping over a copy means removeActivity calls made while
        // finishing cannot disturb the loop; activities already finishing are skipped.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
