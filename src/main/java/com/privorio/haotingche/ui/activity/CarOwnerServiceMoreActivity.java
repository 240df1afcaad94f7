/*
 * Shows a vertical list titled 车资讯 filled with thirty placeholder MyCar entries. initData builds
 * the entries, wraps each one in a MultipleItem tagged 1 or 2, and hands the list to a
 * MultipleItemQuickAdapter on a LinearLayoutManager. The back arrow, routed through processClick,
 * closes the screen.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.MultipleItem;
import com.privorio.haotingche.adapter.MultipleItemQuickAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.bean.MyCar;

import java.util.ArrayList;

public class CarOwnerServiceMoreActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * After initData this holds only the last entry built, because each loop pass overwrites it.
     */
    private MyCar mMayCar;
    private ArrayList<MyCar> datas01;
    private TextView tv_top;
    private ImageView iv_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_more);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {

        mRecyclerView = findViewById(R.id.recyclerView);
        tv_top = findViewById(R.id.tv_top);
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

        tv_top.setText("车资讯");
        datas01 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            mMayCar = new MyCar();
            mMayCar.setTitle("我是第" + i + "条标题");
            mMayCar.setContent("第" + i + "条内容");
            datas01.add(mMayCar);
        }

        // Indexes datas01 over the same range 0 to 29, so datas01 must hold at least thirty
        // entries. Indices divisible by four get 2 and the rest get 1. Indices 0, 4, …, 28 give
        // eight items tagged 2; the other twenty-two are tagged 1.
        ArrayList<MultipleItem> datas02 = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            if (i % 4 == 0) {
                datas02.add(new MultipleItem(2, datas01.get(i)));
            } else {
                datas02.add(new MultipleItem(1, datas01.get(i)));
            }
        }

        MultipleItemQuickAdapter adapter = new MultipleItemQuickAdapter(datas02);
        // The layout is vertical and not reversed, so index 0 sits at the top.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;

        }
    }
}
