/*
 * Dagger members injector that sets AlipayCashActivity.mPresenter from a Provider<MainPresenter>.
 * Dagger calls injectMembers, and the static injectMPresenter does the field write.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlipayCashActivity_MembersInjector implements MembersInjector<AlipayCashActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public AlipayCashActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AlipayCashActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new AlipayCashActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AlipayCashActivity instance) {
    // Calls get() once for each injection. Whether instances are shared depends on how the
    // provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      AlipayCashActivity instance, MainPresenter mPresenter) {
    // A direct field write, which is why the activity's field cannot be private.
    instance.mPresenter = mPresenter;
  }
}
