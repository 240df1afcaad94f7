/*
 * Edits the nickname for PersonDescriptionActivity. The save text in the title bar returns the
 * typed nickname with result code 11 under the extra "phone", and the clear icon resets the input.
 * Empty input closes the screen without setting a result, so the caller keeps its current
 * nickname. The back arrow also closes the screen without a result.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Description: 昵称
 */

public class PersonDescriptionChangeNickActivity extends BaseActivity {
    /**--------------------------顶部标题栏---------------------------------------------------------*/
    private TextView tv_top, tv_txt_right;
    private ImageView iv_arrow;
    private EditText et_input_nick;
    private ImageView iv_x_person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_change_nick);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        et_input_nick = findViewById(R.id.et_input_nick);
        tv_txt_right = findViewById(R.id.tv_txt_right);
        tv_txt_right.setVisibility(View.VISIBLE);
        tv_txt_right.setText(getResources().getString(R.string.st_save));
        iv_x_person = findViewById(R.id.iv_x_person);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);//返回键
        fallFocus(et_input_nick);//焦点
        // Save is accepted at most once every two seconds. The screen finishes whether or not a
        // nickname was entered.
        addDisposable(RxView.clicks(tv_txt_right)//保存修改信息
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    String s = et_input_nick.getText().toString();
                    // Only zero-length text is rejected; the text is not trimmed, so a nickname
                    // made only of spaces is returned.
                    if (!TextUtils.isEmpty(s)) {
                        Intent in = new Intent();
                        in.putExtra("phone", s);
                        // Result code 11 is the value the profile screen checks for; it reads the
                        // nickname back from the "phone" extra.
                        setResult(11, in);
                    }
                    finish();
                }));
        // The clear icon sets the field to the st_null string resource instead of leaving the
        // screen.
        addDisposable(RxView.clicks(iv_x_person)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> et_input_nick.setText(getResources().getString(R.string.st_null))));

    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_person_descriptio));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            default:
                break;
        }
    }
}
