/*
 * Injects a MainPresenter into PrivateParkCompileActivity: create wraps a provider, and each
 * injectMembers call takes a presenter from it and assigns the activity's package-private
 * mainPresenter field through injectMainPresenter, which callers may also use directly with a
 * presenter they already hold.
 */
package com.privorio.haotingche.ui.activity.privatepark;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateParkCompileActivity_MembersInjector
    implements MembersInjector<PrivateParkCompileActivity> {
  private final Provider<MainPresenter> mainPresenterProvider;

  public PrivateParkCompileActivity_MembersInjector(Provider<MainPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<PrivateParkCompileActivity> create(
      Provider<MainPresenter> mainPresenterProvider) {
    return new PrivateParkCompileActivity_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(PrivateParkCompileActivity instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(
      PrivateParkCompileActivity instance, MainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
