/*
 * Injects a MainPresenter into PersonOpenBlueTooth: each injectMembers call takes a presenter from
 * the provider and writes it into the activity's package-private mPresenter field through
 * injectMPresenter, which can also be called directly with a presenter already held.
 */
package com.privorio.haotingche.ui.activity.person;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonOpenBlueTooth_MembersInjector implements MembersInjector<PersonOpenBlueTooth> {
  private final Provider<MainPresenter> mPresenterProvider;

  public PersonOpenBlueTooth_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PersonOpenBlueTooth> create(
      Provider<MainPresenter> mPresenterProvider) {
    return new PersonOpenBlueTooth_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PersonOpenBlueTooth instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PersonOpenBlueTooth instance, MainPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
