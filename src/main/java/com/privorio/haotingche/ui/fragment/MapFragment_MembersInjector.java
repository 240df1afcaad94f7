/*
 * Dagger members injector for MapFragment: it keeps a Provider of MainPresenter, and each
 * injectMembers call takes one instance from that provider and stores it in the fragment's
 * mPresenter through injectMPresenter.
 */
package com.privorio.haotingche.ui.fragment;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MainPresenter> mPresenterProvider;

  public MapFragment_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<MainPresenter> mPresenterProvider) {
    return new MapFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MapFragment instance, MainPresenter mPresenter) {
    // A plain field write, so mPresenter must stay non-private and reachable from this package.
    instance.mPresenter = mPresenter;
  }
}
