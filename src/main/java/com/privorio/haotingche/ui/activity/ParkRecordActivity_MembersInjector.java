/*
 * Fills ParkRecordActivity's injected presenter field. On each injectMembers call it takes a value
 * from the provider and hands it to injectMPresenter, which writes the field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParkRecordActivity_MembersInjector implements MembersInjector<ParkRecordActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public ParkRecordActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ParkRecordActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new ParkRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ParkRecordActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ParkRecordActivity instance, MainPresenter mPresenter) {
    // This direct write needs mPresenter to be visible within the package, which is why the
    // activity's field is not private.
    instance.mPresenter = mPresenter;
  }
}
