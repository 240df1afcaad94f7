/*
 * Shows the phone-number authentication screen with an immersive status bar, a visible title and
 * back arrow, and an input field. The next-step button opens ChangePayPasswordActivity with a
 * fade, and the arrow closes the screen. Both clicks are handled by throttled RxView subscriptions
 * registered through addDisposable, so processClick stays empty.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AuthPhoneNumberVaryActivity extends BaseActivity {
    private TextView tv_top, tv_next_step;
    private ImageView iv_arrow;
    private EditText et_input_content;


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
        et_input_content = findViewById(R.id.et_input_content);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    /**
     * throttleFirst lets the first click through and drops the rest for two seconds. Taps at 0 s,
     * 0.5 s and 2.1 s open the next screen twice, not three times. subscribeOn the main thread is
     * needed because RxView attaches its listener to the view when subscribed, and that must
     * happen on the UI thread.
     */
    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_auth_phone_number));

        //下一步
        addDisposable(RxView.clicks(tv_next_step).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            intentActivity(this, ChangePayPasswordActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }));
        //返回
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            finish();
        }));

        fallFocus(et_input_content);
    }



    @Override
    public void processClick(View v) {

    }


}
