/*
 * Dagger members injector that sets the activity's mMainPresenter field from a Provider.
 * injectMembers asks the provider for an instance and passes it to the static
 * injectMMainPresenter, which assigns the field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkPublishActivity_MembersInjector implements MembersInjector<ParkPublishActivity> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public ParkPublishActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<ParkPublishActivity> create(
      Provider<MainPresenter> mMainPresenterProvider) {
    return new ParkPublishActivity_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(ParkPublishActivity instance) {
    // The provider is queried on each call, so each injection gets whatever instance it supplies.
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(
      ParkPublishActivity instance, MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
