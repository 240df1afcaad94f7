/*
 * Supplies ParkingRecordsActivity's mPresenter field from a Provider. injectMembers asks the
 * provider for a MainPresenter on each call and assigns it through injectMPresenter, which writes
 * the package-private field directly, so this class and the activity must stay in the same
 * package.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkingRecordsActivity_MembersInjector implements MembersInjector<ParkingRecordsActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public ParkingRecordsActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ParkingRecordsActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new ParkingRecordsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ParkingRecordsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ParkingRecordsActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
