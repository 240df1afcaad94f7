/*
 * Produces an InternetService by taking the Retrofit from its provider and handing it to
 * MainModule.provideApiService, which creates the request proxy.
 */
package com.privorio.haotingche.dagger.module;

import com.privorio.haotingche.dagger.InternetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MainModule_ProvideApiServiceFactory implements Factory<InternetService> {
  private final MainModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MainModule_ProvideApiServiceFactory(
      MainModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InternetService get() {
    // Each get reads the provider and calls retrofit.create again. Repeated calls therefore yield
    // separate proxies, over the same Retrofit if the provider returns one instance. A null result
    // is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InternetService> create(
      MainModule module, Provider<Retrofit> retrofitProvider) {
    return new MainModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link MainModule#provideApiService(Retrofit)}. */
  public static InternetService proxyProvideApiService(
      MainModule instance, Retrofit retrofit) {
    return instance.provideApiService(retrofit);
  }
}
