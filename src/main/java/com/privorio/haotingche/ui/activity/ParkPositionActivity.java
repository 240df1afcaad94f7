/*
 * Shows the user's published parking spots as a vertical list, with empty views and links to the
 * publish screen. initView finds the header, the add and back icons and the list, and initListener
 * wires throttled taps on the two icons. initData injects the presenter and builds the adapter
 * over an empty Person list. The MainView callbacks then choose which empty view the adapter
 * shows: weak network or no data.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ParkPublishAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

public class ParkPositionActivity extends BaseActivity implements MainView{
    private TextView tv_top;
    private ImageView iv_arrow, iv_add;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts over an empty list, so the screen's content is decided by the empty view set on the
     * adapter.
     */
    ParkPublishAdapter parkNumberAdapter;
    @Inject
    public MainPresenter mMainPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_ticket);
        UltimateBar.newImmersionBuilder().build(this).apply();

    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);

        iv_add = findViewById(R.id.iv_add);
        iv_add.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        // RxView.clicks installs its own click listener on each view when subscribed, replacing
        // the one set here, so taps reach the throttled streams below rather than processClick.
        iv_add.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);

        // A 2-second throttleFirst drops repeated taps, so a double tap opens ParkPublishActivity
        // once.
        addDisposable(RxView.clicks(iv_add).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    intentActivity(this, ParkPublishActivity.class);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }));
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        //依赖注入
        DaggerMainComponent
                .builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        tv_top.setText(getResources().getString(R.string.st_my_park));
        List<Person> personData = new ArrayList<>();
        parkNumberAdapter = new ParkPublishAdapter(R.layout.item_park_car_list, personData);
        //布局
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        //添加分割线-item
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(
                DensityUtil.dip2px(this, 15f)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        // Offline, the weak-network view is set at once; online, the adapter has no empty view
        // until a callback sets one.
        if (!NetWorkUtils.isNetworkConnection(this)) {
            parkNumberAdapter.setEmptyView(getInternetWeakView());
        }

    }

    @Override
    public void processClick(View v) {
    }


    /**
     * Each call inflates a new view and adds another subscription to the activity's disposables;
     * taps on its refresh text are throttled to one per two seconds.
     */
    private View getInternetWeakView() {
        View view = View.inflate(this, R.layout.empty_internet_weak, null);
        View tv_refresh = view.findViewById(R.id.tv_refresh);
        addDisposable(RxView.clicks(tv_refresh).
                throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                }));
        return view;
    }

    private View getNoDataView() {
        View view = View.inflate(this, R.layout.empty_no_data, null);
        View viewById = view.findViewById(R.id.tv_publish);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentActivity(ParkPositionActivity.this, ParkPublishActivity.class);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        return view;
    }

    @Override
    public void receiveReturnResponse(String result, int auth) {

        // A non-empty result calls PersonInfoData.getPersonData, while an empty one sets the
        // no-data view with its publish link.
        if (!TextUtils.isEmpty(result)) {
            PersonInfoData.getPersonData();
        } else {
            parkNumberAdapter.setEmptyView(getNoDataView());
        }
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {
        // Any HTTP error, whatever its auth code, sets the weak-network view.
        parkNumberAdapter.setEmptyView(getInternetWeakView());
    }

    @Override
    public void receiveCompleteResponse(int auth) {
        // Completion, for any auth code, sets the no-data view and replaces whichever empty view
        // was set before.
        parkNumberAdapter.setEmptyView(getNoDataView());
    }
}
