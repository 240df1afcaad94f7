/*
 * Dagger members injector for CarPublicActivity. create wraps a Provider of MainPresenter. Each
 * injectMembers call takes one presenter from the provider and writes it into the activity's
 * package-visible mPresenter field through injectMPresenter.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarPublicActivity_MembersInjector
    implements MembersInjector<CarPublicActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public CarPublicActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CarPublicActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new CarPublicActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CarPublicActivity instance) {
    // Whether each get returns a new presenter or a shared one depends on the provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CarPublicActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
