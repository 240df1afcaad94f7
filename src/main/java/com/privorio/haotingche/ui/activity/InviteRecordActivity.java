/*
 * Shows a vertical list of invite records, first filled from PersonInfoData, with pull-to-refresh
 * and page-by-page loading. Paging relies on the last page response, stored as JSON under the
 * "ParkRecordBean" key. The load-more listener reads that entry to decide whether another page
 * exists, then calls getParkRecordDatas, which reaches mPresenter only when a "user" entry is
 * stored and the network is up. Replies come back through the MainView callbacks, which store the
 * new page JSON and end the refresh or load-more state. Empty and weak-network views take the
 * adapter's empty slot, and the weak-network view's retry button calls getParkRecordDatas again.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.InviteRecordAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.InviteRecordResponse;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * Describe：邀请记录
 */
public class InviteRecordActivity extends BaseActivity implements MainView {
    /**
     * Set by the Dagger component built in initView; it stays null until then, so no request path
     * may run before initView.
     */
    @Inject
    MainPresenter mPresenter;
    /**
     * Backing list passed to InviteRecordAdapter; it starts with the locally held invite records.
     */
    private ArrayList<InviteRecordResponse> list_park = new ArrayList<>();
    private InviteRecordAdapter parkNumberAdapter;
    private RecyclerView recyclerView;
    private TextView tv_top;
    private ImageView iv_arrow;
    private PtrFrameLayout pull_to_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_park_record);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        // Builds the screen's component from the application-wide one and injects mPresenter;
        // getParkRecordDatas needs this to have run first.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent()).mainModule(new MainModule(this)).build().inject(this);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);
        List<InviteRecordResponse> personData = PersonInfoData.getInviteRecordData();
        list_park.addAll(personData);
        parkNumberAdapter = new InviteRecordAdapter(R.layout.item_invite_record, list_park);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Spacing between items is 15dp, converted to pixels for this device's density.
        recyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceInviteItemDecoration(DensityUtil.dip2px(this, 15)));
        recyclerView.setAdapter(parkNumberAdapter);
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TimeClickUtils.isFastClick()) {

                }
            }
        });
        parkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.d("dsad", "1");
                // Paging is tried only when an earlier page response has been stored; with nothing
                // stored, this callback returns without changing the load-more state.
                if (!TextUtils.isEmpty(GreenDaoHelper.getObject("ParkRecordBean"))) {
                    String s = GreenDaoHelper.getObject("ParkRecordBean");
                    Gson gson = new Gson();
                    ParkRecordBean parkRecordBean = gson.fromJson(s, ParkRecordBean.class);
                    // For example, current page 2 of last page 5 requests the next page, while
                    // current 5 of last 5 calls loadMoreEnd so the adapter stops asking.
                    if (parkRecordBean.getCurrent_page() != parkRecordBean.getLast_page()) {
                        if (NetWorkUtils.isNetworkConnection(InviteRecordActivity.this)) {
                            // strip the base address so only the relative path is requested
                            String last_uri = parkRecordBean.getNext_page_url().replace("http://api.parking.example/api/app/", "");
                            // The PARK_RECORD code routes the reply to the matching branch of
                            // receiveReturnResponse or receiveErrorResponse.
                            getParkRecordDatas(last_uri, AuthContant.PARK_RECORD);
                        } else {
                            // With no network, the load-more footer is marked as failed so the
                            // adapter leaves its loading state.
                            parkNumberAdapter.loadMoreFail();
                        }
                    } else {
                        parkNumberAdapter.loadMoreEnd();
                    }
                }
            }
        }, recyclerView);
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this);
        // Keeps the header on screen for 1500 ms while it closes after a refresh.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        // The header is both the header view and a UI handler, so it gets the pull and refresh
        // progress it draws.
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pull_to_refresh.refreshComplete();
            }
        });
        // Shown by the adapter whenever list_park holds no items.
        parkNumberAdapter.setEmptyView(getEmView("暂无邀请记录"));
    }

    @Override
    public void initListener() {
        // The activity itself is the listener, so a tap on the back arrow reaches processClick,
        // which finishes the screen.
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_invite_record));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }

    /**
     * Sends a GET for a relative path with an empty parameter map. If no "user" entry is stored,
     * no request is made: the empty view is reset and any running refresh is closed.
     */
    private void getParkRecordDatas(String url, int auth) {
        String object = GreenDaoHelper.getObject("user");
        if (TextUtils.isEmpty(object)) {
            parkNumberAdapter.setEmptyView(getEmView("暂无邀请记录"));
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // When offline, the refresh is closed and the weak-network view replaces the empty view,
        // giving the user a retry button.
        if (NetWorkUtils.isNetworkConnection(this)) {
            mPresenter.sendGetResponse(this, url, map, auth);
        } else {
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
            parkNumberAdapter.setEmptyView(getInternetWeakView());
        }
    }

    @Override
    public void receiveReturnResponse(String s, int auth) {
        switch (auth) {
            case AuthContant.PARK_RECORD:
                Log.i("xxxxresposeaa", "" + s);
                // Storing the raw JSON here moves paging forward: the next load-more reads this
                // page's current, last and next-page values.
                GreenDaoHelper.insertorupdate("ParkRecordBean", s);
                Gson mGson = new Gson();
                ParkRecordBean o = mGson.fromJson(s, ParkRecordBean.class);
                // A reply ends whichever state started it: it closes a running pull refresh, and
                // otherwise it marks the load-more step complete.
                if (pull_to_refresh.isRefreshing()) {
                    if (parkNumberAdapter != null) {
                        pull_to_refresh.refreshComplete();
                    }
                } else {
                    if (parkNumberAdapter != null) {
                        parkNumberAdapter.loadMoreComplete();
                    }
                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {
        switch (auth) {
            case AuthContant.PARK_RECORD:
                // An error clears both states, closing any refresh and marking load-more as
                // failed, so neither spinner is left running.
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (parkNumberAdapter != null) {
                    parkNumberAdapter.loadMoreFail();
                }
                Log.i("httpxxxxxxxx", "s1111" + e.message());
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * Inflates the shared empty layout with no parent and sets its text to the given message.
     */
    private View getEmView(String s) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText(s);
        return view;
    }

    private View getInternetWeakView() {
        View view = View.inflate(this, R.layout.empty_internet_weak, null);
        View tv_refresh = view.findViewById(R.id.tv_refresh);
        // throttleFirst lets only the first tap in each 2-second window through; each tap that
        // passes requests "reserves" under PARK_RECORD.
        addDisposable(RxView.clicks(tv_refresh).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> getParkRecordDatas("reserves", AuthContant.PARK_RECORD)));
        return view;
    }

}
