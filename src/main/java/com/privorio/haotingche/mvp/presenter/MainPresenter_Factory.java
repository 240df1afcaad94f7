/*
 * Builds a fully populated MainPresenter. It creates the instance with a no-argument constructor,
 * then sets the two inherited view fields and the InternetService field through the static helpers
 * of the two member injectors.
 */
package com.privorio.haotingche.mvp.presenter;

import com.privorio.haotingche.dagger.InternetService;
import com.privorio.haotingche.mvp.view.MainView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainView> viewProvider;
  private final Provider<InternetService> mInternetServiceProvider;

  public MainPresenter_Factory(
      Provider<MainView> viewProvider, Provider<InternetService> mInternetServiceProvider) {  
    this.viewProvider = viewProvider;
    this.mInternetServiceProvider = mInternetServiceProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance = new MainPresenter();
    // Fields are assigned only after construction, so MainPresenter's constructor cannot read
    // them.
    BasePresenter_MembersInjector.injectMView(instance, viewProvider.get());
    BasePresenter_MembersInjector.injectMPersonView(instance, viewProvider.get());
    MainPresenter_MembersInjector.injectMInternetService(instance, mInternetServiceProvider.get());
    return instance;
  }

  public static Factory<MainPresenter> create(
      Provider<MainView> viewProvider, Provider<InternetService> mInternetServiceProvider) {  
    return new MainPresenter_Factory(viewProvider, mInternetServiceProvider);
  }

  /**
   * Returns a bare instance with no fields injected.
   */
  public static MainPresenter newMainPresenter() {  
    return new MainPresenter();
  }
}
