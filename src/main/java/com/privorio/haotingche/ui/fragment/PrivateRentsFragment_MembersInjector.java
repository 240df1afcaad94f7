/*
 * Sets a PrivateRentsFragment's mPresenter field to a presenter from the Provider given at
 * construction. injectMembers fetches one per call and hands it to the static injectMPresenter,
 * which can also be called directly with a ready presenter.
 */
package com.privorio.haotingche.ui.fragment;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateRentsFragment_MembersInjector implements MembersInjector<PrivateRentsFragment> {
  private final Provider<MainPresenter> mPresenterProvider;

  public PrivateRentsFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateRentsFragment> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new PrivateRentsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateRentsFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PrivateRentsFragment instance, MainPresenter mPresenter) {
    // This is a direct field write from another class, so mPresenter cannot be private.
    instance.mPresenter = mPresenter;
  }
}
