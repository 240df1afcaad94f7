/*
 * Dagger members injector for CarOwnerTwoFragment: created with a MainPresenter provider, it
 * fetches a presenter from that provider on every injectMembers call and stores it in the
 * fragment's package-private mMainPresenter field, which it can reach because both classes share a
 * package.
 */
package com.privorio.haotingche.ui.fragment;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarOwnerTwoFragment_MembersInjector implements MembersInjector<CarOwnerTwoFragment> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public CarOwnerTwoFragment_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<CarOwnerTwoFragment> create(Provider<MainPresenter> mMainPresenterProvider) {
    return new CarOwnerTwoFragment_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(CarOwnerTwoFragment instance) {
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(CarOwnerTwoFragment instance, MainPresenter mMainPresenter) {
    instance.mMainPresenter = mMainPresenter;
  }
}
