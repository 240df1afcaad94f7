/*
 * Dagger members injector that sets MyMonthCardActivity.mPresenter with a MainPresenter from the
 * given Provider.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMonthCardActivity_MembersInjector implements MembersInjector<MyMonthCardActivity> {
  private final Provider<MainPresenter> mPresenterProvider;

  public MyMonthCardActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyMonthCardActivity> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new MyMonthCardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyMonthCardActivity instance) {
    // The injection is done by injectMPresenter below, so code outside this injector can also set
    // the field by calling that static method directly.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MyMonthCardActivity instance, MainPresenter mPresenter) {
    // Assigning the field directly works because mPresenter is package-private and this class
    // shares its package.
    instance.mPresenter = mPresenter;
  }
}
