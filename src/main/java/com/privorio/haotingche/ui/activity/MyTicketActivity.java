/*
 * Shows the signed-in user's parking tickets in a paged list with pull-to-refresh and load-more.
 * initView injects the presenter, sets up the list and sends the first request. getParkRecordDatas
 * checks for a stored user and a network connection before asking the presenter, which answers
 * through receiveReturnResponse or receiveErrorResponse keyed by AuthContant.MY_TICKET. The last
 * parsed page is kept in parkRecordBean, and its next-page link drives load-more. Whether an
 * answer replaces the list or extends it depends on whether the refresh header is still showing
 * when it arrives.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.privorio.haotingche.adapter.ParkTicketAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.MyticketBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.ShareUtil;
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

/**
 * <p/>
 * Description:我的停车券界面
 */
public class MyTicketActivity extends BaseActivity implements MainView {
    /**
     * Set by the Dagger injection at the top of initView; a request made before that call would
     * find this field null.
     */
    @Inject
    MainPresenter mPresenter;
    private TextView tv_txt_right;
    private RecyclerView recyclerView;
    private PtrFrameLayout pull_to_refresh;
    private ParkTicketAdapter parkNumberAdapter;
    /**
     * Starts empty and is handed to the adapter when the adapter is built.
     */
    private ArrayList<MyticketBean.DataBean> list_park = new ArrayList<>();
    /**
     * The most recently parsed page. It stays null until the first successful answer, and while it
     * is null load-more ends at once.
     */
    private MyticketBean parkRecordBean;
    private TextView tv_top;
    private ImageView iv_arrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_park_record);
        // Runs after setContentView so the immersive status bar applies to this screen's layout.
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply();
    }

    @Override
    protected void initView() {
        // Must run before the getParkRecordDatas call at the end of this method, because that call
        // goes through mPresenter.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) (getApplication())).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        tv_txt_right = findViewById(R.id.tv_txt_right);
        tv_txt_right.setVisibility(View.VISIBLE);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);
        parkNumberAdapter = new ParkTicketAdapter(R.layout.item_my_ticket, list_park);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds 10dp of space below each ticket, converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(this, 10)));
        recyclerView.setAdapter(parkNumberAdapter);
        // Load-more has three outcomes. With no page yet or no next-page link, loading ends. With
        // a link but no network, it is marked failed so it can be retried. Otherwise the link is
        // turned into a relative path for the presenter.
        parkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (parkRecordBean != null) {
                    if (parkRecordBean.getNext_page_url() != null) {
                        if (NetWorkUtils.isNetworkConnection(MyTicketActivity.this)) {
                            // Strips the fixed base address so only the relative path is sent. A
                            // link made of that base followed by coupon?page=2 becomes
                            // coupon?page=2. A link on another host is left whole.
                            String last_uri = parkRecordBean.getNext_page_url().replace("http://api.parking-app.example/api/app/", "");
                            getParkRecordDatas(last_uri, AuthContant.MY_TICKET);
                        } else {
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
        // The header takes 1500 ms to close after a refresh ends.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        // The header is also registered as a UI handler, so it is told about pull and refresh
        // state changes.
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads the first page. The frame is still refreshing when the
                // answer arrives, so the list is replaced rather than extended.
                getParkRecordDatas("coupon", AuthContant.MY_TICKET);
            }
        });
        // The first load runs while no refresh is active, so its answer takes the non-refresh
        // branch and fills the still-empty list with setNewData.
        getParkRecordDatas("coupon", AuthContant.MY_TICKET);
        // Shown by the adapter whenever it holds no tickets.
        parkNumberAdapter.setEmptyView(getEmView("\u6682\u65e0\u505c\u8f66\u5238"));
    }

    @Override
    public void initListener() {


        iv_arrow.setOnClickListener(this);
        tv_txt_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.me_parking_ticket));
        tv_txt_right.setText(getResources().getString(R.string.app_share));

        //权限设置
        if (Build.VERSION.SDK_INT >= 23) {
            //协议权限处理
            String[] mPermissionList = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_LOGS",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.SET_DEBUG_APP",
                    "android.permission.SYSTEM_ALERT_WINDOW",
                    "android.permission.GET_ACCOUNTS",
                    "android.permission.WRITE_APN_SETTINGS"};
            // 123 is the request code that identifies this permission request in the result
            // callback.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_txt_right:
                // Builds a share message from the page link, a title and a description, then opens
                // the share panel for it.
                ShareUtil.ShareUi(this, ShareUtil.ShareMessage(this, "http://www.parking-app.example/html/share/index.html",
                        "\u627e\u4f19\u4f34\u5171\u4eab\u8f66\u4f4d\u5206\u4eab",
                        "\u627e\u4f19\u4f34\u00b7\u5171\u4eab\u8f66\u4f4d , \u505c\u8f66\u65b0\u4f53\u9a8c", ""),
                        "http://www.parking-app.example/html/share/index.html").open();
                break;
        }
    }

    /**
     * Sends a request only when a stored user exists and the device is online. In the other two
     * cases no answer will ever come back, so an active refresh is ended here. A missing user
     * shows the no-tickets view, and no network shows the view with a retry button.
     */
    private void getParkRecordDatas(String url, int auth) {
        String object = GreenDaoHelper.getObject("user");
        if (TextUtils.isEmpty(object)) {
            parkNumberAdapter.setEmptyView(getEmView("\u6682\u65e0\u505c\u8f66\u5238"));
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
        } else {
            // Sent with no parameters, because paging is carried in the path itself.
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


    /**
     * Each answer overwrites parkRecordBean, so the next load-more follows the link from this
     * page. During a refresh the list is replaced. Otherwise, on load-more or the first load, the
     * page is appended if the list already has items and set as new if it is empty. For example,
     * 10 shown tickets plus a page of 10 gives 20.
     */
    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            case AuthContant.MY_TICKET:
                Gson mGson = new Gson();
                parkRecordBean = mGson.fromJson(response, MyticketBean.class);

                //上拉加载跟下拉刷新接口返回数据处理
                if (pull_to_refresh.isRefreshing()) {
                    if (parkNumberAdapter != null) {
                        pull_to_refresh.refreshComplete();
                        parkNumberAdapter.setNewData(parkRecordBean.getData());
                    }
                } else {
                    if (parkNumberAdapter != null) {
                        parkNumberAdapter.loadMoreComplete();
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

    /**
     * Ends any active refresh and marks load-more as failed, so neither spinner is left running
     * after the error.
     */
    @Override
    public void receiveErrorResponse(retrofit2.HttpException httpException, int auth) {
        switch (auth) {
            case AuthContant.MY_TICKET:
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

    /**
     * Inflates the empty-list layout without a parent and puts the given text in its message view.
     */
    private View getEmView(String description) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText(description);
        return view;
    }

    //网络断开时的异常布局
    private View getInternetWeakView() {
        // Also inflated without a parent, for use as the adapter's empty view.
        View view = View.inflate(this, R.layout.empty_internet_weak, null);
        View tv_refresh = view.findViewById(R.id.tv_refresh);
        // The retry tap re-runs the first-page request. Taps within two seconds of an accepted tap
        // are dropped, so a burst of taps sends one request. The subscription is registered
        // through addDisposable.
        addDisposable(RxView.clicks(tv_refresh)
                //两秒之内只能发送一次请求
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(avoid -> {
                    getParkRecordDatas("coupon", AuthContant.MY_TICKET);
                }));
        return view;
    }
}
