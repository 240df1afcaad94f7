/*
 * Shows a message list in a RecyclerView, filled at start from PersonInfoData, with
 * pull-to-refresh and load-more. Load-more reads the last page's JSON, stored under the key
 * "ParkRecordBean" through GreenDaoHelper, and asks the injected presenter for the next page only
 * while the current page is below the last. The presenter answers through receiveReturnResponse or
 * receiveErrorResponse. The success path stores the new JSON for the next load-more and closes
 * whichever loading state is active. Dagger injection in initView must run before any load-more or
 * retry reaches mPresenter.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.MessageCenterAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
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

public class SMSActivity extends BaseActivity implements MainView {

    private TextView tv_top;
    private ImageView iv_arrow;
    private PtrFrameLayout pull_to_refresh;
    private RecyclerView recyclerView;
    /**
     * Adapter over list_park. Both load-more and empty-view state are driven through it.
     */
    private MessageCenterAdapter parkNumberAdapter;
    /**
     * Backing list handed to the adapter. It is filled once in initView from local data, not from
     * the network.
     */
    private ArrayList<Person> list_park = new ArrayList<>();

    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_park_record);
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply();
    }

    @Override
    protected void initView() {
        // Injection sets mPresenter. Without it, getParkRecordDatas would call a null presenter.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);

        // The first screen shows this local data with no request. The stored page JSON only
        // affects load-more.
        List<Person> personData = PersonInfoData.getMessageCenterData();
        list_park.addAll(personData);
        parkNumberAdapter = new MessageCenterAdapter(R.layout.item_message_center, list_park);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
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
                // Paging state comes only from the JSON that receiveReturnResponse stores. If
                // nothing is stored yet, there is no next page and load-more ends.
                if (!TextUtils.isEmpty(GreenDaoHelper.getObject("ParkRecordBean"))) {
                    String postData = GreenDaoHelper.getObject("ParkRecordBean");
                    Gson gson = new Gson();
                    ParkRecordBean parkRecordBean = gson.fromJson(postData, ParkRecordBean.class);
                    // For example, current_page 2 with last_page 5 requests the next page. With 5
                    // and 5, load-more ends.
                    if (parkRecordBean.getCurrent_page() != parkRecordBean.getLast_page()) {
                        if (NetWorkUtils.isNetworkConnection(SMSActivity.this)) {
                            // the presenter expects a path relative to the API base
                            String last_uri = parkRecordBean.getNext_page_url().replace("http://api.carpark.example/api/app/", "");
                            // Passing PARK_RECORD routes the answer to the PARK_RECORD case in
                            // receiveReturnResponse or receiveErrorResponse.
                            getParkRecordDatas(last_uri, AuthContant.PARK_RECORD);
                        } else {
                            // Offline, load-more is marked failed rather than ended, so it can be
                            // tried again.
                            parkNumberAdapter.loadMoreFail();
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
        // The refresh header takes 1500 ms to close.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull only closes the header again; no request is sent from here.
                pull_to_refresh.refreshComplete();
            }
        });

        // The empty view appears while list_park has no items.
        parkNumberAdapter.setEmptyView(getEmView("暂无消息"));
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener; processClick finishes the screen for this id.
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_message_center));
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
     * A request is sent only when a "user" entry is stored and the network is up. Otherwise the
     * refresh header is closed and an empty view or the weak-network view is shown instead; with
     * no user, load-more ends too.
     */
    private void getParkRecordDatas(String url, int auth) {
        // An empty value under "user" means no user is stored, so no request is made.
        String object = GreenDaoHelper.getObject("user");
        if (TextUtils.isEmpty(object)) {
            parkNumberAdapter.setEmptyView(getEmView("暂无消息"));
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
            parkNumberAdapter.loadMoreEnd();
        } else {
            // The map stays empty because the page is carried in url itself.
            HashMap<String, String> map = new HashMap<>();
            if (NetWorkUtils.isNetworkConnection(this)) {
                mPresenter.sendGetResponse(this, url, map, auth);
            } else {
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                parkNumberAdapter.setEmptyView(getInternetWeakView());
            }
        }
    }

    @Override
    public void receiveReturnResponse(String getResponse, int auth) {
        switch (auth) {
            case AuthContant.PARK_RECORD:
                // Overwrites the stored page JSON, so the next load-more compares this response's
                // current_page and last_page.
                GreenDaoHelper.insertorupdate("ParkRecordBean", getResponse);
                Gson mGson = new Gson();
                ParkRecordBean bean = mGson.fromJson(getResponse, ParkRecordBean.class);
                // A response during a pull closes the header. Otherwise it came from load-more,
                // which is marked complete so it can fire again.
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
    public void receiveErrorResponse(HttpException httpException, int auth) {
        switch (auth) {
            case AuthContant.PARK_RECORD:
                // Both states are reset, since the error may answer either a pull or a load-more.
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (parkNumberAdapter != null) {
                    parkNumberAdapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    private View getEmView(String description) {
        // Inflates the empty layout with the caption set to the given text. Each call builds a new
        // view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText(description);
        return view;
    }

    private View getInternetWeakView() {
        View view = View.inflate(this, R.layout.empty_internet_weak, null);
        View tv_refresh = view.findViewById(R.id.tv_refresh);
        // Retry taps are throttled to one per 2 seconds. Each tap sends a PARK_RECORD request for
        // the "reserves" path.
        addDisposable(RxView.clicks(tv_refresh)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    getParkRecordDatas("reserves", AuthContant.PARK_RECORD);
                }));
        return view;
    }
}
