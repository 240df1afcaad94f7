/*
 * Supplies the ok-2 client. It has the same timeouts and retry setting as ok-1 but no token
 * interceptor, so requests through it get no Authorization header from this module.
 */
package com.privorio.haotingche.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOkHttpClient2Factory
    implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOkHttpClient2Factory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each get builds a fresh client and rejects a null result with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient2(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApplicationModule module) {
    return new ApplicationModule_ProvideOkHttpClient2Factory(module);
  }

  /** Proxies {@link ApplicationModule#provideOkHttpClient2()}. */
  public static OkHttpClient proxyProvideOkHttpClient2(ApplicationModule instance) {
    return instance.provideOkHttpClient2();
  }
}
