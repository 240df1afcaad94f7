/*
 * Phone-verification step of the card-adding flow, with a title, a back arrow and a next-step
 * button. Next-step opens AddYinLianCardSuccessActivity with a fade and keeps this screen on the
 * back stack. The arrow closes the screen. Both actions are RxView click streams throttled to one
 * tap every two seconds and registered through addDisposable. processClick is empty, so the
 * setOnClickListener(this) calls have no effect of their own.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AuthPhoneNumberActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_next_step;//下一步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_auth_phone_number);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_next_step = findViewById(R.id.tv_next_step);
        tv_next_step.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_auth_phone_number));
        // RxView.clicks replaces the listener set on tv_next_step in initView. Any second tap
        // within two seconds is dropped, so only one success screen is opened.
        addDisposable(RxView.clicks(tv_next_step)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    intentActivity(AuthPhoneNumberActivity.this, AddYinLianCardSuccessActivity.class);
                    // Placed right after the start call so the fade applies to that transition.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出效果
                }));
        addDisposable(RxView.clicks(iv_arrow)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Closing here returns to AddYhTwoCarActivity, which the previous step left on
                    // the stack.
                    finish();
                }));
    }

    @Override
    public void processClick(View v) {

    }
}
