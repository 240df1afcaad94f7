/*
 * Lists provinces read from the province.json asset and leads on to city selection. initData
 * parses the file with Gson into AreaDataBean items and shows them in a vertical RecyclerView
 * through AreaAdapter. A tapped province is written to the local store under
 * "provinceareadatabean", and then CityActivity is started. The back arrow closes the screen.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.privorio.haotingche.utils.JsonAreaDataUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 地区选择（省）
 */

public class ProvinceActivity extends BaseActivity {
    private TextView tv_top;
    private ImageView iv_arrow;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_province);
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
        iv_arrow.setOnClickListener(this);//返回键
        tv_top.setOnClickListener(this);
        //返回上一级
        addDisposable(RxView.clicks(iv_arrow)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> finish()));
    }


    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_province));
        try {
            // If the asset cannot be read, the stack trace is printed and no adapter is attached,
            // so the list stays empty.
            String p = JsonAreaDataUtils.AssetJSONFile("province.json", this);
            TypeToken<List<AreaDataBean>> typeToken = new TypeToken<List<AreaDataBean>>() {
            };
            Gson gson = new Gson();
            // The TypeToken carries the generic element type, so Gson builds AreaDataBean objects
            // rather than plain maps.
            List<AreaDataBean> mPAreaDataBeans = gson.fromJson(p, typeToken.getType());
            AreaAdapter parkNumberAdapter = new AreaAdapter(R.layout.item_textview_50, mPAreaDataBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(parkNumberAdapter);
            parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tap is handled only when TimeClickUtils.isFastClick() returns true;
                    // otherwise it is ignored.
                    if (TimeClickUtils.isFastClick()) {
                        // The item is taken from the adapter's current data by position and stored
                        // as the chosen province before CityActivity opens with a fade transition.
                        AreaDataBean areaDataBean = parkNumberAdapter.getData().get(position);
                        GreenDaoHelper.insertorupdate("provinceareadatabean", areaDataBean);
                        intentActivity(ProvinceActivity.this,CityActivity.class);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
