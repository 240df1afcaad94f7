/*
 * First step of setting a six-digit pay password. When the SecuritySixCodeView reports complete
 * input, the screen clears it, hides the keyboard and opens SettingPayTwoPasswordActivity with a
 * fade. The back arrow closes the screen through a 2-second throttle, and the keyboard is raised
 * for the code field on entry.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.ui.view.SecuritySixCodeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SettingPayPasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_arrow;
    private TextView tv_top;
    private SecuritySixCodeView scv_edittext;
    private Button btn_addcar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pay_password);
        // initView is called here, after setContentView, because findViewById needs the layout in
        // place.
        initView();
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setText("设置支付密码");
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);
        scv_edittext = findViewById(R.id.scv_edittext);
        btn_addcar = findViewById(R.id.btn_addcar);
        // The shared layout's button is hidden here, so only complete input moves the user on.
        btn_addcar.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        //解决快速点击
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> finish()));
        scv_edittext.setInputCompleteListener(new SecuritySixCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Clearing before leaving means the field is empty when the user comes back.
                scv_edittext.clearEditText();
                hideInputMethod();
                intentActivity(SettingPayPasswordActivity.this, SettingPayTwoPasswordActivity.class);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        //进入对话框时强制弹出输入框
        fallFocus(scv_edittext.editText);
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initData() {
    }
}
