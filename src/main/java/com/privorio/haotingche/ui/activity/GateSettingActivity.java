/*
 * Shows the gates of the current parking lot beneath a fixed header view. initData creates the
 * adapter with an empty list and attaches it once. Every onResume requests the gate data for the
 * stored pid. The reply swaps the adapter's data through setNewData, so returning to the screen
 * reloads the list without rebuilding the adapter or the header. A request code ties each request
 * to its branch in receiveReturnResponse.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.GateAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.GateSettingBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

public class GateSettingActivity extends BaseActivity implements MainView {

    @Inject
    MainPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private TextView tv_top;
    private ImageView iv_arrow;
    private GateSettingBean gateSettingBean;

    /**
     * Created once in initData. Replies only replace its data, so setData relies on initData
     * having run first.
     */
    private GateAdapter gateAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gate_setting);

        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build().inject(this);


        //导航栏
        //全透明实现
        UltimateBar ultimateBar = UltimateBar.newImmersionBuilder().build(this);
        ultimateBar.apply();
    }

    /**
     * The gate list is fetched on every resume, not only on creation, so it reloads each time the
     * screen becomes visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGateDate();
    }

    private void getGateDate() {
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pid", pid);
        // The request code must match the case label in receiveReturnResponse.
        mPresenter.sendGetResponse(this, "parkingsdz", paramsMap, AuthContant.PARKINGSDZ);
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("道闸设置");

        // Starts empty so the list and header can be shown before the first reply arrives.
        List<GateSettingBean.ParkingslistBean> listData = new ArrayList<>();
        gateAdapter = new GateAdapter(R.layout.item_public_item_gate, listData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // dp2px(0) means the decoration adds no spacing between items.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceFirstSecondItemDecoration(FontSizeUtil.dp2px(0, this)));
        mRecyclerView.setAdapter(gateAdapter);

        // The header belongs to the adapter, so it survives the later setNewData calls, which
        // replace only the list items.
        gateAdapter.addHeaderView(getHeadView());


    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }

    /**
     * Inflates the header layout with no parent. Nothing inside it is bound to data.
     */
    private View getHeadView() {
        View view = View.inflate(this, R.layout.item_head_gate, null);


        return view;
    }


    @Override
    public void receiveReturnResponse(String jsonData, int auth) {
        Gson gson = new Gson();
        switch (auth) {
            case AuthContant.PARKINGSDZ:
                // Gson parses the whole reply into GateSettingBean, whose parkingslist feeds the
                // adapter.
                gateSettingBean = gson.fromJson(jsonData, GateSettingBean.class);
                setData();
                break;
        }
    }

    private void setData() {
        // A reply that parses to null leaves the current rows unchanged.
        if (gateSettingBean != null) {
            List<GateSettingBean.ParkingslistBean> listData = gateSettingBean.getParkingslist();
            // Replaces the rows in place and keeps the same adapter and header.
            gateAdapter.setNewData(listData);

        }

    }
}
