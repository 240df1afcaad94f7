/*
 * Dagger members injector for PersonDescriptionActivity. It holds a Provider of MainPresenter, and
 * on each injectMembers call it takes a presenter from the provider and writes it into the
 * activity's package-visible mainPresenter field. The static helpers let a component create the
 * injector or set the field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonDescriptionActivity_MembersInjector
    implements MembersInjector<PersonDescriptionActivity> {
  private final Provider<MainPresenter> mainPresenterProvider;

  public PersonDescriptionActivity_MembersInjector(Provider<MainPresenter> mainPresenterProvider) {
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public static MembersInjector<PersonDescriptionActivity> create(
      Provider<MainPresenter> mainPresenterProvider) {
    return new PersonDescriptionActivity_MembersInjector(mainPresenterProvider);
  }

  @Override
  public void injectMembers(PersonDescriptionActivity instance) {
    injectMainPresenter(instance, mainPresenterProvider.get());
  }

  public static void injectMainPresenter(
      PersonDescriptionActivity instance, MainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }
}
