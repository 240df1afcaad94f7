/*
 * Dagger members injector for SMSActivity: injectMembers takes one MainPresenter from the provider
 * on each call and writes it into the package-visible mPresenter field.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SMSActivity_MembersInjector implements MembersInjector<SMSActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public SMSActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SMSActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new SMSActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SMSActivity instance) {
    // The provider is queried on every injection, so each activity instance gets whatever instance
    // the provider supplies.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SMSActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
