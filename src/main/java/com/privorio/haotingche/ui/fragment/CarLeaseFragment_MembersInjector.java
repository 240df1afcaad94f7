/*
 * Dagger members injector for CarLeaseFragment. It keeps the MainPresenter provider it is built
 * with; each injectMembers call asks that provider for a presenter and writes it into the
 * fragment's public mMainPresenter field, which is why that field cannot be private.
 */
package com.privorio.haotingche.ui.fragment;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarLeaseFragment_MembersInjector implements MembersInjector<CarLeaseFragment> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public CarLeaseFragment_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<CarLeaseFragment> create(Provider<MainPresenter> mMainPresenterProvider) {
    return new CarLeaseFragment_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(CarLeaseFragment instance) {
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(CarLeaseFragment instance, MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
