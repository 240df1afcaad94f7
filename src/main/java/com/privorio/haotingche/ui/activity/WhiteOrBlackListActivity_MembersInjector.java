/*
 * Fills the activity's package-visible mPresenter field from a Provider of the presenter. Each
 * injectMembers call takes a new value from the provider, so whether instances are shared depends
 * on how that provider is bound.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhiteOrBlackListActivity_MembersInjector implements MembersInjector<WhiteOrBlackListActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public WhiteOrBlackListActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WhiteOrBlackListActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new WhiteOrBlackListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WhiteOrBlackListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so it must not be private.
   */
  public static void injectMPresenter(WhiteOrBlackListActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
