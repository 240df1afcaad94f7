/*
 * Fills both view fields of a BasePresenter from one view provider, calling get() once per field.
 * The static helpers let other injectors set each field directly.
 */
package com.privorio.haotingche.mvp.presenter;

import com.privorio.haotingche.mvp.view.BaseView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<V extends BaseView> implements MembersInjector<BasePresenter<V>> {
  private final Provider<V> viewProvider;

  public BasePresenter_MembersInjector(Provider<V> viewProvider) {  
    this.viewProvider = viewProvider;
  }

  public static <V extends BaseView> MembersInjector<BasePresenter<V>> create(Provider<V> viewProvider) {  
    return new BasePresenter_MembersInjector<V>(viewProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V> instance) {
    // Each field takes its own get() call, so whether both fields end up holding the same view
    // depends on the provider.
    injectMView(instance, viewProvider.get());
    injectMPersonView(instance, viewProvider.get());
  }

  public static <V extends BaseView> void injectMView(BasePresenter<V> instance, V mView) {  
    instance.mView = mView;
  }

  public static <V extends BaseView> void injectMPersonView(BasePresenter<V> instance, V mPersonView) {  
    instance.mPersonView = mPersonView;
  }
}
