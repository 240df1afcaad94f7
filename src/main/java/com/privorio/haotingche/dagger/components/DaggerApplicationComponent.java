/*
 * Builds the application-wide object graph. The Builder takes an ApplicationModule, and initialize
 * wraps each of its factories in a DoubleCheck provider. Each object is therefore made on its
 * first get, and the same instance is returned on later calls. The Retrofit provider is wired from
 * the OkHttp client, scalars converter and RxJava2 call adapter providers, so the first request
 * for Retrofit creates those three first. Callers must set the module before build, which
 * otherwise throws IllegalStateException.
 */
package com.privorio.haotingche.dagger.components;

import android.content.Context;

import com.privorio.haotingche.dagger.module.ApplicationModule;
import com.privorio.haotingche.dagger.module.ApplicationModule_ProvideContextFactory;
import com.privorio.haotingche.dagger.module.ApplicationModule_ProvideOkHttpClient1Factory;
import com.privorio.haotingche.dagger.module.ApplicationModule_ProvideRetrofitFactory;
import com.privorio.haotingche.dagger.module.ApplicationModule_ProvideRxJavaCallAdapterFactoryFactory;
import com.privorio.haotingche.dagger.module.ApplicationModule_ProvideScalarsConverterFactoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The singleton graph: one Retrofit (on the "ok-1" client) and the application context.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<OkHttpClient> provideOkHttpClient1Provider;

  private Provider<ScalarsConverterFactory> provideScalarsConverterFactoryProvider;

  private Provider<RxJava2CallAdapterFactory> provideRxJavaCallAdapterFactoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is set.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. The client, converter and adapter providers must be assigned before the
   * Retrofit provider is built, because that call captures their current references. Building
   * Retrofit first would hand it nulls.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideOkHttpClient1Provider =
        DoubleCheck.provider(
            ApplicationModule_ProvideOkHttpClient1Factory.create(builder.applicationModule));
    this.provideScalarsConverterFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideScalarsConverterFactoryFactory.create(
                builder.applicationModule));
    this.provideRxJavaCallAdapterFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRxJavaCallAdapterFactoryFactory.create(
                builder.applicationModule));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideRetrofitFactory.create(
                builder.applicationModule,
                provideOkHttpClient1Provider,
                provideScalarsConverterFactoryProvider,
                provideRxJavaCallAdapterFactoryProvider));
    // The context provider depends on no other provider, so its place in this sequence is free.
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
  }

  @Override
  public Retrofit exposeRetrofit() {
    // The first call builds the client, converter, adapter and Retrofit. Later calls return the
    // cached Retrofit.
    return provideRetrofitProvider.get();
  }

  @Override
  public Context exposeContext() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // Fails fast here, instead of later at the first get when the module would be needed.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
