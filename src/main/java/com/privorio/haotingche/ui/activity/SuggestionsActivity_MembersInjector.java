/*
 * Dagger members injector that fills SuggestionsActivity's presenter field. create wraps a
 * presenter provider, and injectMembers takes one presenter from it and stores it through
 * injectMPresenter, which writes the package-visible field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestionsActivity_MembersInjector implements MembersInjector<SuggestionsActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public SuggestionsActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SuggestionsActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new SuggestionsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SuggestionsActivity instance) {
    // The provider is asked again on every call, so whether activities share one presenter depends
    // on how the provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SuggestionsActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
