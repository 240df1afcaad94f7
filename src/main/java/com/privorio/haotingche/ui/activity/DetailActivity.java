/*
 * Shows a paged list of fund records with pull-to-refresh and load-more. initView injects the
 * presenter, sets up the list and the refresh header, then asks for the first page. Replies come
 * back through receiveReturnResponse, receiveErrorResponse and receiveCompleteResponse, keyed by
 * AuthContant.DETAIL. Each successful reply's raw JSON is stored under the "DetailBean" key
 * through GreenDaoHelper, and load-more reads it back to learn the current page, the last page and
 * the next URL. The isRefresh flag decides whether a reply replaces the rows or is appended to
 * them.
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

import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.DetailAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.DetailBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

public class DetailActivity extends BaseActivity implements MainView {

    /**
     * Filled by the Dagger injection at the start of initView; every request goes through it, so
     * nothing may use the presenter before that call.
     */
    @Inject
    MainPresenter mPresenter;

    private ImageView iv_arrow;
    private RecyclerView recyclerView;
    private PtrFrameLayout pull_to_refresh;
    private DetailAdapter parkNumberAdapter;
    /**
     * Empty list handed to the adapter when the adapter is built in initView.
     */
    private ArrayList<DetailBean.DataBean> list_park = new ArrayList<>();
    /**
     * True only from the start of a pull-to-refresh until the next reply, error or completion; it
     * tells receiveReturnResponse to replace rows rather than append them.
     */
    private boolean isRefresh=false;
    private TextView tv_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_packet_mx);
        // 设置渐变
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply();
    }

    @Override
    protected void initView() {
        // Injection comes first because the last step of this method already sends a request
        // through mPresenter.
        DaggerMainComponent.builder().
                applicationComponent(((BaseApplication) getApplication()).getApplicationComponent()).
                mainModule(new MainModule(this)).
                build().
                inject(this);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);
        //下面是RecyclerView
        parkNumberAdapter = new DetailAdapter(R.layout.item_detail, list_park);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(this, 10)));
        recyclerView.setAdapter(parkNumberAdapter);
        // Runs when the list is scrolled to its end; it does nothing until a reply has been
        // cached, since the page numbers and the next URL come only from that cached JSON.
        parkNumberAdapter.setOnLoadMoreListener(() -> {
            if(!TextUtils.isEmpty(GreenDaoHelper.getObject("DetailBean"))){
                String json = GreenDaoHelper.getObject("DetailBean");
                Gson gson = new Gson();
                DetailBean parkRecordBean = gson.fromJson(json, DetailBean.class);

                // Pages remain while current_page differs from last_page: for example, current 2
                // of last 5 asks for the next page, while current 5 of 5 calls loadMoreEnd so the
                // footer stops asking.
                if(parkRecordBean.getCurrent_page()!=parkRecordBean.getLast_page()){
                    if (NetWorkUtils.isNetworkConnection(DetailActivity.this)){
                        HashMap<String, String> params = new HashMap<String, String>();
                        // The presenter takes paths relative to the API base, as "funds_record"
                        // below shows, so the base prefix is cut from the full next-page URL.
                        String last_uri = parkRecordBean.getNext_page_url().replace("http://api.example/api/app/","");
                        mPresenter.sendGetResponse(DetailActivity.this, last_uri, params, AuthContant.DETAIL);
                    }else {
                        // Offline, so no request is sent and the footer is marked as failed.
                        parkNumberAdapter.loadMoreFail();
                    }
                }else {
                    parkNumberAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        //再是PullToRefreshLayout
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this);
        // After refreshComplete the header takes 1500 ms to close.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        // The header is also registered as a UI handler so it can follow the pull and refresh
        // states.
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Set before the request so the reply replaces the list instead of being appended.
                isRefresh = true;
                getParkRecordDatas();
            }
        });
        //最后是请求网络的数据
        getParkRecordDatas();
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.mx));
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
     * 获取资金明细
     */
    private void getParkRecordDatas() {
        if (NetWorkUtils.isNetworkConnection(this)) {
            HashMap<String, String> params = new HashMap<>();
            // Requests the first page with no query parameters; the DETAIL tag routes the reply to
            // the DETAIL cases of the callbacks below.
            mPresenter.sendGetResponse(this, "funds_record", params, AuthContant.DETAIL);
        } else {
            // With no connection no request is sent, and an empty view with a retry button is
            // shown instead. A pull-to-refresh ends here, as no reply will come.
            isRefresh = false;
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
            parkNumberAdapter.setEmptyView(getInternetWeakView());
        }
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            case AuthContant.DETAIL:
                // The raw reply is saved before parsing so the next load-more sees this page's
                // current_page, last_page and next_page_url.
                GreenDaoHelper.insertorupdate("DetailBean",response);
                Gson gson = new Gson();
                DetailBean detailBean = gson.fromJson(response, DetailBean.class);
                // A refresh reply replaces all rows and closes the header; any other reply is
                // either the first page or a following page.
                if(isRefresh){
                    isRefresh=false;
                    if(parkNumberAdapter !=null){
                        pull_to_refresh.refreshComplete();
                        parkNumberAdapter.setNewData(detailBean.getData());
                    }
                }else {
                    if(parkNumberAdapter !=null){
                        parkNumberAdapter.loadMoreComplete();
                        // If rows already exist, this is a following page and is appended; an
                        // empty adapter means this is the first page, which is set as new data.
                        if(parkNumberAdapter.getData().size()>0){
                            parkNumberAdapter.addData(detailBean.getData());
                        }else {
                            parkNumberAdapter.setNewData(detailBean.getData());
                        }
                    }
                }
                // Turns load-more off when the rows don't fill the screen, so a short first page
                // doesn't at once trigger the load-more listener.
                parkNumberAdapter.disableLoadMoreIfNotFullPage();
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        // Stops the refresh header if it is running, marks load-more as failed, and sets the
        // "暂无明细" empty view. A failed refresh leaves the next page to be appended.
        switch (auth) {
            case AuthContant.DETAIL:
                isRefresh = false;
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (parkNumberAdapter != null) {
                    parkNumberAdapter.loadMoreFail();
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
        // Follows every reply, successful ones too: ends a refresh, closes the header and sets the
        // "暂无明细" empty view, shown only while the list is empty.
        switch (auth) {
            case AuthContant.DETAIL:
                isRefresh = false;
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (parkNumberAdapter != null) {
                    parkNumberAdapter.setEmptyView(getEmView());
                }
                break;
        }
    }

    /**
     * 获取空布局
     *
     * @return emv
     */
    private View getEmView() {
        // Inflated with no parent, so a new view is built on each call.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText("暂无明细");
        return view;
    }

    /**
     * 获取网络错误时的Empty视图
     */
    private View getInternetWeakView() {
        View emptyView = View.inflate(this, R.layout.empty_internet_weak, null);
        View tv_refresh = emptyView.findViewById(R.id.tv_refresh);
        // The retry button sends the same first-page request as getParkRecordDatas. throttleFirst
        // lets one tap through and drops further taps for 2 seconds. The subscription is
        // registered through addDisposable.
        addDisposable(RxView.clicks(tv_refresh)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    HashMap<String, String> params = new HashMap<>();
                    mPresenter.sendGetResponse(this, "funds_record", params, AuthContant.DETAIL);
                }));
        return emptyView;
    }

}
