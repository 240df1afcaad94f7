/*
 * Dagger injector that fills PrivateParkContentActivity's mMainPresenter field. create wraps a
 * provider, and injectMembers asks that provider for a MainPresenter and assigns it through the
 * static injectMMainPresenter.
 */
package com.privorio.haotingche.ui.activity.privatepark;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateParkContentActivity_MembersInjector implements MembersInjector<PrivateParkContentActivity> {
    private final Provider<MainPresenter> mMainPresenterProvider;

    public PrivateParkContentActivity_MembersInjector(Provider<MainPresenter> mMainPresenterProvider) {
        this.mMainPresenterProvider = mMainPresenterProvider;
    }

    public static MembersInjector<PrivateParkContentActivity> create(Provider<MainPresenter> mMainPresenterProvider) {
        return new PrivateParkContentActivity_MembersInjector(mMainPresenterProvider);
    }

    @Override
    public void injectMembers(PrivateParkContentActivity instance) {
        // A new get() runs on every injection, so whether activities share one presenter depends
        // on the provider's scope, not on this class.
        injectMMainPresenter(instance, mMainPresenterProvider.get());
    }

    public static void injectMMainPresenter(PrivateParkContentActivity instance, MainPresenter mMainPresenter) {
        instance.mMainPresenter = mMainPresenter;
    }
}
