/*
 * Shows rent records as a paged list that supports pull-to-refresh and load-more. initView
 * inflates the layout, injects MainPresenter through Dagger and finds the views. initData needs
 * those fields: it builds the adapter, wires the listeners and requests page 1. The presenter
 * answers through receiveReturnResponse or receiveErrorResponse, and a response is parsed with
 * Gson into recordBean, whose next page URL drives the next load-more. A response replaces the
 * list or is added to it depending only on whether the refresh header is still refreshing when the
 * response arrives.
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

public class PrivateRentsOwnerFragment extends BaseFragment implements MainView {

    /**
     * Filled by the Dagger injection in initView, so it is null until initView has run; every
     * request in this class goes through it.
     */
    @Inject
    MainPresenter mPresenter;
    private View view;
    private RecyclerView mRecyclerView;
    private PrivateParkRecordAdapter parkNumberAdapter;
    /**
     * Holds the most recently parsed page. It is null until the first response arrives, so
     * load-more requests do nothing before then.
     */
    private PrivateRentsRecordBean recordBean;
    private PtrFrameLayout pull_to_refresh;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle mSavedInstanceState) {
        // Inflated with a null parent, so the container passed in is not used to build the root
        // view's layout params.
        view = LayoutInflater.from(mContext).inflate(R.layout.app_recycler, null);
        // The injection has to come before initData, because initData uses mPresenter right away
        // through getDatas.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) mContext.getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this)).build().inject(this);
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
        // The adapter starts with an empty list; rows arrive later through setNewData or addData.
        parkNumberAdapter = new PrivateParkRecordAdapter(R.layout.item_park_record, list_park);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds a bottom gap of 6 dp, converted to pixels by DensityUtil, below each item.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.
                getSpaceBottomItemDecoration(DensityUtil.dip2px(mContext, 6)));
        // list_park was created empty just above, so this branch always runs and the empty view is
        // in place before the first response.
        if (list_park.size() == 0) {
            parkNumberAdapter.setEmptyView(getEmView());
        }
        mRecyclerView.setAdapter(parkNumberAdapter);
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens only when TimeClickUtils.isFastClick() returns true and
                // the adapter has a data list.
                if (TimeClickUtils.isFastClick() && adapter.getData() != null) {
                    Intent in = new Intent(mContext, PrivateParkRecordDetailActivity.class);
                    // Passes the whole list plus the clicked position, so the detail screen can
                    // pick the row itself. The cast throws ClassCastException if the list is not
                    // Serializable.
                    in.putExtra("private_record", (Serializable) adapter.getData());
                    in.putExtra("position", position);
                    startActivity(in);
                }
            }
        });
        parkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // With no page loaded yet, nothing is requested and the load-more footer stays as
                // it is.
                if (recordBean != null) {
                    if (recordBean.getNext_page_url() != null) {
                        if (NetWorkUtils.isNetworkConnection(mContext)) {
                            HashMap<String, String> params = new HashMap<>();
                            // Strips the API base prefix from the absolute next-page URL, leaving
                            // the relative path that sendGetResponse expects, as with
                            // "rentDatas/1" in getDatas.
                            String last_uri = recordBean.getNext_page_url().replace("http://api.parking.example/api/app/", "");
                            // The reply comes back in receiveReturnResponse with PRIVATE_RENTS.
                            // The header is not refreshing at that point, so the rows are added to
                            // the list.
                            mPresenter.sendGetResponse(mContext, last_uri, params, AuthContant.PRIVATE_RENTS);
                        } else {
                            // With no network connection, the load is marked as failed instead of
                            // being sent.
                            parkNumberAdapter.loadMoreFail();
                        }
                    } else {
                        // A null next page URL means the last page was reached, so loadMoreEnd
                        // stops any further load-more calls.
                        parkNumberAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecyclerView);
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(mContext);
        // The header takes 1500 ms to close after refreshComplete.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        // The header is also registered as a UI handler, so it follows the pull and refresh states
        // it displays.
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads page 1; receiveReturnResponse sees isRefreshing() and
                // replaces the list instead of adding to it.
                getDatas();
            }
        });
        // The first load goes through the load-more branch of receiveReturnResponse; the list is
        // empty at that point, so it is filled with setNewData.
        getDatas();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds a new empty-state view on every call, with the hint text "暂无记录" (no records yet).
     */
    private View getEmView() {
        View view = View.inflate(mContext, R.layout.activity_empty, null);
        TextView tv_chang = view.findViewById(R.id.tv_change_qc);
        tv_chang.setText("暂无记录");
        return view;
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        Gson gson = new Gson();
        switch (auth) {
            case AuthContant.PRIVATE_RENTS:
                // Overwrites recordBean on every response, so after a refresh, load-more continues
                // from page 1's next URL.
                recordBean = gson.fromJson(response, PrivateRentsRecordBean.class);
                List<PrivateRentsRecordBean.DataBean> rentals = recordBean.getData();
                // Tells a refresh from a load-more by the header state rather than by the request
                // that was sent.
                if (pull_to_refresh.isRefreshing()) {
                    if (parkNumberAdapter != null) {
                        pull_to_refresh.refreshComplete();
                        parkNumberAdapter.setNewData(rentals);
                    }
                } else {
                    if (parkNumberAdapter != null) {
                        parkNumberAdapter.loadMoreComplete();
                        // Example: the first page of 10 rows finds size 0 and calls setNewData,
                        // replacing the empty view; the next page of 10 finds size 10 and calls
                        // addData, giving 20 rows.
                        if (parkNumberAdapter.getData().size() > 0) {
                            parkNumberAdapter.addData(recordBean.getData());
                        } else {
                            parkNumberAdapter.setNewData(recordBean.getData());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        // Closes the header so a failed pull does not keep spinning.
        if (pull_to_refresh.isRefreshing()) {
            pull_to_refresh.refreshComplete();
        }
        if (parkNumberAdapter != null) {
            // Runs for every error, whatever auth code it carries: the footer is marked failed and
            // a new empty view is set.
            parkNumberAdapter.loadMoreFail();
            parkNumberAdapter.setEmptyView(getEmView());
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    private void getDatas() {
        // Always requests the first page, using the overload with no params map; load-more passes
        // an empty map instead.
        mPresenter.sendGetResponse(mContext, "rentDatas/1", AuthContant.PRIVATE_RENTS);
    }
}
