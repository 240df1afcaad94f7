/*
 * Puts a MainPresenter into a ParkPublicFragment's mMainPresenter field: injectMembers asks the
 * provider given at construction for one presenter, and the static injectMMainPresenter does the
 * plain field write.
 */
package com.privorio.haotingche.ui.fragment;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkPublicFragment_MembersInjector implements MembersInjector<ParkPublicFragment> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public ParkPublicFragment_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<ParkPublicFragment> create(
      Provider<MainPresenter> mMainPresenterProvider) {
    return new ParkPublicFragment_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(ParkPublicFragment instance) {
    // Each injection makes a new get() call, so whether fragments share one presenter depends on
    // the provider.
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(ParkPublicFragment instance,
      MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
