/*
 * Fills the activity's mPresenter field from a Provider<MainPresenter>. injectMembers asks the
 * provider for a presenter on each call and passes it to the static injectMPresenter, which
 * assigns the package-visible field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeeStandardActivity_MembersInjector implements MembersInjector<FeeStandardActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public FeeStandardActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FeeStandardActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new FeeStandardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FeeStandardActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FeeStandardActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
