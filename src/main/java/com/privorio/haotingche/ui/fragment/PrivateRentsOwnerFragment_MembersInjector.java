/*
 * Copies a MainPresenter from the provider into the fragment's package-visible mPresenter field.
 * injectMembers takes one instance from the provider on each call, and injectMPresenter can also
 * be called directly with a presenter.
 */
package com.privorio.haotingche.ui.fragment;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateRentsOwnerFragment_MembersInjector implements MembersInjector<PrivateRentsOwnerFragment> {
  private final Provider<MainPresenter> mPresenterProvider;

  public PrivateRentsOwnerFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivateRentsOwnerFragment> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new PrivateRentsOwnerFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateRentsOwnerFragment instance) {
    // Each call asks the provider again, so a second injection may assign a different instance.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      PrivateRentsOwnerFragment instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
