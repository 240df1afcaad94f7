/*
 * Sets UpgradeService's presenter field from a Provider: injectMembers takes one MainPresenter per
 * call and hands it to injectMPresenter, which writes the field directly.
 */
package com.privorio.haotingche.service;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeService_MembersInjector implements MembersInjector<UpgradeService> {
  private final Provider<MainPresenter> mPresenterProvider;

  public UpgradeService_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UpgradeService> create(Provider<MainPresenter> mPresenterProvider) {
    return new UpgradeService_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UpgradeService instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(UpgradeService instance, MainPresenter mPresenter) {
    // Assigning from another class in the package requires mPresenter to be at least
    // package-visible, not private.
    instance.mPresenter = mPresenter;
  }
}
