/*
 * Screen where the user enters the existing payment password in a SecuritySixCodeView. When the
 * view reports that input is complete, the entry is cleared, the keyboard is hidden and
 * SettingPayPasswordActivity opens with a fade transition. The back arrow finishes the screen,
 * with throttled clicks.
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

public class OringinalPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_person;
    private TextView tv_description;
    private Button btn_addcar;
    private SecuritySixCodeView scv_edittext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pay_password);
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setText("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801");
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_person = findViewById(R.id.tv_person);
        tv_description = findViewById(R.id.tv_description);
        btn_addcar = findViewById(R.id.btn_addcar);
        scv_edittext = findViewById(R.id.scv_edittext);
        // The shared layout's add button and description text are hidden on this screen.
        btn_addcar.setVisibility(View.GONE);
        tv_description.setVisibility(View.GONE);
        // The prompt above the code view comes from the st_oringnal_password string.
        tv_person.setText(getResources().getString(R.string.st_oringnal_password));
    }

    @Override
    public void initListener() {
        //返回
        addDisposable(RxView.clicks(iv_arrow)
                //两秒之内只能发送一次请求
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(avoid -> {
                    // Because of the throttle, repeated taps within two seconds lead to a single
                    // finish call.
                    finish();
                }));
        // inputComplete does all the work of this screen. deleteContent is left empty, so
        // deletions need no handling here.
        scv_edittext.setInputCompleteListener(new SecuritySixCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                //清空密码
                scv_edittext.clearEditText();
                //关闭输入框
                hideInputMethod();
                // Opens the next step only after the entry is cleared and the keyboard is hidden,
                // so the code view is empty if the user comes back.
                intentActivity(OringinalPasswordActivity.this,SettingPayPasswordActivity.class);
                //淡入淡出切换动画
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);// fade
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        fallFocus(scv_edittext.editText);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }
}
