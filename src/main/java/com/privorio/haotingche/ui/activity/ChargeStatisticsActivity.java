/*
 * Shows parking charge statistics for the lot whose pid is read through GreenDaoHelper: a total
 * amount and a paged, searchable list of charge records. Every request goes through the injected
 * MainPresenter with an AuthContant code, and the reply comes back in receiveReturnResponse or
 * receiveErrorResponse under that same code. The list holds either the unfiltered records
 * (parkingsshoufei) or a search by plate and/or date (parkingpice). Each reply stores the parsed
 * page in chargeStatisticsLisBean and its kind in the RecyclerView tag, and the load-more listener
 * reads both to fetch the next page of the same kind.
 */
package com.privorio.haotingche.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ChargeStatisticsAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.ChargeStatisticsLisBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 收费统计界面
 */
public class ChargeStatisticsActivity extends BaseActivity implements MainView {
    private EditText et_charge_cars;
    private EditText et_charge_time;
    private TextView tv_charge_search;
    private PtrFrameLayout pull_to_refresh;
    private RecyclerView mRecyclerView;
    private TextView tv_top;
    private ImageView iv_arrow;
    private TextView tv_price_all;
    private ChargeStatisticsAdapter chargeStatisticsAdapter;
    /**
     * Last parsed page of either list; it stays null until the first list reply arrives, and while
     * it is null every load-more attempt fails and shows the empty view.
     */
    private ChargeStatisticsLisBean chargeStatisticsLisBean;

