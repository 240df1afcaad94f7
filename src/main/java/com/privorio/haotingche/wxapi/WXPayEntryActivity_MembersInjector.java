/*
 * Fills the injected MainPresenter field of WXPayEntryActivity for Dagger. create wraps a
 * Provider, and injectMembers asks it for an instance at injection time and passes it to
 * injectMMainPresenter, which assigns the field directly.
 */
package com.privorio.haotingche.wxapi;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WXPayEntryActivity_MembersInjector implements MembersInjector<WXPayEntryActivity> {
  private final Provider<MainPresenter> mMainPresenterProvider;

  public WXPayEntryActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
    this.mMainPresenterProvider = mMainPresenterProvider;
  }

  public static MembersInjector<WXPayEntryActivity> create(
      Provider<MainPresenter> mMainPresenterProvider) {
    return new WXPayEntryActivity_MembersInjector(mMainPresenterProvider);
  }

  @Override
  public void injectMembers(WXPayEntryActivity instance) {
    injectMMainPresenter(instance, mMainPresenterProvider.get());
  }

  public static void injectMMainPresenter(
      WXPayEntryActivity instance, MainPresenter mMainPresenter) {
    // Plain field assignment from another class, so mMainPresenter must not be private.
    instance.mMainPresenter = mMainPresenter;
  }
}
