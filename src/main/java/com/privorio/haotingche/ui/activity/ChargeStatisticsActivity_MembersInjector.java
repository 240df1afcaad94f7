/*
 * Fills ChargeStatisticsActivity's mPresenter field for Dagger: create wraps a Provider, and
 * injectMembers takes a MainPresenter from it on each call and assigns it through
 * injectMPresenter.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeStatisticsActivity_MembersInjector implements MembersInjector<ChargeStatisticsActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public ChargeStatisticsActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChargeStatisticsActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new ChargeStatisticsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChargeStatisticsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ChargeStatisticsActivity instance,
      MainPresenter mPresenter) {
    // This is a direct assignment, which works because mPresenter is package-private and this
    // class sits in the same package.
    instance.mPresenter = mPresenter;
  }
}
