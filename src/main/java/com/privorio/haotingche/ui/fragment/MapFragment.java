/*
 * Parking map tab that injects its presenter in initData, asks for fine location, takes the last
 * known GPS or network fix, stores it and requests nearby parks. The reply fills a SearhAdapter,
 * and a tapped row opens the public-park or private-space screen along with the coordinates.
 * Appointment state arrives over EventBus: the events show a banner, and cancelling goes through a
 * confirm dialog whose CancelOppointmentEvent sends the cancel request. la, lo and oppo_id are
 * shared between the location step, the click handlers, the events and the callbacks. The fragment
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.privorio.haotingche.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.SearhAdapter;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.bean.PrivateOppointmentBean;
import com.privorio.haotingche.bean.SearchParkBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.contants.DaoContant;
import com.privorio.haotingche.contants.DialogContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.ParkOppointmentResponse;
import com.privorio.haotingche.event.CancelOppointmentEvent;
import com.privorio.haotingche.event.EventCarMonth;
import com.privorio.haotingche.event.EventOppo;
import com.privorio.haotingche.event.EventParkOppointment;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.CarPublicActivity;
import com.privorio.haotingche.ui.activity.ChooseParkActivity;
import com.privorio.haotingche.ui.activity.DialogActivity;
import com.privorio.haotingche.ui.activity.SearchActivity;
import com.privorio.haotingche.utils.ParamUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 停车(地图)页: 按设备位置列出附近停车场(5), 点击进入公共停车场或私人车位; 显示当前预约并可取消(9).
 */
