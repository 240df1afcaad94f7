/*
 * Builds the Retrofit by pulling an OkHttp client, a scalars converter factory and an RxJava2
 * adapter factory from their providers and passing them to ApplicationModule.provideRetrofit. The
 * providers are read on every get, so a new Retrofit is built per call, and its parts are shared
 * only as far as those providers share them.
 */
package com.privorio.haotingche.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;

  /**
   * Feeds the client parameter of provideRetrofit. That parameter is qualified ok-1, the client
   * that adds the bearer token.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ScalarsConverterFactory> converterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> adapterFactoryProvider;

  public ApplicationModule_ProvideRetrofitFactory(
      ApplicationModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ScalarsConverterFactory> converterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> adapterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are read in parameter order: client, converter, then adapter. A null Retrofit
    // triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRetrofit(
            clientProvider.get(),
            converterFactoryProvider.get(),
            adapterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      ApplicationModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ScalarsConverterFactory> converterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> adapterFactoryProvider) {
    return new ApplicationModule_ProvideRetrofitFactory(
        module, clientProvider, converterFactoryProvider, adapterFactoryProvider);
  }

  /** Proxies {@link ApplicationModule#provideRetrofit(OkHttpClient, ScalarsConverterFactory, RxJava2CallAdapterFactory)}. */
  public static Retrofit proxyProvideRetrofit(
      ApplicationModule instance,
      OkHttpClient client,
      ScalarsConverterFactory converterFactory,
      RxJava2CallAdapterFactory adapter) {
    // Takes ready-made arguments and skips both the providers and the null check.
    return instance.provideRetrofit(client, converterFactory, adapter);
  }
}
