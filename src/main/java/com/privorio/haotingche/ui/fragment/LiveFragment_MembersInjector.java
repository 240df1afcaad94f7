/*
 * Dagger members injector for LiveFragment: it keeps a Provider of MainPresenter, and each
 * injectMembers call takes one instance from that provider and stores it in the fragment's
 * mPresenter through injectMPresenter.
 */
package com.privorio.haotingche.ui.fragment;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  private final Provider<MainPresenter> mPresenterProvider;

  public LiveFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LiveFragment> create(Provider<MainPresenter> mPresenterProvider) {
    return new LiveFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LiveFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LiveFragment instance, MainPresenter mPresenter) {
    // A plain field write, so mPresenter must stay non-private and reachable from this package.
    instance.mPresenter = mPresenter;
  }
}
