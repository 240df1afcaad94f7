/*
 * Adapts MainModule.provideView to Dagger's Factory so a component can obtain the MainView. get
 * asks the module on every call, with no caching here, and throws NullPointerException if the
 * module returns null.
 */
package com.privorio.haotingche.dagger.module;

import com.privorio.haotingche.mvp.view.MainView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideViewFactory implements Factory<MainView> {
  private final MainModule module;

  public MainModule_ProvideViewFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainView> create(MainModule module) {
    return new MainModule_ProvideViewFactory(module);
  }

  /** Proxies {@link MainModule#provideView()}. */
  public static MainView proxyProvideView(MainModule instance) {
    return instance.provideView();
  }
}
