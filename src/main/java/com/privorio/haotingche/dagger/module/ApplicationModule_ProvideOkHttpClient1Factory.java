/*
 * Supplies the ok-1 client, the one carrying the token interceptor, by calling
 * provideOkHttpClient1. Each get builds a fresh client with its own connection pool and timeouts.
 */
package com.privorio.haotingche.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOkHttpClient1Factory
    implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOkHttpClient1Factory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient1(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApplicationModule module) {
    return new ApplicationModule_ProvideOkHttpClient1Factory(module);
  }

  /** Proxies {@link ApplicationModule#provideOkHttpClient1()}. */
  public static OkHttpClient proxyProvideOkHttpClient1(ApplicationModule instance) {
    // Calls the module directly, without the null check that get applies.
    return instance.provideOkHttpClient1();
  }
}
