/*
 * Shows a month-card list with pull-to-refresh and load-more paging. The list starts from
 * PersonInfoData's sample rows held in list_park, and that same list is what the adapter displays.
 * Load-more reads the last page response cached under "ParkRecordBean". If that page is not the
 * last one, it asks MainPresenter for next_page_url. receiveReturnResponse caches each new page,
 * which makes the next load-more go one page further. initMonthData resets twelve cache keys. It
 * runs during view setup, during each refresh and in onDestroy.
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
import com.privorio.haotingche.adapter.MyMonthCardAdapter;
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
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

public class MyMonthCardActivity extends BaseActivity implements MainView {
    @Inject //只需要这个变量成为mPresenter的实例
    MainPresenter mPresenter;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this very list, so the refresh callback's insert shows up only after
     * notifyDataSetChanged.
     */
    private List<Person> list_park = new ArrayList<>();
    private TextView tv_top;
    private ImageView iv_arrow;
    private PtrFrameLayout pull_to_refresh;
    private MyMonthCardAdapter parkNumberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_park_record);
        UltimateBar.newImmersionBuilder().build(this).apply();

    }

    @Override
    protected void initView() {
        // Injection happens here rather than in onCreate; mPresenter is first used in
        // getParkRecordDatas, which only runs from load-more or the retry button.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(MyMonthCardActivity.this);

        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);
        List<Person> personData = PersonInfoData.getPersonData();
        // The sample rows are copied into list_park, not handed over directly, so the refresh can
        // insert into a list this activity owns.
        list_park.addAll(personData);
        initMonthData();
        parkNumberAdapter = new MyMonthCardAdapter(R.layout.item_mymonth_card, list_park);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(mLinearLayoutManager);
        // A 10dp gap is converted to pixels for this device's density and added below each item.
        recyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(this, 10.0F)));
        recyclerView.setAdapter(parkNumberAdapter);
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击重复进入apk 防止方法快速点击
                if (TimeClickUtils.isFastClick()) {
                }

            }
        });
        parkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.d("dsad", "1");
                // Load-more requests only when an earlier page response is cached under
                // "ParkRecordBean". With nothing cached there is no next page, so loading ends.
                if (!TextUtils.isEmpty(GreenDaoHelper.getObject("ParkRecordBean"))) {
                    // getObject is read a second time here; the check above only made sure the
                    // cached string is not empty.
                    String s = GreenDaoHelper.getObject("ParkRecordBean");
                    Gson gson = new Gson();
                    ParkRecordBean parkRecordBean = gson.fromJson(s, ParkRecordBean.class);
                    // The page counters decide whether to go on: for example current_page 2 with
                    // last_page 5 requests the next page, while 5 and 5 ends loading.
                    if (parkRecordBean.getCurrent_page() != parkRecordBean.getLast_page()) {
                        if (NetWorkUtils.isNetworkConnection(MyMonthCardActivity.this)) {
                            // The fixed API base prefix is cut from next_page_url, so the
                            // presenter receives a relative path, as it does for "reserves".
                            String last_uri =  parkRecordBean.getNext_page_url()
                                    .replace("http://api.service.example/api/app/", "");
                            getParkRecordDatas(last_uri, AuthContant.PARK_RECORD);
                        } else {
                            // When offline the load is marked failed, not ended, so the adapter
                            // can still offer another attempt.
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
        // After a refresh completes, the header takes 1500 ms to close.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // subscribeOn(io) runs initMonthData on a background thread. observeOn(mainThread)
                // sends the emitted value to accept on the UI thread, which the adapter update
                // needs.
                Flowable.create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(FlowableEmitter<String> e) throws Exception {
                        initMonthData();
                        Log.d("dsa", "ObservableEmitter");
                        e.onNext("1");
                    }
                }, BackpressureStrategy.BUFFER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // Each refresh puts one fixed-date row at the top, so three pulls
                                // add three such rows.
                                list_park.add(0, new Person("2017-12-23", R.drawable.fabu_icon));
                                parkNumberAdapter.notifyDataSetChanged();
                            }
                        });
                // refreshComplete is called right after subscribing, so the header starts closing
                // without waiting for the background work to finish.
                pull_to_refresh.refreshComplete();

            }
        });
        // The empty view shows only when list_park has no rows; the adapter handles that check.
        parkNumberAdapter.setEmptyView(getEmView("暂无月卡"));

    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_my_month_card));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;

        }
    }

    /*
    *获取停车券
    * */
    private void getParkRecordDatas(String url, int auth) {
        // A cached "user" entry is required; without one no request is sent and the "暂无停车券" empty
        // view is shown instead.
        String object = GreenDaoHelper.getObject("user");
        if (TextUtils.isEmpty(object)) {
            parkNumberAdapter.setEmptyView(getEmView("暂无停车券"));
            if (pull_to_refresh.isRefreshing()) {
                pull_to_refresh.refreshComplete();
            }
        } else {
            // An empty map means the request is sent with no extra parameters.
            HashMap<String, String> map = new HashMap<>();
            if (NetWorkUtils.isNetworkConnection(this)) {
                mPresenter.sendGetResponse(this, url, map, auth);
            } else {
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                // When offline, the empty view is swapped for the network-error view, whose retry
                // button calls this method again.
                parkNumberAdapter.setEmptyView(getInternetWeakView());
            }
        }

    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            case AuthContant.PARK_RECORD:
                Log.i("xxxxresposeaa", "" + response);
                // The raw page is cached before anything else, because the next load-more reads
                // its page numbers and next_page_url from this entry.
                GreenDaoHelper.insertorupdate("ParkRecordBean", response);
                Gson mGson = new Gson();
                ParkRecordBean bean = mGson.fromJson(response, ParkRecordBean.class);
                // A reply that arrives while refreshing only closes the refresh header; break
                // skips loadMoreComplete.
                if (pull_to_refresh.isRefreshing()) {
                    if (parkNumberAdapter != null) {
                        pull_to_refresh.refreshComplete();
                    }
                    break;
                }

                if (parkNumberAdapter != null) {
                    parkNumberAdapter.loadMoreComplete();
                }


                break;

        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        switch (auth) {

            case AuthContant.PARK_RECORD:
                // Both the refresh header and the load-more footer are reset, because the failed
                // request may have come from either one.
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (parkNumberAdapter != null) {
                    parkNumberAdapter.loadMoreFail();
                }
                Log.i("httpxxxxxxxx", "s1111" + httpException.message());

                break;

        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /*无数据视图*/
    private View getEmView(String description) {
        // Inflating with a null parent gives a separate view that the adapter can take as its
        // empty view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        ImageView iv_change_qc = view.findViewById(R.id.iv_change_qc);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        iv_change_qc.setImageResource(R.drawable.no_month_car);
        tv_change_qc.setText(description);
        return view;
    }

    /*网络异常*/
    private View getInternetWeakView() {
        View view = View.inflate(this, R.layout.empty_internet_weak, null);
        View tv_refresh = view.findViewById(R.id.tv_refresh);
        // throttleFirst passes only the first tap in each 2-second window, so rapid taps send one
        // retry.
        addDisposable(RxView.clicks(tv_refresh)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> getParkRecordDatas("reserves", AuthContant.PARK_RECORD))
        );
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The twelve keys are reset again as the activity is destroyed, so the next visit starts
        // from empty values.
        initMonthData();
    }

    /**
     * Writes an empty string under each key from "12" down to "1", twelve entries in all, through
     * insertorupdate.
     */
    private void initMonthData() {
        GreenDaoHelper.insertorupdate("12", "");
        GreenDaoHelper.insertorupdate("11", "");
        GreenDaoHelper.insertorupdate("10", "");
        GreenDaoHelper.insertorupdate("9", "");
        GreenDaoHelper.insertorupdate("8", "");
        GreenDaoHelper.insertorupdate("7", "");
        GreenDaoHelper.insertorupdate("6", "");
        GreenDaoHelper.insertorupdate("5", "");
        GreenDaoHelper.insertorupdate("4", "");
        GreenDaoHelper.insertorupdate("3", "");
        GreenDaoHelper.insertorupdate("2", "");
        GreenDaoHelper.insertorupdate("1", "");
    }
}
