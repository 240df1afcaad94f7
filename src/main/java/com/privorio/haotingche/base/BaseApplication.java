/*
 * Application entry point: onCreate stores the app and its context in static fields and then opens
 * the GreenDao cache database. The Dagger ApplicationComponent is built on first request from an
 * ApplicationModule given this app and HttpContant.BASEURL. The static fields stay null until
 * onCreate has run.
 */
package com.privorio.haotingche.base;

import android.app.Application;
import android.content.Context;

import com.privorio.haotingche.dagger.components.ApplicationComponent;
import com.privorio.haotingche.dagger.components.DaggerApplicationComponent;
import com.privorio.haotingche.dagger.module.ApplicationModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.http.HttpContant;

public class BaseApplication extends Application {

    public static Context appContext;
    private static BaseApplication app;
    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appContext = getApplicationContext();
        // 缓存数据库须在 appContext 之后、任何读写之前初始化
        GreenDaoHelper.initDatabase();
    }

    public static BaseApplication getApp() {
        return app;
    }

    public ApplicationComponent getApplicationComponent() {
        // The component is built once and later calls return the same instance.
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this, HttpContant.BASEURL))
                    .build();
        }
        return mApplicationComponent;
    }

    public int getScreenWidth() {
        // Reads the current display metrics, so the width changes when the screen rotates.
        return getResources().getDisplayMetrics().widthPixels;
    }

    //退出应用
    public void exitApp() {
        // This ends the process at once, so no activity onDestroy callbacks run and nothing is
        // cleared.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
