package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GateSettingActivity_MembersInjector implements MembersInjector<GateSettingActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public GateSettingActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GateSettingActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new GateSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GateSettingActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(GateSettingActivity instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
