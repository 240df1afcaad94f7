/*
 * Dagger members injector for LiveDetailActivity: it holds a Provider of MainPresenter and, for
 * each injectMembers call, gets one instance and assigns it straight to the activity's
 * package-visible mPresenter field.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveDetailActivity_MembersInjector implements MembersInjector<LiveDetailActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public LiveDetailActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LiveDetailActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new LiveDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LiveDetailActivity instance) {
    // One get() call per injection; the provider's scope decides whether the instance is shared.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LiveDetailActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
