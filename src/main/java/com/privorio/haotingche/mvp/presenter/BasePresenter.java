/*
 * Holds two injected view references of the same type parameter and hands them to subclasses
 * through protected getters.
 */
package com.privorio.haotingche.mvp.presenter;

import com.privorio.haotingche.mvp.view.BaseView;

import javax.inject.Inject;

/**
 * Base presenter class
 */
public class BasePresenter<V extends BaseView> {
    //Injection view
    @Inject protected V mView;
    @Inject protected V mPersonView;


    protected V getView() {
        return mView;
    }

    protected V getPersonView() {
        return mPersonView;
    }
}
