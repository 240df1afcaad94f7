/*
 * Shows an invite screen with a transparent top bar, a fixed invite list taken from
 * PersonInfoData.getInviteData, and a link to InviteRecordActivity. Taps on the record link and on
 * the back arrow go through RxView click streams throttled to one per two seconds. Those streams
 * are registered with addDisposable.
 */
package com.privorio.haotingche.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.InviteAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.RuleResponse;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TitleBar;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InviteActivity extends BaseActivity {


    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_record;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_invite);

        //全透明实现
        UltimateBar ultimateBar = UltimateBar.newImmersionBuilder().build(this);
        ultimateBar.apply();
        // Makes the view found by id titleBar transparent to match the immersive status bar.
        initTitleBar("").transparent();
    }

    @Override
    protected void initView() {
        // "#00000000" is ARGB with zero alpha, so the top bar's background is fully transparent.
        findViewById(R.id.rl_app_top).setBackgroundColor(Color.parseColor("#00000000"));
        tv_record = findViewById(R.id.tv_record);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_record.setOnClickListener(this);

        // throttleFirst lets only the first tap in every two-second window through, so repeated
        // taps open InviteRecordActivity once.
        addDisposable(RxView.clicks(tv_record)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    intentActivity(this, InviteRecordActivity.class);
                    // Replaces the default transition with the platform fade in and fade out
                    // animations.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }));

        addDisposable(RxView.clicks(iv_arrow)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        List<RuleResponse> listData = PersonInfoData.getInviteData();
        // The list comes from local data, so this screen makes no network request.
        InviteAdapter parkNumberAdapter = new InviteAdapter(R.layout.item_invite, listData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds spacing of 10 dp between items, converted to pixels by DensityUtil.dip2px.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceNoTopItemDecoration(DensityUtil.dip2px(this, 10)));
        mRecyclerView.setAdapter(parkNumberAdapter);

    }

    @Override
    public void processClick(View view) {

    }

    /**
     * Only looks up the view with id titleBar and returns it.
     */
    protected TitleBar initTitleBar(CharSequence title) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        return titleBar;
    }
}
