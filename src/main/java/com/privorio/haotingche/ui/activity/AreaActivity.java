/*
 * Area picker. It loads every area from the asset "area.json" and keeps those whose proid matches
 * the id of the city stored in GreenDao under "cityareadatabean". A tapped area is saved under
 * "areaareadatabean", an AreaEvent is posted and PublishInfoActivity is opened. An IOException
 * while reading the asset is printed and leaves the list without an adapter.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.AreaAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.dao.AreaDataBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.event.AreaEvent;
import com.privorio.haotingche.utils.JsonAreaDataUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AreaActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;//按钮，返回箭头
    private RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_province);
        // initView is called right after setContentView, so the findViewById lookups have a layout
        // to search.
        initView();
        UltimateBar.newImmersionBuilder().build(this).apply();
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
        tv_top.setOnClickListener(this);
        addDisposable(RxView.clicks(iv_arrow)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_area));
        try {
            // Re-reads and re-parses the whole asset each time initData runs. Only the filtered
            // subset is shown.
            String json = JsonAreaDataUtils.AssetJSONFile("area.json", this);
            TypeToken<List<AreaDataBean>> typeTokens = new TypeToken<List<AreaDataBean>>() {
            };
            Gson gsons = new Gson();
            List<AreaDataBean> mPAreaDataBeans = gsons.fromJson(json, typeTokens.getType());
            // A city must already be stored under this key. getId is called on the result without
            // a null check.
            AreaDataBean areaDataBean = GreenDaoHelper.getObject("cityareadatabean", AreaDataBean.class);
            List<AreaDataBean> areaDataBeans = new ArrayList<>();
            for (AreaDataBean areaData : mPAreaDataBeans) {
                // Comparison uses equals, so ids must match exactly. For example, an area with
                // proid "5" is kept only when the stored city's id is also "5".
                if (areaData.getProid().equals(areaDataBean.getId())) {
                    areaDataBeans.add(areaData);
                }
            }
            final AreaAdapter parkNumberAdapter = new AreaAdapter(R.layout.item_textview_50, areaDataBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(parkNumberAdapter);
            parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (TimeClickUtils.isFastClick()) {
                        // The position indexes the adapter's data, which is the filtered list, not
                        // the full asset list.
                        AreaDataBean areaDataBean = parkNumberAdapter.getData().get(position);
                        // The area is saved before the event is posted, so a subscriber that reads
                        // "areaareadatabean" on receiving AreaEvent sees the new choice. The event
                        // itself carries no data.
                        GreenDaoHelper.insertorupdate("areaareadatabean",areaDataBean);
                        EventBus.getDefault().post(new AreaEvent());
                        // This screen is not finished, so back from PublishInfoActivity returns to
                        // the area list.
                        intentActivity(AreaActivity.this, PublishInfoActivity.class);//发布信息
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//淡入淡出效果
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processClick(View v) {

    }
}
