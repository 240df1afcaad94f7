/*
 * Sets AboutUsActivity's presenter field from a Provider: injectMembers takes one MainPresenter
 * per call and hands it to injectMPresenter, which writes the field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsActivity_MembersInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public AboutUsActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AboutUsActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new AboutUsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(AboutUsActivity instance, MainPresenter mPresenter) {
    // Assigning from another class in the package requires mPresenter to be at least
    // package-visible, not private.
    instance.mPresenter = mPresenter;
  }
}
