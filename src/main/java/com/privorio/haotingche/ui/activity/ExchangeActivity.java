/*
 * Shows a local list with a title bar and a back arrow that closes the screen. initView looks up
 * the views, initListener wires the back arrow, and initData builds the list from
 * PersonInfoData.getRuleData(), adds a header and a footer view, and sets a slide-in animation.
 * initData uses views found in initView, so it must run after it. No network request is made, and
 * no reload path exists.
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
import com.privorio.haotingche.adapter.ExchangeAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.RuleResponse;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;

import java.util.List;

public class ExchangeActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exchange);
        // 设置渐变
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
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.integral_change));
        // Gives the list a white background behind the rows and the 20 dp gaps.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // The rows come from PersonInfoData rather than from a request, so the list is filled once
        // when initData runs.
        List<RuleResponse> personData = PersonInfoData.getRuleData();

        ExchangeAdapter parkNumberAdapter = new ExchangeAdapter(R.layout.item_textview, personData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Gaps of 20 dp, converted to pixels for this device by DensityUtil.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceNoTopItemDecoration(DensityUtil.dip2px(this, 20)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        // 设置加载动画
        parkNumberAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        // The header and footer are extra views placed around the rows; they are not entries in
        // personData.
        parkNumberAdapter.addHeaderView(getHeadView());
        parkNumberAdapter.addFooterView(getFootView());
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }

    private View getHeadView() {
        View view = View.inflate(this, R.layout.item_imageview, null);

        return view;
    }

    private View getFootView() {
        View view = View.inflate(this, R.layout.item_continue_exchange, null);

        return view;
    }
}
