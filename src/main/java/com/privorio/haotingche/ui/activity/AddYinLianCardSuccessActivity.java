/*
 * Final screen of the card-adding flow. Its next-step button opens MyMoneyPacketActivity and
 * closes this screen with a fade. The click is an RxView stream, throttled to one tap every two
 * seconds and registered through addDisposable.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class AddYinLianCardSuccessActivity extends BaseActivity {
    private TextView tv_next_step;//下一步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_yinlian_card_success);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_next_step = findViewById(R.id.tv_next_step);
    }

    @Override
    public void initListener() {
        tv_next_step.setOnClickListener(this);
        // RxView.clicks replaces the listener set on the line above. Subscribing on the main
        // thread keeps the listener installation on the UI thread.
        addDisposable(RxView.clicks(tv_next_step)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    intentActivity(AddYinLianCardSuccessActivity.this, MyMoneyPacketActivity.class);
                    // Finishing right after the start call removes this success screen from the
                    // back stack, so back from the wallet skips it.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出效果
                }));
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }
}
