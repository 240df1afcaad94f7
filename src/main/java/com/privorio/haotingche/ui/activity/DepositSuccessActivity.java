/*
 * Withdrawal result screen. It has a title, a back arrow and a "完成" button in the title bar, and
 * both the arrow and the button close it.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;

/**
 * 提现
 */
public class DepositSuccessActivity extends BaseActivity {

    private ImageView iv_arrow;
    private TextView tv_top;
    private TextView tv_cancel;

    private LinearLayout ll_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_success);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_cancel = findViewById(R.id.tv_cancel);

        ll_search = findViewById(R.id.ll_search);

        // Both title-bar views are turned on here; tv_cancel then acts as the done button.
        tv_cancel.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.VISIBLE);

    }

    @Override
    public void initListener() {
        tv_cancel.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("提现详情");
        tv_cancel.setText("完成");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_arrow:
            // Both ids only close the screen. DepositActivity closed itself before opening this
            // one, so the screen below it comes back.
            case R.id.tv_cancel:{
                finish();
                break;
            }
            default:
                break;
        }
    }

}
