/*
 * Singleton-scoped component built from ApplicationModule that exposes its Retrofit and Context so
 * that dependent components such as MainComponent can use them.
 */
package com.privorio.haotingche.dagger.components;

import android.content.Context;

import com.privorio.haotingche.dagger.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    Retrofit exposeRetrofit();

    Context exposeContext();

}
