/*
 * Static screen that shows the activity_developing layout under an immersive status bar applied
 * through UltimateBar, titles the top bar with the app name, and closes when the back arrow is
 * tapped.
 */
package com.privorio.haotingche.ui.activity.personopen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;

public class OpenDevelopingActivity extends BaseActivity {
    private ImageView iv_arrow;
    private TextView  tv_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developing);
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_top.setText(getResources().getString(R.string.app_name));
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Only the back arrow is registered for clicks, so finish() is the single action and any other
     * id falls through.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }
}
