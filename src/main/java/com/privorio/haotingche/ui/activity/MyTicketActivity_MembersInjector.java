/*
 * Dagger members injector that fills MyTicketActivity's mPresenter field from a provider.
 * injectMembers asks the provider for a presenter on each call and hands it to the static
 * injectMPresenter, which writes the field directly. This works because the field is
 * package-private and this class is in the same package.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTicketActivity_MembersInjector implements MembersInjector<MyTicketActivity> {
    private final Provider<MainPresenter> mPresenterProvider;

    public MyTicketActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MyTicketActivity> create(Provider<MainPresenter> mPresenterProvider) {
        return new MyTicketActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MyTicketActivity instance) {
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(MyTicketActivity instance, MainPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
