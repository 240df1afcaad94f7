/*
 * Fills AddCarActivity's injected mPresenter field: injectMembers asks the provider for an
 * instance on each call and passes it to the static injectMPresenter, which assigns the field
 * directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCarActivity_MembersInjector implements MembersInjector<AddCarActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public AddCarActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddCarActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new AddCarActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddCarActivity instance) {
    // Each call takes a fresh get() from the provider; whether that is a new presenter depends on
    // the provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AddCarActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
