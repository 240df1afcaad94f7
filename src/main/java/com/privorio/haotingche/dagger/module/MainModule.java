/*
 * Supplies each MainComponent with an InternetService proxy made from the shared Retrofit, and
 * with the MainView passed in at construction.
 */
package com.privorio.haotingche.dagger.module;

import com.privorio.haotingche.dagger.InternetService;
import com.privorio.haotingche.dagger.scope.PerActivity;
import com.privorio.haotingche.mvp.view.MainView;

import dagger.Provides;

import retrofit2.Retrofit;

/**
 * 依赖注入配置
 *
 */
@dagger.Module
public class MainModule {

    private MainView mView;

    public MainModule(MainView view) {
        mView = view;
    }

    /**
     * 提供ApiService
     *
     */
    @PerActivity
    @Provides
    InternetService provideApiService(Retrofit retrofit) {
        // retrofit.create validates InternetService and returns a proxy whose calls go through
        // this Retrofit's client and converters.
        return retrofit.create(InternetService.class);
    }

    @PerActivity
    @Provides
    MainView provideView() {
        return mView;
    }
}
