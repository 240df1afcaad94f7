/*
 * Base for the app's screens: it adds each activity to AppManager in onCreate and removes it in
 * onDestroy, runs the init hooks as soon as setContentView(int) is called, sends every onClick to
 * processClick, and keeps RxJava subscriptions that are cleared on destroy. A subclass has to call
 * setContentView(int) after super.onCreate, because the hooks run inside that call; the other
 * setContentView overloads do not run them.
 */
package com.privorio.haotingche.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.privorio.haotingche.utils.AppManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有页面的基类: setContentView 之后依次调用 initView、initListener、initData;
 * 点击事件统一交给 processClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created on the first addDisposable call and left null for screens that never subscribe.
     */
    private CompositeDisposable mCompositeDisposable;

    protected abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void processClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The hooks run after the layout is inflated so that initView can find its views.
        // initListener runs next, once those views exist, and initData runs last so that listeners
        // are in place before data arrives.
        super.setContentView(layoutResID);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Subclasses pass this activity as the click listener and handle every click in
        // processClick by view id.
        processClick(v);
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            // clear() disposes everything added so far but leaves the container usable, so
            // addDisposable still works after clearDisposable.
            mCompositeDisposable.clear();
        }
    }

    //隐藏软键盘
    public void hideInputMethod() {
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //输入框失去焦点时隐藏软键盘
    public void fallFocus(EditText editText) {
        // This replaces any focus listener already on the EditText.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideInputMethod();
            }
        });
    }

    public void intentActivity(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }

    public void intentActivity(Activity from, Bundle extras, Class<?> to) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cleared before the activity leaves AppManager and before
        // super.onDestroy, so pending results stop reaching this activity.
        clearDisposable();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
