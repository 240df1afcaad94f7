/*
 * Lists the rentable parking spaces of one parking lot, fetched from the server page by page, and
 * opens a detail screen for the tapped space. onCreate injects the presenter through Dagger, reads
 * park_id and the caller's coordinates from the intent, and asks for the first page. Replies come
 * back through the MainView callbacks keyed by AuthContant.CHOOSE_PARKING. The isRefresh flag, set
 * by pull-to-refresh, decides whether a reply replaces the list or is appended to it.
 * parkingResponse holds the latest reply: its next page URL drives load-more, and its lot data is
 * passed on to the detail screen. getParkRecordDatas relies on the views and adapter that initView
 * sets up.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ParkNumberAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.PrivateParkingResponse;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.ParkAmapResponse;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * 描述： 选择车位号Activity
 */
public class ChooseParkActivity extends BaseActivity implements MainView{

    private ImageView iv_arrow;

    private TextView tv_top;

    private RecyclerView mRecyclerView;

    @Inject
    MainPresenter mPresenter;

    private ParkNumberAdapter mParkNumberAdapter;
    /**
     * Latest parsed reply, null until the first success. Each new page overwrites it, so the next
     * page URL moves forward one page per load.
     */
    private PrivateParkingResponse parkingResponse;

    /**
     * True from the start of a pull-to-refresh until its reply, an error or the offline path.
     * While it is true, the next reply replaces the list instead of being appended.
     */
    private boolean isRefresh = false;
    private PtrFrameLayout pull_to_refresh;
    /**
     * Defaults to -1 when the caller passes no "park_id", and that value then goes into the
     * "getRents/" request path unchanged.
     */
    private int park_id;
    /**
     * Caller coordinates kept as strings, possibly null, and forwarded untouched to the detail
     * screen.
     */
    private String lo;
    private String la;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_choose_park);

        UltimateBar.newImmersionBuilder().build(this).apply();

        // MainModule receives this activity as the view, so presenter replies land in the receive*
        // methods below. This must run before getParkRecordDatas uses mPresenter.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication)getApplication()).getApplicationComponent())
                .mainModule(new MainModule(ChooseParkActivity.this))
                .build().inject(this);

        Intent intent = getIntent();
         park_id = intent.getIntExtra("park_id",-1);
         lo = intent.getStringExtra("lo");
         la = intent.getStringExtra("la");

        getParkRecordDatas(park_id);
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);


        // The adapter is created once with an empty list. Later replies fill it through setNewData
        // or addData, not through a new adapter.
        List<ParkAmapResponse> parkAmapResponses = new ArrayList<>();
        initAdapter(parkAmapResponses);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        // RxView.clicks installs its own click listener on iv_arrow, replacing the one set above.
        // Taps then close the screen at most once per 2 seconds.
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.car_list));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.iv_arrow: {
                finish();
                break;
            }
            default:
                break;
        }

    }



    @Override
    public void receiveReturnResponse(String response, int auth) {

        Gson gson = new Gson();
        switch (auth){
            case AuthContant.CHOOSE_PARKING:{
                // Overwrites the previous reply, so load-more always pages from the newest next
                // page URL.
                parkingResponse = gson.fromJson(response, PrivateParkingResponse.class);
                List<PrivateParkingResponse.RentalsBean> parkAmapResponse = parkingResponse.getRentals();
                // Refresh path: the list is replaced. For example, after two pages of 10 items are
                // shown, a refresh leaves only the 10 items of the new first page.
                if (isRefresh) {
                    isRefresh = false;
                    if (mParkNumberAdapter != null) {
                        pull_to_refresh.refreshComplete();
                        mParkNumberAdapter.setNewData(parkAmapResponse);
                    }
                } else {
                    // Append path, used for the first load and for load-more. With 10 items shown
                    // and a page of 10 arriving, the list grows to 20. With nothing shown, the
                    // page becomes the whole list.
                    if (mParkNumberAdapter!=null) {
                        mParkNumberAdapter.loadMoreComplete();
                        if (mParkNumberAdapter.getData().size() > 0) {
                            mParkNumberAdapter.addData(parkAmapResponse);
                        } else {
                            mParkNumberAdapter.setNewData(parkAmapResponse);
                        }
                    }
                }

                // Turns load-more off when the items do not fill the screen, so a short first page
                // does not trigger an extra page request.
                mParkNumberAdapter.disableLoadMoreIfNotFullPage();
                break;
            }

            default:
                break;
        }

    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        switch (auth) {
            // Ends the pull spinner only if it is running, marks load-more failed and shows the
            // "no published spaces" view. A failed refresh leaves the next page to be appended.
            case AuthContant.CHOOSE_PARKING: {
                isRefresh = false;
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (mParkNumberAdapter != null) {
                    mParkNumberAdapter.loadMoreFail();
                    mParkNumberAdapter.setEmptyView(getEmView());
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {
        switch (auth){
            // Besides stopping a running pull spinner, this path marks load-more as failed and
            // sets the "no published spaces" view.
            case 6:{

                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (mParkNumberAdapter != null) {
                    mParkNumberAdapter.loadMoreFail();
                }

                if (mParkNumberAdapter != null) {
                    mParkNumberAdapter.loadMoreFail();
                    mParkNumberAdapter.setEmptyView(getEmView());
                }
                break;
            }

            default:
                break;
        }
    }

    private void initAdapter(List<ParkAmapResponse> parkAmapResponses) {
        mParkNumberAdapter = new ParkNumberAdapter(R.layout.item_park_list,parkAmapResponses);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 10 dp is converted to pixels for this device before it is used as the gap between items.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceItemDecorationInstance(DensityUtil.dip2px(this, 10)));
        mRecyclerView.setAdapter(mParkNumberAdapter);
        mParkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Navigation happens only when TimeClickUtils.isFastClick() returns true;
                // otherwise the tap is ignored.
                if (TimeClickUtils.isFastClick()){
                    final PrivateParkingResponse.RentalsBean rentalsBean =
                            mParkNumberAdapter.getData().get(position);
                    Intent intent = new Intent(ChooseParkActivity.this,ParkDetailActivity.class);
                    // The RentalsBean is put into the intent as an extra, so it must be
                    // Serializable or Parcelable.
                    intent.putExtra("rentals",rentalsBean);
                    // Lot address and destination extras are added only once a reply exists. The
                    // "" + concatenation turns a null value into the text "null".
                    if (parkingResponse!=null){
                        intent.putExtra("address",""+parkingResponse.getParking().getLocation());
                        intent.putExtra("lo", lo);
                        intent.putExtra("la", la);
                        intent.putExtra("lo_destination", ""+parkingResponse.getParking().getLongitude());
                        intent.putExtra("la_destination", ""+parkingResponse.getParking().getLatitude());
                    }
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // This screen closes after opening the detail, so going back from the detail
                    // skips the list.
                    finish();
                }
            }
        });


        mParkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no reply yet there is nothing to page, so load-more ends. When the last
                // reply has no next page, load-more ends too.
                if (parkingResponse!=null){
                    if (parkingResponse.getNext_page_url()!=null){
                        // Removes the fixed API base prefix, leaving a relative path of the same
                        // form as "getRents/<id>" for the presenter. isRefresh stays false, so the
                        // reply is appended.
                        String last_uri = parkingResponse.getNext_page_url().replace("http://api.parking.example/api/app/","");
                        mPresenter.sendGetResponse(ChooseParkActivity.this, last_uri, AuthContant.CHOOSE_PARKING);
                    }else {
                        mParkNumberAdapter.loadMoreEnd();
                    }
                }else {
                    mParkNumberAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);

        final PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this);
        // After a refresh completes, the header takes 1500 ms to close.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        // Registering the header as a UI handler lets it follow the pull, release and complete
        // states.
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The flag is set before the request so that the reply replaces the list instead
                // of adding to it.
                isRefresh = true;
                getParkRecordDatas(park_id);
            }
        });

    }

    private View getEmView() {
        // Inflated with a null parent each time, giving the adapter a fresh empty view on every
        // error.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText("暂无发布的车位");
        return view;
    }
    

    private void getParkRecordDatas(int park_id){
        // When offline no request is sent and the retry view is shown in place of the list. A
        // pull-to-refresh ends here, as no reply will come.
        if (NetWorkUtils.isNetworkConnection(this)) {
            mPresenter.sendGetResponse(this,"getRents/"+park_id, AuthContant.CHOOSE_PARKING);
        } else {
            isRefresh = false;
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
            mParkNumberAdapter.setEmptyView(getInternetWeakView());
        }
    }

    private View getInternetWeakView() {
        // Every call subscribes a new throttled click stream, kept in the activity's disposables.
        View view = View.inflate(ChooseParkActivity.this, R.layout.empty_internet_weak, null);
        View tv_refresh = view.findViewById(R.id.tv_refresh);
        //点击重新请求网络
        addDisposable(RxView.clicks(tv_refresh).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Retry sends the request without checking the network again. isRefresh is
                    // false, so the reply goes through the append path and fills the empty list
                    // with setNewData.
                    mPresenter.sendGetResponse(ChooseParkActivity.this,"getRents/"+park_id, AuthContant.CHOOSE_PARKING);
                }));
        return view;
    }
}
