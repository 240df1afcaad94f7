/*
 * Admin menu screen that lists the entries from PersonInfoData.getAdministratorsData in a vertical
 * RecyclerView. A tapped row opens one of four settings or report screens, picked by its position,
 * with a fade. Taps are accepted only when TimeClickUtils.isFastClick() returns true. The back
 * arrow is the only view routed to processClick, which closes the screen.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.AdministratorsAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;

import java.util.List;

public class AdministratorsActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_log_back;//左上角返回
    private RecyclerView mRecyclerView;
    private boolean phone_protect_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrators);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.administrators));
        // Row order comes from this list, and onItemClick relies on it: position 0 must be public
        // parking settings and 3 charge statistics.
        List<Person> personData = PersonInfoData.getAdministratorsData();
        final AdministratorsAdapter administratorsAdapter = new AdministratorsAdapter(R.layout.item_administrators, personData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // dp2px(0f) gives 0 px at any screen density, so the decoration adds no gap between rows.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceFirstSecondItemDecoration(FontSizeUtil.dp2px(0f, this)));
        mRecyclerView.setAdapter(administratorsAdapter);
        administratorsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When isFastClick() returns false, the tap is dropped with no feedback.
                if (TimeClickUtils.isFastClick()) {
                    // Only positions 0 to 3 are handled. A longer list would have rows that do
                    // nothing when tapped, and a row moved in the data would open the wrong
                    // screen.
                    switch (position) {
                        case 0://公共停车场设置
                            intentActivity(AdministratorsActivity.this, PublicParkingSettingsActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出效果
                            break;
                        case 1://计费标准设置
                            intentActivity(AdministratorsActivity.this, FeeStandardActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出效果
                            break;
                        case 2://停车记录
                            intentActivity(AdministratorsActivity.this, ParkingRecordsActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出效果
                            break;
                        case 3://收费统计
                            intentActivity(AdministratorsActivity.this, ChargeStatisticsActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出效果
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void processClick(View v) {
        // iv_arrow was given this activity as its listener in initListener. The other clickable
        // rows go through the adapter listener instead.
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }
}
