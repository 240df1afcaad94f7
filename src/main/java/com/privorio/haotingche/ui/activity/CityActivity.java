/*
 * Shows the cities of the province picked earlier and records the city the user picks. initData
 * reads the city list from the city.json asset and parses it with Gson. It keeps only entries
 * whose proid equals the id of the province stored under "provinceareadatabean". A tap stores the
 * chosen city under "cityareadatabean" and opens AreaActivity, so a province must have been stored
 * before this screen opens.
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
import com.privorio.haotingche.utils.JsonAreaDataUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CityActivity extends BaseActivity {

    private ImageView iv_arrow;
    private TextView tv_top;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_province);
        // initView runs here, so the views exist before the title and list are filled in initData.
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
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_city));
        try {
            String json = JsonAreaDataUtils.AssetJSONFile("city.json",this);
            // TypeToken 的作用就是将 Json 串转成 List 类型
            TypeToken<List<AreaDataBean>> typeToken = new TypeToken<List<AreaDataBean>>() {};
            //使用 GSON 进行转换
            Gson gson = new Gson();
            List<AreaDataBean> mPAreaDataBeans = gson.fromJson(json, typeToken.getType());
            // The province chosen on the previous screen. Its id selects which cities are shown.
            AreaDataBean areaDataBean = GreenDaoHelper.getObject("provinceareadatabean",AreaDataBean.class);
            List<AreaDataBean> areaDataBeans = new ArrayList<>();
            for (AreaDataBean area:mPAreaDataBeans) {
                // equals matches only values of the same type and content. For example, a province
                // id "11" keeps only the cities whose proid is "11".
                if (area.getProid().equals(areaDataBean.getId())){
                    areaDataBeans.add(area);
                }
            }


            final AreaAdapter parkNumberAdapter = new AreaAdapter(R.layout.item_textview_50,areaDataBeans);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(parkNumberAdapter);
            parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (TimeClickUtils.isFastClick()){
                        AreaDataBean areaDataBean = parkNumberAdapter.getData().get(position);
                        //插入或更新
                        GreenDaoHelper.insertorupdate("cityareadatabean",areaDataBean);
                        intentActivity(CityActivity.this,AreaActivity.class);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                }
            });
        } catch (IOException e) {
            // When the asset cannot be read, no adapter is set and the list stays blank.
            e.printStackTrace();
        }
    }

    /**
     * Clicks sent here from the title views do nothing; the back arrow works through the Rx
     * subscription instead.
     */
    @Override
    public void processClick(View v) {

    }
}
