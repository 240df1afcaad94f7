/*
 * Sets MyCarActivity's mPresenter from a Provider. injectMembers takes one presenter per call from
 * get() and passes it to the static injectMPresenter, which assigns the field directly and can
 * also be called with a presenter built elsewhere.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCarActivity_MembersInjector implements MembersInjector<MyCarActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public MyCarActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyCarActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new MyCarActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyCarActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MyCarActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
