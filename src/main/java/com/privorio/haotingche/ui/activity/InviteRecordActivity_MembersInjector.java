/*
 * Dagger members injector for InviteRecordActivity: it keeps a Provider of MainPresenter and, in
 * injectMembers, takes one instance from it and writes it directly into the activity's
 * package-visible mPresenter field.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteRecordActivity_MembersInjector implements MembersInjector<InviteRecordActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public InviteRecordActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InviteRecordActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new InviteRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InviteRecordActivity instance) {
    // Calls get() once per injection; whether that gives a new presenter depends on how the
    // provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(InviteRecordActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
