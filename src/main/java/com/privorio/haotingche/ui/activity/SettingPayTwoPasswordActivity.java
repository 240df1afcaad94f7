/*
 * Second step of setting the pay password, on the same layout relabelled to ask for the code
 * again, with a next-step button. The button's enabled state follows whether the code view holds
 * content, fed by both its delete callback and its empty-state callback. A throttled tap on the
 * button clears the code and opens SettingActivity with a fade. The back arrow closes through the
 * same 2-second throttle.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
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

public class SettingPayTwoPasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_arrow;
    private TextView tv_top, tv_person, tv_description;
    private SecuritySixCodeView scv_edittext;
    private Button btn_addcar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pay_password);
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
        tv_person = findViewById(R.id.tv_person);
        tv_description = findViewById(R.id.tv_description);
        tv_person.setText(getResources().getString(R.string.st_input_again));
        // The description is hidden and the button relabelled; unlike the first step, the button
        // stays visible.
        tv_description.setVisibility(View.GONE);
        btn_addcar.setText(getResources().getString(R.string.st_next_step));
    }

    @Override
    public void initListener() {
        // Same 2-second back-arrow throttle as the first step.
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> finish()));
        scv_edittext.setInputCompleteListener(new SecuritySixCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Complete input only hides the keyboard here; moving on needs the button.
                hideInputMethod();
            }

            @Override
            public void deleteContent(boolean isDelete) {
                // After a delete, the button stays enabled only while some content remains. For
                // example, deleting the last digit disables it.
                if (!TextUtils.isEmpty(scv_edittext.getEditContent())) {
                    btn_addcar.setEnabled(true);
                } else {
                    btn_addcar.setEnabled(false);
                }
            }
        });
        // A second path to the same enabled state, driven by the view's own empty report.
        scv_edittext.setIsEmptyInterface(new SecuritySixCodeView.isEmptyInterface() {
            @Override
            public void isEmpty(boolean isEmpty) {
                if (isEmpty) {
                    btn_addcar.setEnabled(false);
                } else {
                    btn_addcar.setEnabled(true);
                }
            }
        });
        //进入对话框时强制弹出输入框
        fallFocus(scv_edittext.editText);
        // 解决快速点击
        addDisposable(RxView.clicks(btn_addcar).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            // The code is cleared before SettingActivity opens, so this field is empty if the user
            // returns.
            scv_edittext.clearEditText();
            intentActivity(SettingPayTwoPasswordActivity.this, SettingActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }));
    }

    @Override
    public void processClick(View v) {
    }

    @Override
    public void initData() {
    }
}
