/*
 * Adapts ApplicationModule.provideRxJavaCallAdapterFactory to Dagger's Factory, so the component
 * can feed the adapter into Retrofit. get asks the module on every call and does no caching
 * itself. Caching comes from the DoubleCheck wrapper in DaggerApplicationComponent.
 */
package com.privorio.haotingche.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ApplicationModule_ProvideRxJavaCallAdapterFactoryFactory
    implements Factory<RxJava2CallAdapterFactory> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRxJavaCallAdapterFactoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    // A null from the module would otherwise reach Retrofit's builder. Here it stops at once with
    // NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideRxJavaCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxJava2CallAdapterFactory> create(ApplicationModule module) {
    return new ApplicationModule_ProvideRxJavaCallAdapterFactoryFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideRxJavaCallAdapterFactory()}. */
  public static RxJava2CallAdapterFactory proxyProvideRxJavaCallAdapterFactory(
      ApplicationModule instance) {
    // Skips the null check that get performs.
    return instance.provideRxJavaCallAdapterFactory();
  }
}
