/*
 * Injector in Dagger's MembersInjector form for MainActivity: a component gets it from create with
 * a presenter provider and then hands each activity instance to injectMembers, which writes the
 * field directly, so mPresenter must stay visible to this package.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainActivity.mPresenter. The presenter is fetched from the provider each time
 * injectMembers runs.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * A plain field write with no null check; whatever presenter is passed, null included, is stored
   * as is.
   */
  public static void injectMPresenter(MainActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
