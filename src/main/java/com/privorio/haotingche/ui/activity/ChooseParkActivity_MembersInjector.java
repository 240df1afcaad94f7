/*
 * Sets ChooseParkActivity.mPresenter from a Provider for Dagger. injectMembers asks the provider
 * for a presenter on each call and assigns it directly to the package-private field.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseParkActivity_MembersInjector implements MembersInjector<ChooseParkActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public ChooseParkActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChooseParkActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new ChooseParkActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChooseParkActivity instance) {
    // Whether repeated injections share one presenter depends on the provider's scope, not on this
    // class.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ChooseParkActivity instance, MainPresenter mPresenter) {
    // This direct assignment works only because the injector and the activity share a package and
    // the field is not private.
    instance.mPresenter = mPresenter;
  }
}
