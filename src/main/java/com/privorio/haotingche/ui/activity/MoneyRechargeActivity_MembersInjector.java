/*
 * Sets MoneyRechargeActivity's mMainPresenter from a Provider. create wraps the provider, and each
 * injectMembers call takes a get() result and assigns it through the static injectMMainPresenter,
 * which can also be called directly with a ready presenter.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoneyRechargeActivity_MembersInjector implements MembersInjector<MoneyRechargeActivity> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public MoneyRechargeActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<MoneyRechargeActivity> create(
      Provider<MainPresenter> mMainPresenterProvider) {
    return new MoneyRechargeActivity_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(MoneyRechargeActivity instance) {
    // get() is called on each injection, so whether activities share one presenter depends on the
    // provider.
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(MoneyRechargeActivity instance,
      MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
