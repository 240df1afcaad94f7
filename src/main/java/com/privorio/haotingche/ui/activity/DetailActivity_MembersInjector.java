/*
 * Puts the presenter into DetailActivity. injectMembers takes a MainPresenter from the provider
 * given at construction and writes it straight into the activity's mPresenter field.
 */
package com.privorio.haotingche.ui.activity;

import com.privorio.haotingche.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
    private final Provider<MainPresenter> mPresenterProvider;

    public DetailActivity_MembersInjector(Provider<MainPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<DetailActivity> create(Provider<MainPresenter> mPresenterProvider) {
        return new DetailActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(DetailActivity instance) {
        // The provider is called on each injection, so whether activities share one presenter
        // depends on that provider.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(DetailActivity instance, MainPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
