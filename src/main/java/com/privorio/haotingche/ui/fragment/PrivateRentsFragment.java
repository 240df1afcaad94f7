/*
 * Shows a paged, pull-to-refresh list of private rental records fetched through the injected
 * MainPresenter. initView injects the presenter through the Dagger component and binds views.
 * initData sets up the adapter, item taps, load-more and the refresh header, then asks for the
 * first page. Results come back through the MainView callbacks: receiveReturnResponse parses the
 * JSON into recordBean and either replaces or appends to the list, and the next-page URL stored in
 * recordBean drives the following load-more request. Every request uses the PRIVATE_RENTS code,
 * which the callback checks before parsing.
 */
package com.privorio.haotingche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.PrivateParkRecordAdapter;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.bean.PrivateRentsRecordBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkRecordDetailActivity;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

public class PrivateRentsFragment extends BaseFragment implements MainView {
    @Inject
    MainPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private PrivateParkRecordAdapter parkNumberAdapter;
    /**
     * Latest parsed page; its next-page URL decides whether load-more fetches again or ends. It is
     * null until the first response arrives, and load-more does nothing while it is null.
     */
    private PrivateRentsRecordBean recordBean;
    private PtrFrameLayout pull_to_refresh;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.app_recycler, null);
        // Injection must finish before initData, because getDatas calls mPresenter directly. The
        // module receives this fragment as the view that gets the callbacks.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) mContext.getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        pull_to_refresh = view.findViewById(R.id.pull_to_refresh);
        return view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        List<ParkRecordBean.DataBean> list_park = new ArrayList<>();
        parkNumberAdapter = new PrivateParkRecordAdapter(R.layout.item_park_record, list_park);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(mContext, 6)));
        // The list starts empty, so the "no records" view is attached before any data arrives.
        if (list_park.size() == 0) {
            parkNumberAdapter.setEmptyView(getEmView());
        }
        mRecyclerView.setAdapter(parkNumberAdapter);
        //点击事件
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the whole current list plus the tapped index, so the cast
                // needs the adapter's list to be Serializable.
                if (TimeClickUtils.isFastClick()&&adapter.getData()!=null) {
                    Intent in = new Intent(mContext, PrivateParkRecordDetailActivity.class);
                    in.putExtra("private_record",(Serializable) adapter.getData());
                    in.putExtra("position",position);
                    startActivity(in);
                }
            }
        });

        parkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // There are three outcomes: with no next-page URL, paging ends; with no network,
                // the load is marked failed; otherwise the next page is requested.
                if (recordBean!=null) {
                    if (recordBean.getNext_page_url() != null) {
                        boolean networkConnection = NetWorkUtils.isNetworkConnection(mContext);
                        if (networkConnection) {
                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                            // The next-page URL is absolute. Removing the fixed base prefix leaves
                            // a relative path and query of the same form as "rentDatas/2" in
                            // getDatas.
                            String last_uri = recordBean.getNext_page_url().replace("http://api.parkapp.example/api/app/", "");
                            mPresenter.sendGetResponse(mContext, last_uri, stringStringHashMap, AuthContant.PRIVATE_RENTS);
                        } else {
                            parkNumberAdapter.loadMoreFail();
                        }
                    } else {
                        parkNumberAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);

        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(mContext);
        // The header takes 1500 ms to close. It is registered both as the header view and as a UI
        // handler, so it can show the pull and refresh states.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDatas();
            }
        });
        // Loads the first page. No refresh is running, so its response takes the non-refresh
        // branch and fills the empty adapter through setNewData.
        getDatas();
    }

    @Override
    public void onClick(View view) {

    }
    private View getEmView() {
        View view = View.inflate(mContext, R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText("暂无记录");
        return view;
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        Gson gson = new Gson();
        if (auth == AuthContant.PRIVATE_RENTS) {
            // Each page replaces recordBean, so after a refresh, paging starts again from the
            // first page's next URL.
            recordBean = gson.fromJson(response, PrivateRentsRecordBean.class);
            List<PrivateRentsRecordBean.DataBean> rentals = recordBean.getData();
            // A pull-to-refresh response replaces the whole list. Otherwise it is the first load
            // or a load-more page: loadMoreComplete ends the loading footer, then the data is
            // appended when rows already exist or set fresh when the list is empty. For example,
            // 10 rows plus a 10-row page gives 20.
            if (pull_to_refresh.isRefreshing()) {
                if (parkNumberAdapter != null) {
                    pull_to_refresh.refreshComplete();
                    parkNumberAdapter.setNewData(rentals);
                }
            } else {
                if (parkNumberAdapter != null) {
                    parkNumberAdapter.loadMoreComplete();
                    if (parkNumberAdapter.getData().size() > 0) {
                        parkNumberAdapter.addData(recordBean.getData());
                    } else {
                        parkNumberAdapter.setNewData(recordBean.getData());
                    }
                }
            }
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        // On failure, the refresh header is closed, the load-more footer shows failure, and the
        // "no records" empty view is attached again.
        if (pull_to_refresh.isRefreshing()) {
            pull_to_refresh.refreshComplete();
        }
        if (parkNumberAdapter!=null) {
            parkNumberAdapter.loadMoreFail();
            parkNumberAdapter.setEmptyView(getEmView());
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    //获取数据
    private void getDatas() {
        // Always requests the same first-page path; both the first load and pull-to-refresh go
        // through here.
        mPresenter.sendGetResponse(mContext, "rentDatas/2", AuthContant.PRIVATE_RENTS);
    }
}
