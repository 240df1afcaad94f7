/*
 * Shows the car-lease tab: a layout with an immersive status bar and a visible top title set from
 * the rb_car_zl string. initView creates the views, then initData runs Dagger injection and fills
 * the title, so initData relies on tv_top already being set by initView. The MainView callbacks
 * and the click handler do nothing here.
 */
package com.privorio.haotingche.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;

import javax.inject.Inject;

import retrofit2.HttpException;

public class CarLeaseFragment  extends BaseFragment implements MainView {

    private View view;
    private TextView tv_top;

    @Inject
    public MainPresenter mMainPresenter;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied
        // at this point.
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_lease_im, null);
        UltimateBar.newImmersionBuilder().build(mContext).apply();
        tv_top = view.findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        //注入
        DaggerMainComponent.builder()
                .applicationComponent(
                        ((BaseApplication) mContext.getApplication()).getApplicationComponent()
                )
                .mainModule(new MainModule(this))
                .build()
                .inject(this);


        // Needs tv_top from initView; calling initData before initView would throw a
        // NullPointerException here.
        tv_top.setText(getResources().getString(R.string.rb_car_zl));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void receiveReturnResponse(String response, int auth) {

    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
