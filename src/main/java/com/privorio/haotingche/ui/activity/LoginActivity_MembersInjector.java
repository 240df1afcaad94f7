/*
 * Writes a Dagger-provided MainPresenter into LoginActivity.mMainPresenter: injectMembers takes
 * one instance from the Provider on each call and passes it to injectMMainPresenter, which assigns
 * the public field directly.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

    private final Provider<MainPresenter> mMainPresenterProvider;

    public LoginActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
        this.mMainPresenterProvider = mMainPresenterProvider;
    }

    public static MembersInjector<LoginActivity> create(Provider<MainPresenter> mMainPresenterProvider) {
        return new LoginActivity_MembersInjector(mMainPresenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        injectMMainPresenter(instance, mMainPresenterProvider.get());
    }

    /**
     * Static, so a caller holding a presenter can set the field without going through the
     * Provider.
     */
    public static void injectMMainPresenter(LoginActivity instance, MainPresenter mMainPresenter) {
        instance.mMainPresenter = mMainPresenter;
    }
}
