package com.privorio.haotingche.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.CarOwnerServiceAdapter;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.CarOwnerServiceMoreActivity;
import com.privorio.haotingche.ui.view.MyListView;
import com.privorio.haotingche.utils.TitleBar;

import javax.inject.Inject;

import retrofit2.HttpException;

public class CarOwnerTwoFragment extends BaseFragment implements MainView {
    private View view;
    private RadioButton rb_check_car_service;
    private RadioButton rb_keep_car_service;
    private RadioButton rb_shop_car_service;
    private RadioButton rb_buy_car_service;
    private ImageView iv_code_car_service;
    private ImageView iv_friends_car_service;
    private ImageView iv_luck_car_service;
    private LinearLayout ll_more_car_service;
    private MyListView myListView_car_service;
    private ImageView iv_bg_car_service;
    private ImageView iv_more;
    private TextView tv_more;
    private CarOwnerServiceAdapter adapter;
    @Inject
    MainPresenter mMainPresenter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The topBar_s title bar must also live in this layout, since initTitleBar looks it up in
        // this same view.
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_server, null);

        iv_bg_car_service = view.findViewById(R.id.iv_bg_car_service);
        rb_check_car_service = view.findViewById(R.id.rb_check_car_service);
        rb_keep_car_service = view.findViewById(R.id.rb_keep_car_service);
        rb_shop_car_service = view.findViewById(R.id.rb_shop_car_service);
        rb_buy_car_service = view.findViewById(R.id.rb_buy_car_service);
        iv_code_car_service = view.findViewById(R.id.iv_code_car_service);
        iv_friends_car_service = view.findViewById(R.id.iv_friends_car_service);
        iv_luck_car_service = view.findViewById(R.id.iv_luck_car_service);

        ll_more_car_service = view.findViewById(R.id.ll_more_car_service);
        myListView_car_service = view.findViewById(R.id.myListView_car_service);

        iv_more = view.findViewById(R.id.iv_more);
        tv_more = view.findViewById(R.id.tv_more);

        return view;
    }

    @Override
    public void initListener() {
        // All eleven views share this fragment as listener, so each click reaches onClick, where
        // only tv_more and iv_more are handled.
        iv_bg_car_service.setOnClickListener(this);
        rb_check_car_service.setOnClickListener(this);
        rb_keep_car_service.setOnClickListener(this);
        rb_shop_car_service.setOnClickListener(this);
        rb_buy_car_service.setOnClickListener(this);
        iv_code_car_service.setOnClickListener(this);
        iv_friends_car_service.setOnClickListener(this);
        iv_luck_car_service.setOnClickListener(this);
        ll_more_car_service.setOnClickListener(this);

        iv_more.setOnClickListener(this);
        tv_more.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the view has been created, so initTitleBar can find the title bar inside it.
        UltimateBar.newImmersionBuilder().build(mContext).apply();
        initTitleBar("车主服务");

    }

    @Override
    public void initData() {
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) mContext.getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
         // Called after injection; the adapter receives only a context, so no list data is passed
         // in here.
         setListDatas();
    }

    @Override
    public void receiveReturnResponse(String json, int auth) {
    }

    @Override
    public void receiveCompleteResponse(int auth) {
    }

    @Override
    public void receiveErrorResponse(HttpException error, int auth) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_more:
            // Both the arrow icon and its label lead to the same screen through the shared case.
            case R.id.iv_more://跳转到更多
                intentActivity(mContext, CarOwnerServiceMoreActivity.class);
                break;
        }
    }

    //设置list数据
    private void setListDatas() {
        // The first call creates and attaches the adapter; later calls keep it and only ask it to
        // redraw, so setAdapter runs once per fragment instance.
        if (adapter == null){
            adapter = new CarOwnerServiceAdapter(mContext);
            myListView_car_service.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

    }

    //定义标题
    protected TitleBar initTitleBar(CharSequence title) {
        // Throws NullPointerException if called before initView assigns view or if the layout
        // lacks topBar_s; the TitleBar is returned so callers can configure it further.
        TitleBar titleBar = view.findViewById(R.id.topBar_s);
        titleBar.setTitle(title);
        return titleBar;
    }
}
