/*
 * Shows the first step of changing the pay password, reusing the ID-card entry layout with the
 * title and back arrow made visible. Taps reach two throttled RxView streams set up in initData:
 * the next-step text opens SettingPayPasswordActivity with a fade, and the arrow closes the
 * screen.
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

/**
 * 更换支付密码界面
 */
public class ChangePayPasswordActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_next_step;
    private EditText et_input_idcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with ID-card authentication, which is why the input here is looked
        // up as et_input_idcard.
        setContentView(R.layout.fragment_auth_id_card);
        initView();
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
        et_input_idcard = findViewById(R.id.et_input_idcard);
    }

    /**
     * Nothing is done here; the actions for both views live in the RxView subscriptions in
     * initData.
     */
    @Override
    public void processClick(View v) {

    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.change_pay_password));

        // throttleFirst passes the first tap and drops any others within the next 2 seconds, so a
        // quick double tap opens only one next screen.
        addDisposable(RxView.clicks(tv_next_step)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    //跳转设置支付密码界面
                    intentActivity(this, SettingPayPasswordActivity.class);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }));
        addDisposable(RxView.clicks(iv_arrow)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> finish()));
        fallFocus(et_input_idcard);
    }
}
