/*
 * Shows the user's parking records as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen when an item is tapped. initView injects the presenter, wires up the list and
 * requests the first page. Every PARK_RECORD reply comes back through receiveReturnResponse, which
 * stores the raw JSON under the key "ParkRecordBean" and then either replaces the list (when a
 * pull refresh is running) or adds to it. Load-more reads that stored JSON to find the next page
 * address, so each page request depends on the previous reply having been saved. The error and
 * completion callbacks close the refresh header, and with no network an empty view with a retry
 * button is shown.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ParkRecordAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.event.EventCarMonth;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Implements MainView so the injected presenter can send replies, errors and completion back
 * through the receive callbacks, each tagged with an auth code that the switches match against.
 */
public class ParkRecordActivity extends BaseActivity implements MainView{

    private PtrFrameLayout pull_to_refresh;
    /**
     * Starts empty and is given to the adapter as its first data, so the first reply finds no rows
     * and goes down the setNewData branch.
     */
    private ArrayList<ParkRecordBean.DataBean> list_park = new ArrayList<>();

    private ParkRecordAdapter parkNumberAdapter;
    /**
     * Assigned by the Dagger inject call in initView and null before it, so every request must
     * come after that call.
     */
    @Inject
    MainPresenter mPresenter;
    private RecyclerView recyclerView;

    private TextView tv_top;
    private ImageView iv_arrow;

