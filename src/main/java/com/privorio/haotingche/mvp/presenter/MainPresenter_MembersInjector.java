/*
 * Injects an existing MainPresenter. The two inherited view fields are filled by reusing
 * BasePresenter_MembersInjector's static setters, then mInternetService is set from its own
 * provider.
 */
package com.privorio.haotingche.mvp.presenter;

import com.privorio.haotingche.dagger.InternetService;
import com.privorio.haotingche.mvp.view.MainView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<MainView> viewProvider;
  private final Provider<InternetService> mInternetServiceProvider;

  public MainPresenter_MembersInjector(
      Provider<MainView> viewProvider, Provider<InternetService> mInternetServiceProvider) {  
    this.viewProvider = viewProvider;
    this.mInternetServiceProvider = mInternetServiceProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<MainView> viewProvider, Provider<InternetService> mInternetServiceProvider) {  
    return new MainPresenter_MembersInjector(viewProvider, mInternetServiceProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // Base-class fields are set first, in the same order MainPresenter_Factory uses.
    BasePresenter_MembersInjector.injectMView(instance, viewProvider.get());
    BasePresenter_MembersInjector.injectMPersonView(instance, viewProvider.get());
    injectMInternetService(instance, mInternetServiceProvider.get());
  }

  /**
   * Static, so MainPresenter_Factory can set this field on an instance it has just constructed
   * without creating an injector.
   */
  public static void injectMInternetService(
      MainPresenter instance, InternetService mInternetService) {  
    instance.mInternetService = mInternetService;
  }
}
