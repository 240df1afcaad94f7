/*
 * Supplies the scalars converter factory that lets Retrofit decode response bodies into String. It
 * calls ApplicationModule.provideScalarsConverterFactory on each get.
 */
package com.privorio.haotingche.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class ApplicationModule_ProvideScalarsConverterFactoryFactory
    implements Factory<ScalarsConverterFactory> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideScalarsConverterFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ScalarsConverterFactory get() {
    // Each get returns whatever a new create call yields. A null result is rejected with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideScalarsConverterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScalarsConverterFactory> create(ApplicationModule module) {
    return new ApplicationModule_ProvideScalarsConverterFactoryFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideScalarsConverterFactory()}. */
  public static ScalarsConverterFactory proxyProvideScalarsConverterFactory(
      ApplicationModule instance) {
    // Direct path to the module method, without the null check.
    return instance.provideScalarsConverterFactory();
  }
}
