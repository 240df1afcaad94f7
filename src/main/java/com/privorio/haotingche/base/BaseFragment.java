/*
 * Base for the app's fragments: it keeps the host activity from onAttach, builds the view through
 * initView and runs initListener and initData inside onCreateView, and collects RxJava
 * subscriptions that are cleared in onDestroy.
 */
package com.privorio.haotingche.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类: onCreateView 里依次调用 initView、initListener、initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * onAttach casts the context, so a host that is not an Activity throws a ClassCastException.
     */
    protected Activity mContext;
    private CompositeDisposable mCompositeDisposable;

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initListener and initData run before onCreateView returns, while getView() is still
        // null, so they have to use views that initView stored in fields.
        View view = initView(inflater, container, savedInstanceState);
        initListener();
        initData();
        return view;
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void intentActivity(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared in onDestroy, not in onDestroyView, so they outlive the
        // fragment's view while the fragment itself stays.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }
}
