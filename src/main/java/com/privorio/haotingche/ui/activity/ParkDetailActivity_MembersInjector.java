/*
 * Fills ParkDetailActivity's package-private mainPresenter field. create wraps a Provider, and
 * each injectMembers call takes one MainPresenter from it and assigns it through
 * injectMainPresenter, so this type must stay in the activity's package.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkDetailActivity_MembersInjector implements MembersInjector<ParkDetailActivity> {
  private final Provider<MainPresenter> mainPresenterProvider;

  public ParkDetailActivity_MembersInjector(Provider<MainPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<ParkDetailActivity> create(
      Provider<MainPresenter> mainPresenterProvider) {
    return new ParkDetailActivity_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(ParkDetailActivity instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(ParkDetailActivity instance, MainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
