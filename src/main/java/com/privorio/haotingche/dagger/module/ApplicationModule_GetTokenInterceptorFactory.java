/*
 * Supplies the token interceptor by delegating to ApplicationModule.getTokenInterceptor on each
 * get. Because that method builds a new interceptor every time, each call returns a fresh
 * instance.
 */
package com.privorio.haotingche.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApplicationModule_GetTokenInterceptorFactory implements Factory<Interceptor> {
  private final ApplicationModule module;

  public ApplicationModule_GetTokenInterceptorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // A null from the module fails fast with a NullPointerException carrying this message instead
    // of being passed on.
    return Preconditions.checkNotNull(
        module.getTokenInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create(ApplicationModule module) {
    return new ApplicationModule_GetTokenInterceptorFactory(module);
  }

  /** Proxies {@link ApplicationModule#getTokenInterceptor()}. */
  public static Interceptor proxyGetTokenInterceptor(ApplicationModule instance) {
    return instance.getTokenInterceptor();
  }
}
