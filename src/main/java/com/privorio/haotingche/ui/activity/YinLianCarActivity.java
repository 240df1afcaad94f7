/*
 * Shows a titled screen with a back arrow and an add-card row. Tapping the row opens
 * TrustNameActivity with a fade in and fade out, and the arrow finishes the activity through a
 * throttled click stream.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class YinLianCarActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private RelativeLayout rl_add_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_yinlian_card);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top=findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow=findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        rl_add_card=findViewById(R.id.rl_add_card);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        rl_add_card.setOnClickListener(this);
        // RxView.clicks installs its own click listener when subscribed, replacing the one set
        // just above, so back taps reach only this stream and never processClick. throttleFirst
        // passes the first tap and drops the rest for two seconds, so a double tap calls finish
        // once. The subscription is handed to addDisposable.
        addDisposable(RxView.clicks(iv_arrow)
                //两秒钟之内只取第一个点击事件，防抖操作
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((Object o) -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.yinlian_card));
    }

    @Override
    public void processClick(View v) {
        // Only the add-card row is handled here; back taps go through the throttled stream
        // instead.
        switch (v.getId()){
            case R.id.rl_add_card:
                intentActivity(YinLianCarActivity.this,TrustNameActivity.class);
                // Called right after the start call so that this transition uses the fade
                // animations.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

                break;
        }

    }
}