    /**
     * Optional extra from the launching Intent; on back press it is posted as an EventCarMonth
     * only when it is non-empty.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_park_record);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {

        // Must run before anything uses mPresenter, including the first-page request at the end of
        // this method.
        DaggerMainComponent.builder()
                .applicationComponent(
                        ((BaseApplication) getApplication())
                                .getApplicationComponent())
                .mainModule(new MainModule(this)).build().inject(this);

        type = getIntent().getStringExtra("type");

        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);

        parkNumberAdapter = new ParkRecordAdapter(R.layout.item_park_record, list_park);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds a 10dp gap below each item, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(this, 10.0F)));
        recyclerView.setAdapter(parkNumberAdapter);

        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is handled only when isFastClick returns true.
                if (TimeClickUtils.isFastClick()) {
                    if (adapter.getData() != null) {
                        Intent in = new Intent(ParkRecordActivity.this, ParkRecordDetailActivity.class);
                        // Passes the whole adapter list plus the tapped index, and the detail
                        // screen picks the item out of the list by that index, so both extras are
                        // needed; the list must be serializable at runtime for the cast.
                        in.putExtra("re_list", (Serializable) adapter.getData());
                        in.putExtra("position", position);
                        startActivity(in);
                    }
                    // Runs after startActivity, and also when getData() is null and no screen was
                    // started.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        parkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载：从本地存好的上一页数据取下一页地址，无网络或无下一页时结束加载
                if (!TextUtils.isEmpty(GreenDaoHelper.getObject("ParkRecordBean"))) {
                    String s = GreenDaoHelper.getObject("ParkRecordBean");
                    Gson gson = new Gson();
                    ParkRecordBean parkRecordBean = gson.fromJson(s, ParkRecordBean.class);
                    // A null next_page_url means the stored reply was the last page, so loading
                    // stops here.
                    if (parkRecordBean.getNext_page_url() != null) {
                        if (NetWorkUtils.isNetworkConnection(ParkRecordActivity.this)) {
                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                            // Strips the API base prefix so the presenter gets a relative path,
                            // the same form as "reserves" used for the first page; the query map
                            // stays empty because the path already carries the page.
                            String last_uri = parkRecordBean.getNext_page_url().replace("http://api.parking.example/api/app/", "");
                            mPresenter.sendGetResponse(ParkRecordActivity.this, last_uri, stringStringHashMap, AuthContant.PARK_RECORD);
                        } else {
                            // Without network the load-more footer is ended instead of marked
                            // failed.
                            parkNumberAdapter.loadMoreEnd();
                        }
                    } else {
                        parkNumberAdapter.loadMoreEnd();
                    }
                } else {
                    parkNumberAdapter.loadMoreEnd();
                }


            }
        }, recyclerView);

        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this);
        // The header takes 1500 ms to close after refreshComplete.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                getParkRecordDatas();
            }
        });
        // First page load. No pull refresh is running, so the reply takes the non-refreshing
        // branch and, with the list still empty, is set as new data.
        getParkRecordDatas();
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_park_record));
    }

    @Override
    public void processClick(View v) {
        switch(v.getId()){
            case R.id.iv_arrow:
                // A launch without a non-empty type just closes the screen without posting an
                // event.
                if (type!=null&&!type.equals("")){
                    EventBus.getDefault().post(new EventCarMonth(type));
                }
                finish();
                break;
        }
    }

    /**
     * With no network, it ends a running refresh and shows an empty view whose retry button
     * re-sends the first-page request.
     */
    private void getParkRecordDatas() {
        // The first page is requested by path alone, with no query parameters.
        HashMap<String, String> map = new HashMap<>();
        if (NetWorkUtils.isNetworkConnection(this)) {
            mPresenter.sendGetResponse(this, "reserves", map, AuthContant.PARK_RECORD);
        } else {
            // refreshComplete is called only while a pull refresh is running, so a first load
            // without a refresh leaves the header alone.
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
            parkNumberAdapter.setEmptyView(getInternetWeakView());
        }
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            case AuthContant.PARK_RECORD:
                // Saved before parsing so the load-more listener can read next_page_url from the
                // latest reply; each new reply is written under the same key.
                GreenDaoHelper.insertorupdate("ParkRecordBean", response);
                Gson mGson = new Gson();
                ParkRecordBean parkRecordBean = mGson.fromJson(response, ParkRecordBean.class);
                // Refresh state decides how the page is merged: during a pull refresh it replaces
                // the list; otherwise it is either the first load or a load-more page.
                if (pull_to_refresh.isRefreshing()) {
                    if (parkNumberAdapter != null) {
                        pull_to_refresh.refreshComplete();
                        parkNumberAdapter.setNewData(parkRecordBean.getData());
                    }
                } else {
                    if (parkNumberAdapter != null) {
                        //一定要执行 执行 
                        parkNumberAdapter.loadMoreComplete();
                        // Example: on first load the list is empty, so setNewData is used; a later
                        // load-more with 10 rows already shown adds the next page's rows after
                        // them with addData.
                        if (parkNumberAdapter.getData().size() > 0) {
                            parkNumberAdapter.addData(parkRecordBean.getData());
                        } else {
                            parkNumberAdapter.setNewData(parkRecordBean.getData());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {

        switch (auth) {
            case AuthContant.PARK_RECORD:
                // A failed request closes any running refresh, marks load-more as failed and swaps
                // in the generic empty view.
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (parkNumberAdapter != null) {
                    parkNumberAdapter.loadMoreFail();
                    parkNumberAdapter.setEmptyView(getEmView());
                }
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {
        switch (auth) {
            case AuthContant.PARK_RECORD:
                // Completion also closes a running refresh; the isRefreshing check avoids
                // repeating a close already done in receiveReturnResponse.
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                break;
        }
    }

    private View getEmView() {
        // Inflated fresh on each call, with no listeners attached.
        View view = View.inflate(this, R.layout.activity_empty, null);
        return view;
    }

    private View getInternetWeakView() {
        View view = View.inflate(this, R.layout.empty_internet_weak, null);
        View tv_refresh = view.findViewById(R.id.tv_refresh);
        // Retry taps are throttled to one per 2 seconds. The retry sends the same first-page
        // request as getParkRecordDatas but does not check the network first.
        addDisposable(RxView.clicks(tv_refresh)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    HashMap<String, String> map = new HashMap<>();
                    mPresenter.sendGetResponse(this, "reserves", map, AuthContant.PARK_RECORD);
                }));
        return view;
    }
}
