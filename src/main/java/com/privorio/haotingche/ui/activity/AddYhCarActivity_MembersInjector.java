/*
 * Fills AddYhCarActivity's injected mMainPresenter field: injectMembers takes an instance from the
 * provider on each call and hands it to the static injectMMainPresenter, which assigns the field
 * directly, so the field must not be private.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddYhCarActivity_MembersInjector implements MembersInjector<AddYhCarActivity> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public AddYhCarActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<AddYhCarActivity> create(Provider<MainPresenter> mMainPresenterProvider) {
    return new AddYhCarActivity_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(AddYhCarActivity instance) {
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(AddYhCarActivity instance, MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