    /**
     * Set by the Dagger injection in onCreate, which has to happen before onResume sends the first
     * requests.
     */
    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_statistics);
        //初始化Dagger
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build().inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the total is refreshed and the list is reset to
        // page 1 of the unfiltered records, replacing any search result shown before.
        super.onResume();
        getparkingsshoufeialAllDate();
        getparkingsshoufeisDate();
    }

    /**
     * Asks for page 1 of the unfiltered charge list; the reply is handled under PARKINGSSHOUFEI.
     */
    private void getparkingsshoufeisDate() {
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pid", pid);
        paramsMap.put("page", "1");
        mPresenter.sendGetResponse(this, "parkingsshoufei", paramsMap, AuthContant.PARKINGSSHOUFEI);
    }

    /**
     * Asks for the total charge amount, with no page parameter; the reply fills tv_price_all.
     */
    private void getparkingsshoufeialAllDate() {
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pid", pid);
        mPresenter.sendGetResponse(this, "parkingsshoufeiall", paramsMap, AuthContant.PARKINGSSHOUFEIALL);
    }

    @Override
    protected void initView() {
        et_charge_cars = findViewById(R.id.et_charge_cars);
        et_charge_time = findViewById(R.id.et_charge_time);
        tv_charge_search = findViewById(R.id.tv_charge_search);
        pull_to_refresh = findViewById(R.id.pull_to_refresh);
        tv_price_all = findViewById(R.id.tv_price_all);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_charge_search.setOnClickListener(this);
        et_charge_time.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("收费统计");
        List<ChargeStatisticsLisBean.DataBean> listData = new ArrayList<>();
        chargeStatisticsAdapter = new ChargeStatisticsAdapter(R.layout.item_charge_statistics, listData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceFirstSecondItemDecoration(FontSizeUtil.dp2px(0, this)));
        mRecyclerView.setAdapter(chargeStatisticsAdapter);
        // The header row stays above the records, and the empty view carries the text shown when
        // the list has no items.
        chargeStatisticsAdapter.addHeaderView(getHeadView());
        chargeStatisticsAdapter.setEmptyView(getEmView("暂无记录"));
        chargeStatisticsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Three outcomes: with no page parsed yet the load fails, with a null
                // next_page_url paging ends, and otherwise the next page is requested if a network
                // is available, failing the load if not.
                if (chargeStatisticsLisBean != null) {
                    if (chargeStatisticsLisBean.getNext_page_url() != null) {
                        if (NetWorkUtils.isNetworkConnection(ChargeStatisticsActivity.this)) {
                            // Strips the fixed API prefix so only the query part of next_page_url
                            // is sent; for example, a URL ending in '?page=2' leaves 'page=2',
                            // while a URL with any other prefix is passed on whole.
                            String last_uri = chargeStatisticsLisBean.getNext_page_url()
                                    .replace("http://api.parkapp.example/api/parking?", "");
                            String pid = GreenDaoHelper.getObject("pid");
                            HashMap<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("pid", pid);
                            // The tag is set in the same branch that sets chargeStatisticsLisBean,
                            // so here it names the list last shown; anything other than
                            // PARKINGSSHOUFEI continues the search list.
                            String tag = (String) mRecyclerView.getTag();
                            if ("PARKINGSSHOUFEI".equalsIgnoreCase(tag)) {
                                mPresenter.sendGetResponse(ChargeStatisticsActivity.this, last_uri, paramsMap, AuthContant.PARKINGSSHOUFEI);
                            } else {
                                mPresenter.sendGetResponse(ChargeStatisticsActivity.this, last_uri, paramsMap, AuthContant.PARKINGPICE);

                            }
                        } else {
                            chargeStatisticsAdapter.loadMoreFail();
                        }
                    } else {
                        chargeStatisticsAdapter.loadMoreEnd();
                    }
                } else {
                    chargeStatisticsAdapter.loadMoreFail();
                    chargeStatisticsAdapter.setEmptyView(getEmView("暂无记录"));
                }
            }
        }, mRecyclerView);
    }

    // 暂无数据
    private View getEmView(String desc) {
        // Inflated with a null parent, so each call builds a fresh view; callers use it to replace
        // the adapter's empty view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = view.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText(desc);
        return view;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.et_charge_time:
                showDateAD(et_charge_time);
                break;
            //收费统计搜索
            case R.id.tv_charge_search:
                // At least one of plate or date is required; if only one is filled, the search
                // sends just that one.
                if (TextUtils.isEmpty(et_charge_cars.getText().toString())
                        && TextUtils.isEmpty(et_charge_time.getText().toString())) {
                    AndroidUtil.showToast(ChargeStatisticsActivity.this, "请填写查询条件");
                } else {
                    getSearchChargeStatisticsDate(et_charge_cars.getText().toString(), et_charge_time.getText().toString());
                }
                break;
            case R.id.iv_arrow:
                finish();
                break;
            default:
                break;
        }
    }

    // 根据车牌搜索收费统计
    private void getSearchChargeStatisticsDate(String cars, String time) {
        // A search always restarts at page 1; empty criteria are left out of the map instead of
        // being sent.
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pid", pid);
        paramsMap.put("page", "1");
        if (!TextUtils.isEmpty(cars)) {
            paramsMap.put("cars", cars);
        }
        if (!TextUtils.isEmpty(time)) {
            paramsMap.put("time", time);
        }
        mPresenter.sendGetResponse(this, "parkingpice", paramsMap, AuthContant.PARKINGPICE);
    }


    private View getHeadView() {
        View head_view =
                View.inflate(this, R.layout.item_head_charge_statistics, null);
        return head_view;
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        Gson gson = new Gson();
        switch (auth) {
            case AuthContant.PARKINGSSHOUFEI:
                // Records which list is on screen so that the load-more listener continues the
                // same query.
                mRecyclerView.setTag("PARKINGSSHOUFEI");
                pull_to_refresh.refreshComplete();
                pull_to_refresh.setEnabled(true);
                chargeStatisticsAdapter.isUseEmpty(true);

                chargeStatisticsLisBean =
                        gson.fromJson(response, ChargeStatisticsLisBean.class);
                List<ChargeStatisticsLisBean.DataBean> parkingRecordsBeanData =
                        chargeStatisticsLisBean.getData();
                // Page 1 replaces the list, even when it has no data, which leaves the empty view
                // showing; later pages are appended, and an empty later page changes nothing.
                if (chargeStatisticsLisBean.getCurrent_page() != 1) {
                    if (parkingRecordsBeanData != null && parkingRecordsBeanData.size() > 0) {
                        chargeStatisticsAdapter.addData(parkingRecordsBeanData);
                    }
                } else {
                    chargeStatisticsAdapter.setNewData(parkingRecordsBeanData);
                }

                // For example, current_page 3 of last_page 3 ends paging, while current_page 1 of
                // 4 finishes this load and keeps load-more on for page 2.
                if (chargeStatisticsLisBean.getCurrent_page() ==
                        chargeStatisticsLisBean.getLast_page())
                    chargeStatisticsAdapter.loadMoreEnd(true);
                else {
                    chargeStatisticsAdapter.loadMoreComplete();
                    chargeStatisticsAdapter.setEnableLoadMore(true);
                }
                // Turns load-more off again when the rows shown do not fill the RecyclerView, so a
                // short page does not trigger further loading on its own.
                chargeStatisticsAdapter.disableLoadMoreIfNotFullPage();

                break;
            case AuthContant.PARKINGPICE:
                // Same handling as PARKINGSSHOUFEI, but the list is tagged as search results.
                mRecyclerView.setTag("PARKINGPICE");
                pull_to_refresh.refreshComplete();
                pull_to_refresh.setEnabled(true);
                chargeStatisticsAdapter.isUseEmpty(true);

                //根据车牌搜索的
                chargeStatisticsLisBean =
                        gson.fromJson(response, ChargeStatisticsLisBean.class);
                List<ChargeStatisticsLisBean.DataBean> searchChargeBean =
                        chargeStatisticsLisBean.getData();
                if (chargeStatisticsLisBean.getCurrent_page() != 1) {
                    if (searchChargeBean != null && searchChargeBean.size() > 0) {
                        chargeStatisticsAdapter.addData(searchChargeBean);
                    }
                } else {
                    chargeStatisticsAdapter.setNewData(searchChargeBean);
                }

                if (chargeStatisticsLisBean.getCurrent_page() ==
                        chargeStatisticsLisBean.getLast_page())
                    chargeStatisticsAdapter.loadMoreEnd(true);
                else {
                    chargeStatisticsAdapter.loadMoreComplete();
                    chargeStatisticsAdapter.setEnableLoadMore(true);
                }
                chargeStatisticsAdapter.disableLoadMoreIfNotFullPage();

                break;
            case AuthContant.PARKINGSSHOUFEIALL:
                //收费统计总数据
                try {
                    // A missing parking_spaces field yields empty text rather than an exception;
                    // unparseable JSON falls into the catch and leaves the previous total shown.
                    String parking_spaces = new JSONObject(response).optString("parking_spaces");

                    // Only the amount is coloured through an HTML font tag; the currency unit
                    // after it keeps the default colour.
                    String tempString = "<font color=\"#FF9539\">" + parking_spaces + "</font>";
                    tv_price_all.setText(Html.fromHtml(tempString + " 元"));
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        // Only the two list requests react to errors; a failed total request changes nothing on
        // screen.
        switch (auth) {
            case AuthContant.PARKINGSSHOUFEI:
            case AuthContant.PARKINGPICE:
                if (pull_to_refresh.isRefreshing()) {
                    pull_to_refresh.refreshComplete();
                }
                // Marks the pending load-more as failed and resets the empty view text.
                if (chargeStatisticsAdapter != null) {
                    chargeStatisticsAdapter.loadMoreFail();
                    chargeStatisticsAdapter.setEmptyView(getEmView("暂无记录"));
                }
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * Opens a date picker preset to today and writes the chosen date into et_charge_time as
     * year-month-day.
     */
    public void showDateAD(View v) {          //时间选择器
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Formatter formatter = new Formatter();//格式化时间
                // monthOfYear is zero-based, hence the +1, and %02d pads single digits, so month 0
                // and day 7 become 01 and 07.
                String time = formatter.format("%02d-%02d-%02d", year, monthOfYear + 1, dayOfMonth).toString();
                et_charge_time.setText(time);
            }
        }, mYear, mMonth, mDay) {
            // The empty override keeps the base dialog's own onStop from running when the dialog
            // stops.
            @Override
            protected void onStop() {

            }
        };
        dlg.show();//显示对话框
    }
}