public class MapFragment extends BaseFragment implements MainView {
    private TextView tv_search_map;
    private TextView tv_location_map;
    private LinearLayout ll_oppointment_map;
    private TextView tv_oppointment_map;
    private TextView tv_cancel_oppointment_map;
    private RecyclerView mRecyclerView;
    private SearhAdapter mAdapter;
    /**
     * Latitude and longitude of the last fix as strings; null until getNearbyParking finds a
     * location, and passed as they are to the search and park screens.
     */
    private String la;
    private String lo;
    /**
     * Id of the current public-park appointment; 0 means none, which turns cancelOppointment into
     * a no-op.
     */
    private int oppo_id;
    /**
     * Filled by inject in initData; package-visible so the generated injector can set it.
     */
    @Inject
    MainPresenter mPresenter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // while registered.
        EventBus.getDefault().register(this);
        tv_search_map = view.findViewById(R.id.tv_search_map);
        tv_location_map = view.findViewById(R.id.tv_location_map);
        ll_oppointment_map = view.findViewById(R.id.ll_oppointment_map);
        tv_oppointment_map = view.findViewById(R.id.tv_oppointment_map);
        tv_cancel_oppointment_map = view.findViewById(R.id.tv_cancel_oppointment_map);
        mRecyclerView = view.findViewById(R.id.recyclerView_map);
        return view;
    }

    @Override
    public void initListener() {
        tv_search_map.setOnClickListener(this);
        tv_cancel_oppointment_map.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Injection must come before any use of mPresenter, including getNearbyParking, which the
        // permission callback below can reach.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) mContext.getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        // The list starts empty; setNewData replaces it when the nearby query returns.
        mAdapter = new SearhAdapter(R.layout.item_search_list, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter only ever receives SearchParkBean.DataBean items through setNewData,
                // so this cast matches its data.
                openPark((SearchParkBean.DataBean) adapter.getData().get(position));
            }
        });
        // The lookup runs only after the permission is granted; a denial leaves the list empty and
        // the location text unchanged.
        new RxPermissions(mContext).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        getNearbyParking();
                    }
                });
    }

    //按设备位置查询附近停车场
    private void getNearbyParking() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Uses a cached last fix without requesting a new one: GPS first, then the network
        // provider.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // With no fix from either provider, la and lo keep their earlier values and no request is
        // sent.
        if (location == null) {
            tv_location_map.setText("定位失败，请打开定位后重试");
            return;
        }
        // Concatenating "" turns each double into its decimal text, for example 31.23 becomes
        // "31.23".
        la = location.getLatitude() + "";
        lo = location.getLongitude() + "";
        // Saved as one "lat,lon" string, for example "31.23,121.47", under
        // DaoContant.AMAPLOCATION.
        GreenDaoHelper.insertorupdate(DaoContant.AMAPLOCATION, la + "," + lo);
        tv_location_map.setText("附近停车场");
        // The map from ParamUtils.getMap gets the two coordinate keys added before the GET is
        // sent.
        HashMap<String, String> map = ParamUtils.getMap();
        map.put(HttpContant.LATITUDE, la);
        map.put(HttpContant.LONGITUDE, lo);
        // The reply returns in receiveReturnResponse under PARKING_AMAP.
        mPresenter.sendGetResponse(mContext, HttpContant.PARKING_AMAP, map, AuthContant.PARKING_AMAP);
    }

    //与搜索页相同: 1 公共停车场, 2 私人车位
    private void openPark(SearchParkBean.DataBean dataBean) {
        Intent in;
        // Type 1 passes the whole bean as an extra, type 2 only the park id; any other type
        // returns without starting anything.
        if (dataBean.getType() == 1) {
            in = new Intent(mContext, CarPublicActivity.class);
            in.putExtra("parkAmap", dataBean);
        } else if (dataBean.getType() == 2) {
            in = new Intent(mContext, ChooseParkActivity.class);
            in.putExtra("park_id", dataBean.getId());
        } else {
            return;
        }
        // Both screens also receive the coordinates, which are null if no fix has been obtained
        // yet.
        in.putExtra("la", la);
        in.putExtra("lo", lo);
        startActivity(in);
    }

    /**
     * Shows the banner and shows or hides the cancel link; only the public-park appointment event
     * passes true.
     */
    private void showOppointment(String text, boolean canCancel) {
        ll_oppointment_map.setVisibility(View.VISIBLE);
        tv_oppointment_map.setText(text);
        tv_cancel_oppointment_map.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    private void cancelOppointment() {
        // Skipped while no appointment id is known; otherwise the id is appended to the path, for
        // example an id of 42 ends the URL with 42.
        if (oppo_id != 0) {
            mPresenter.sendResponse(mContext, HttpContant.CANCEL_OPPOINTMENT + oppo_id, ParamUtils.getMap(), AuthContant.CANCEL_OPPOINTMENT);
        }
    }

    private void showDialog(int dialog) {
        // Each dialog is its own activity, chosen by the code in the DIALOG extra.
        Intent intent = new Intent(mContext, DialogActivity.class);
        intent.putExtra(DialogContant.DIALOG, dialog);
        startActivity(intent);
    }

    //公共停车场预约成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOppo event) {
        // Only a successful appointment changes state; an event with oppo_flag false is ignored.
        if (event.oppo_flag) {
            // This id is the one the cancel request later appends to its URL.
            oppo_id = event.park_id;
            // The plate comes from the response cached under "park_opp"; if that response or its
            // parking_space is missing, the plate shows as empty.
            ParkOppointmentResponse response = GreenDaoHelper.getObject("park_opp", ParkOppointmentResponse.class);
            String plate = response == null || response.getParking_space() == null ? "" : response.getParking_space().getNumber_plate();
            showOppointment("已预约停车场 车牌：" + plate, true);
            showDialog(DialogContant.THREE_MINUTES);
        }
    }

    //私人车位预订成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventParkOppointment event) {
        PrivateOppointmentBean bean = event.parkOppointmentResponse;
        // A null bean is ignored; a present bean must carry parking and cars, or building the text
        // throws.
        if (bean != null) {
            showOppointment("已预订 " + bean.getParking().getName() + " 车牌：" + bean.getCars().getNumber_plate(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelOppointmentEvent event) {
        // Arrives after the user confirms the cancel dialog, and sends a request only if oppo_id
        // is still set.
        cancelOppointment();
    }

    //停车位置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCarMonth event) {
        // Reuses the banner, without a cancel link, to show where the car is.
        showOppointment("车辆位置：" + event.car_address, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_map:
                Intent intent = new Intent(mContext, SearchActivity.class);
                // The search screen gets the coordinates under "sla" and "slg", unlike the "la"
                // and "lo" keys the park screens use.
                intent.putExtra("sla", la);
                intent.putExtra("slg", lo);
                startActivity(intent);
                break;
            case R.id.tv_cancel_oppointment_map:
                //先确认, 确认后 DialogActivity 发出 CancelOppointmentEvent
                showDialog(DialogContant.FIFTEEN_CANCEL);
                break;
        }
    }

    @Override
    public void receiveReturnResponse(String json, int auth) {
        // The nearby reply is a bare JSON array, so it is parsed with a TypeToken for the generic
        // list type.
        if (auth == AuthContant.PARKING_AMAP) {
            List<SearchParkBean.DataBean> parks = new Gson().fromJson(json, new TypeToken<List<SearchParkBean.DataBean>>() {
            }.getType());
            // setNewData replaces the whole list rather than appending to it.
            mAdapter.setNewData(parks);
        } else if (auth == AuthContant.CANCEL_OPPOINTMENT) {
            // The raw cancel reply is stored under DaoContant.CANCEL_OPPOINTMENT before the local
            // state is reset.
            GreenDaoHelper.insertorupdate(DaoContant.CANCEL_OPPOINTMENT, json);
            // Resetting to 0 makes later cancel events no-ops until a new appointment event sets
            // an id.
            oppo_id = 0;
            ll_oppointment_map.setVisibility(View.GONE);
            showDialog(DialogContant.CANCEL_SUCCESS);
        }
    }

    /**
     * Completion and error callbacks are ignored, so a failed nearby query leaves the list as it
     * was.
     */
    @Override
    public void receiveCompleteResponse(int auth) {
    }

    @Override
    public void receiveErrorResponse(HttpException error, int auth) {
    }

    @Override
    public void onDestroy() {
        // Matches the register in initView; without it EventBus would keep a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
