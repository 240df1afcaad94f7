/*
 * Fills AddCarRealActivity's injected mMainPresenter field: injectMembers takes an instance from
 * the provider on each call and hands it to the static injectMMainPresenter, which assigns the
 * field directly, so the field must not be private.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCarRealActivity_MembersInjector implements MembersInjector<AddCarRealActivity> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public AddCarRealActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<AddCarRealActivity> create(Provider<MainPresenter> mMainPresenterProvider) {
    return new AddCarRealActivity_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(AddCarRealActivity instance) {
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(AddCarRealActivity instance, MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
