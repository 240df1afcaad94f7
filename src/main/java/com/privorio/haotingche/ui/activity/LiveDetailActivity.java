/*
 * A detail screen with a header row, a list that starts empty, and a footer view. Tapping the
 * input box opens InputContentActivity with a fade. A CommentEvent posted on the default EventBus
 * makes mPresenter send a "reserves" request. Each successful reply removes the footer if it is
 * still present and adds a "提交成功" row. The bus registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.LiveDetailAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.event.CommentEvent;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Describe：直播详情
 */
public class LiveDetailActivity extends BaseActivity implements MainView {

    private TextView tv_top;
    private ImageView iv_arrow;
    private RecyclerView mRecyclerView;
    private TextView tv_input_content;
    /**
     * Carries the header from getHeadView and mFootView as its footer around the comment rows.
     */
    LiveDetailAdapter parkNumberAdapter;
    /**
     * Kept in a field so receiveReturnResponse can remove this same footer instance.
     */
    View mFootView;
    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_detail);
        UltimateBar.newImmersionBuilder().build(this).apply();
        // Registering here and unregistering in onDestroy limits event delivery to the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        // Injection runs in onCreate, so mPresenter is set before any CommentEvent can arrive.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent()).mainModule(new MainModule(this)).build().inject(this);
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_input_content = findViewById(R.id.tv_input_content);
        initAdapter();
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        // RxView.clicks sets its own click listener on the arrow, taking the place of the one set
        // above. It lets through only the first tap in each 2 seconds, so a double tap calls
        // finish once.
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            finish();
        }));
        addDisposable(RxView.clicks(tv_input_content).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            intentActivity(LiveDetailActivity.this, InputContentActivity.class);
            // The fade transition is applied right after the new activity is started, which is
            // when it takes effect.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_detail));
    }

    @Override
    public void processClick(View v) {

    }

    private void initAdapter() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mFootView = getFootView();
        List<String> personData = new ArrayList<>();
        // Starts with no rows; rows are added only by receiveReturnResponse.
        parkNumberAdapter = new LiveDetailAdapter(R.layout.item_textview_50, personData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(this, 15)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        parkNumberAdapter.addHeaderView(getHeadView());
        parkNumberAdapter.addFooterView(mFootView);
    }

    private View getHeadView() {
        View view = View.inflate(this, R.layout.item_weixin_friend, null);
        return view;
    }

    private View getFootView() {
        View view = View.inflate(this, R.layout.item_textview_match_parent, null);
        return view;
    }

    /**
     * Delivered on the main thread, so the presenter call and any later adapter updates start on
     * the UI thread; a null event sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEvent oppoEvent) {
        if (oppoEvent != null) {
            mPresenter.sendGetResponse(this, "reserves", 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void receiveReturnResponse(String s, int auth) {
        // Only the first reply finds a footer to remove; after that the count is 0 and this step
        // is skipped.
        if (parkNumberAdapter.getFooterLayoutCount() != 0) {
            parkNumberAdapter.removeFooterView(mFootView);
        }
        Log.i("sda", "" + parkNumberAdapter.getFooterLayoutCount());
        // Adds one fixed row per successful reply, so two replies give two rows.
        parkNumberAdapter.addData("提交成功");
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
