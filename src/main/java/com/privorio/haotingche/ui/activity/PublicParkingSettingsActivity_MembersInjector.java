/*
 * Sets the activity's mPresenter field from a Provider: each injectMembers call asks the provider
 * for a presenter and assigns it directly to the field.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicParkingSettingsActivity_MembersInjector
    implements MembersInjector<PublicParkingSettingsActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public PublicParkingSettingsActivity_MembersInjector(
      Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PublicParkingSettingsActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new PublicParkingSettingsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PublicParkingSettingsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PublicParkingSettingsActivity instance,
      MainPresenter mPresenter) {
    // This assignment only compiles because mPresenter has package access and both classes share a
    // package; making the field private would break it.
    instance.mPresenter = mPresenter;
  }
}
