/*
 * Injector in Dagger's MembersInjector form for SearchActivity: a component gets it from create
 * with a presenter provider and then hands each activity instance to injectMembers, which writes
 * the field directly, so mPresenter must stay visible to this package.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SearchActivity.mPresenter. The presenter is fetched from the provider each time
 * injectMembers runs.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public SearchActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<MainPresenter> mPresenterProvider) {
    return new SearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SearchActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
