/*
 * Search screen for parking results. Text typed in et_search is debounced and sent, together with
 * the latitude and longitude extras of the launching intent, to the search endpoint through the
 * injected presenter. receiveReturnResponse parses each page into searchParkBean, replaces the
 * list on page 1 or appends later pages, and sets the load-more state. Load-more and
 * pull-to-refresh both go back through the presenter with AuthContant.SEARCH, so every answer
 * lands in the same handler. Tapping a result opens one of two detail screens, chosen by its type,
 * and closes this one.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.adapter.SearhAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.SearchParkBean;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.ParkAmapResponse;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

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

public class SearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, MainView {

    private EditText et_search;
    private TextView tv_cancel;
    private RecyclerView mRecyclerView;
    private SearhAdapter mSearchAdapter;
    private PtrFrameLayout pull_to_refresh;
    private ImageView iv_x;
    private LinearLayout ll_search;
    /**
     * Last parsed response, null until the first successful search. Load-more uses its
     * next_page_url to decide whether to fetch, end or fail.
     */
    private SearchParkBean searchParkBean;
    /**
     * Data of the most recent page; it is replaced, not merged, on each response.
     */
    private List<SearchParkBean.DataBean> searchbeans;

    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
        // Injection runs in onCreate, so mPresenter is set before any search, refresh or load-more
        // can call it.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        UltimateBar.newImmersionBuilder()
                .build(this)
                .apply();
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_search = findViewById(R.id.ll_search);
        mRecyclerView = findViewById(R.id.recyclerView);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);
        iv_x = findViewById(R.id.iv_x);
        // Makes the search bar visible and wires the cancel action.
        setAppTopSearch();
    }

    @Override
    public void initListener() {
        et_search.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    @Override
    public void initData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Kept as a local so that clearing the text can hand this same list back to the adapter.
        List<SearchParkBean.DataBean> list = new ArrayList<>();
        mSearchAdapter = new SearhAdapter(R.layout.item_search_list, list);
        mRecyclerView.setAdapter(mSearchAdapter);
        mSearchAdapter.setEmptyView(getEmView("暂无记录"));
        // Hides the keyboard whenever the search field loses focus.
        fallFocus(et_search);

        // A request is sent only after typing pauses for 500 ms. For example, typing "abc" quickly
        // gives one request for "abc" and shows the clear icon. Empty text swaps back to the list
        // the adapter started with and hides the clear icon.
        addDisposable(RxTextView.textChanges(et_search)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        RxView.visibility(iv_x).accept(true);
                        getInfo(s);
                    } else {
                        mSearchAdapter.setNewData(list);
                        RxView.visibility(iv_x).accept(false);
                    }
                }));

        // A tap empties the field, at most once per 2 seconds. The text watcher then sees empty
        // text 500 ms later, restores the starting list and hides this icon.
        addDisposable(RxView.clicks(iv_x)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    et_search.setText("");
                }));

        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is handled only when TimeClickUtils.isFastClick() returns true.
                if (TimeClickUtils.isFastClick()) {
                    // The position is checked for a non-null item before the cast to DataBean.
                    if (adapter.getData() != null && adapter.getData().get(position) != null) {
                        SearchParkBean.DataBean dataBean = (SearchParkBean.DataBean) adapter.getData().get(position);
                        int type = dataBean.getType();
                        // Type 1 copies every field of the result into a ParkAmapResponse and
                        // passes it as the "parkAmap" extra. Types other than 1 and 2 do nothing.
                        if (type == 1) {
                            ParkAmapResponse parkAmapResponse = new ParkAmapResponse();
                            parkAmapResponse.setId(dataBean.getId());
                            parkAmapResponse.setName(dataBean.getName());
                            parkAmapResponse.setParking_spaces(dataBean.getParking_spaces());
                            parkAmapResponse.setRemainder_parking_spaces(dataBean.getRemainder_parking_spaces());
                            parkAmapResponse.setUnavailable_parking_spaces(dataBean.getUnavailable_parking_spaces());
                            parkAmapResponse.setPrice(dataBean.getPrice());
                            parkAmapResponse.setFree_time(dataBean.getFree_time());
                            parkAmapResponse.setTop_price(dataBean.getTop_price());
                            parkAmapResponse.setOpen_time(dataBean.getOpen_time());
                            parkAmapResponse.setLatitude(dataBean.getLatitude());
                            parkAmapResponse.setLongitude(dataBean.getLongitude());
                            parkAmapResponse.setLocation(dataBean.getLocation());
                            parkAmapResponse.setPrincipal(dataBean.getPrincipal());
                            parkAmapResponse.setContact_information(dataBean.getContact_information());
                            parkAmapResponse.setApi_id(dataBean.getApi_id());
                            parkAmapResponse.setCreated_at(dataBean.getCreated_at());
                            parkAmapResponse.setUpdated_at(dataBean.getUpdated_at());
                            Intent in = new Intent(SearchActivity.this, CarPublicActivity.class);
                            // The "sla" and "slg" extras this screen was started with are
                            // forwarded as "la" and "lo".
                            in.putExtra("la", getIntent().getStringExtra("sla"));
                            in.putExtra("lo", getIntent().getStringExtra("slg"));
                            in.putExtra("parkAmap", parkAmapResponse);
                            startActivity(in);
                            // This screen closes after starting the next one, so back does not
                            // return to the search.
                            finish();
                        } else if (type == 2) {
                            Intent in = new Intent(SearchActivity.this, ChooseParkActivity.class);
                            in.putExtra("park_id", dataBean.getId());
                            in.putExtra("la", getIntent().getStringExtra("sla"));
                            in.putExtra("lo", getIntent().getStringExtra("slg"));
                            startActivity(in);
                            finish();
                        }
                    }
                }
            }
        });

        mSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No parsed response yet means no search has succeeded. Load-more is then marked
                // failed and the empty view is shown.
                if (searchParkBean != null) {
                    if (searchParkBean.getNext_page_url() != null) {
                        if (NetWorkUtils.isNetworkConnection(SearchActivity.this)) {
                            HashMap<String, String> map = new HashMap<>();
                            // the next page URL is absolute and carries the search terms
                            String last_uri = searchParkBean.getNext_page_url();
                            // The absolute next-page URL already holds the search terms, so the
                            // map stays empty. The answer has current_page above 1 and is
                            // appended.
                            mPresenter.sendGetResponse(SearchActivity.this, last_uri, map, AuthContant.SEARCH);
                        } else {
                            mSearchAdapter.loadMoreFail();
                        }
                    } else {
                        mSearchAdapter.loadMoreEnd();
                    }
                } else {
                    mSearchAdapter.loadMoreFail();
                    mSearchAdapter.setEmptyView(getEmView("暂无记录"));
                }
            }
        }, mRecyclerView);

        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(this);
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull repeats the search with the current text, even when it is empty.
                getInfo(et_search.getText().toString());
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideInputMethod() {
        // peekDecorView returns null when the window has no decor yet. The token check avoids
        // hiding the keyboard for a window that is not attached.
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Cancel taps are throttled to one per 2 seconds. The keyboard is hidden before the screen
     * finishes.
     */
    public void setAppTopSearch() {
        ll_search.setVisibility(View.VISIBLE);
        et_search.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        addDisposable(RxView.clicks(tv_cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    hideInputMethod();
                    finish();
                }));
    }

    @Override
    public void fallFocus(EditText editText) {
        // This replaces any focus listener already set on the field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideInputMethod();
                }
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

    }

    private void getInfo(String search) {
        // Latitude and longitude come from the "sla" and "slg" extras of the launching intent.
        // They are null if those extras are absent.
        HashMap<String, String> map = new HashMap<>();
        map.put("search", search);
        map.put("latitude", getIntent().getStringExtra("sla"));
        map.put("longitude", getIntent().getStringExtra("slg"));
        mPresenter.sendGetResponse(this, HttpContant.SEARCH, map, AuthContant.SEARCH);
    }

    private View getEmView(String description) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText(description);
        return view;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void receiveReturnResponse(String getResponse, int auth) {
        Gson gson = new Gson();
        switch (auth) {
            case AuthContant.SEARCH:
                // Any open refresh is closed unconditionally. Pulling is then enabled and the
                // empty view is allowed again.
                pull_to_refresh.refreshComplete();
                pull_to_refresh.setEnabled(true);
                mSearchAdapter.isUseEmpty(true);
                searchParkBean = gson.fromJson(getResponse, SearchParkBean.class);
                searchbeans = searchParkBean.getData();
                // the first page replaces the list, later pages are appended
                if (searchParkBean.getCurrent_page() != 1) {
                    if (searchbeans != null) {
                        mSearchAdapter.addData(searchbeans);
                    }
                } else {
                    mSearchAdapter.setNewData(searchbeans);
                }
                // For example, page 3 of 3 ends load-more. Page 1 of 3 completes it and keeps it
                // enabled for the next page.
                if (searchParkBean.getCurrent_page() == searchParkBean.getLast_page()) {
                    mSearchAdapter.loadMoreEnd(true);
                } else {
                    mSearchAdapter.loadMoreComplete();
                    mSearchAdapter.setEnableLoadMore(true);
                }
                // The adapter library turns load-more off when the items do not fill the screen,
                // so a short first page does not keep requesting.
                mSearchAdapter.disableLoadMoreIfNotFullPage();
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        switch (auth) {
            case AuthContant.SEARCH:
                // An error may answer a pull or a load-more, so the header is closed, load-more is
                // failed and the empty view is shown.
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                if (mSearchAdapter != null) {
                    mSearchAdapter.loadMoreFail();
                    mSearchAdapter.setEmptyView(getEmView("暂无记录"));
                }
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
