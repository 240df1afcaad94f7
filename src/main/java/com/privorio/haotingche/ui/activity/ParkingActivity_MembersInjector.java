/*
 * Fills ParkingActivity's injected presenter field. On each injectMembers call it takes a value
 * from the provider and passes it to injectMPresenter, which assigns the field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingActivity_MembersInjector implements MembersInjector<ParkingActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public ParkingActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ParkingActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new ParkingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ParkingActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ParkingActivity instance, MainPresenter mPresenter) {
    // This direct assignment needs the activity's mPresenter field to be visible within the
    // package.
    instance.mPresenter = mPresenter;
  }
}
