/*
 * Dagger members injector that sets MyMoneyPacketActivity.mPresenter with a MainPresenter taken
 * from the given Provider.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMoneyPacketActivity_MembersInjector implements MembersInjector<MyMoneyPacketActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public MyMoneyPacketActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyMoneyPacketActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new MyMoneyPacketActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyMoneyPacketActivity instance) {
    // A new get() happens on each injectMembers call; whether it returns a shared instance depends
    // on the provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MyMoneyPacketActivity instance, MainPresenter mPresenter) {
    // A direct field write works here because mPresenter is package-private and this class is in
    // the same package.
    instance.mPresenter = mPresenter;
  }
}
