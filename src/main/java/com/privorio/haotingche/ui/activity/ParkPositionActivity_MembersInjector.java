/*
 * Fills ParkPositionActivity's public mMainPresenter field. create wraps a Provider, and each
 * injectMembers call takes one MainPresenter from it and assigns it through injectMMainPresenter.
 * ParkPositionActivity.initData runs the injection through the component, so the field stays unset
 * until then.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkPositionActivity_MembersInjector implements MembersInjector<ParkPositionActivity> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public ParkPositionActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<ParkPositionActivity> create(
      Provider<MainPresenter> mMainPresenterProvider) {
    return new ParkPositionActivity_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(ParkPositionActivity instance) {
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(ParkPositionActivity instance,
      MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
