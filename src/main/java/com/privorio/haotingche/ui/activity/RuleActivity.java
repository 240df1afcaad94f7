/*
 * Shows a vertical list of rule rows from PersonInfoData under a transparent top bar, with an
 * image header and an image footer. The footer reuses the header layout with a different
 * background. The back arrow closes the screen.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.RuleAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.RuleResponse;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TitleBar;

import java.util.List;

public class RuleActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ImageView iv_arrow;
    private RelativeLayout rl_app_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rule);
        UltimateBar.newImmersionBuilder().build(this).apply();
        // initTitleBar ignores its title argument; transparent() is applied to the TitleBar found
        // in the layout.
        initTitleBar("").transparent();
    }

    @Override
    protected void initView() {
        rl_app_top = findViewById(R.id.rl_app_top);
        rl_app_top.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mRecyclerView = findViewById(R.id.recyclerView);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // Each RuleResponse becomes one item_rule row.
        List<RuleResponse> personData = PersonInfoData.getRuleData();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RuleAdapter parkNumberAdapter = new RuleAdapter(R.layout.item_rule, personData);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // 36 dp is converted to pixels for the item spacing.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceNoTopItemDecoration(DensityUtil.dip2px(RuleActivity.this, 36)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        // Header and footer are attached after the adapter is set.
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
        View view = View.inflate(this, R.layout.item_rule_head, null);
        return view;
    }

    /**
     * Inflates the same layout as the header, then replaces its image's background with gz_dbx.
     */
    private View getFootView() {
        View view = View.inflate(this, R.layout.item_rule_head, null);
        ImageView viewById = view.findViewById(R.id.iv_recycler_head);
        viewById.setBackground(getResources().getDrawable(R.drawable.gz_dbx));
        return view;
    }

    /**
     * Only looks up the TitleBar view by id; nothing is set on it here.
     */
    protected TitleBar initTitleBar(CharSequence title) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        return titleBar;
    }
}
