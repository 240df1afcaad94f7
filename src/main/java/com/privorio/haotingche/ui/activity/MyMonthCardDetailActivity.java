/*
 * Static month-card detail screen: it sets the title bar text and closes when the back arrow is
 * tapped.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;

public class MyMonthCardDetailActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mymonthcard_detail);
        // The immersive status bar is applied after setContentView, so the whole content view is
        // in place by then.
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        // The title and back arrow are hidden in the shared layout until this screen makes them
        // visible.
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_my_month_card));
    }

    @Override
    public void processClick(View v) {
        // The back arrow is the only view registered in initListener, so every other id falls
        // through and nothing happens.
        switch (v.getId()){
            case R.id.iv_arrow:
                finish();
                break;
        }
    }
}
