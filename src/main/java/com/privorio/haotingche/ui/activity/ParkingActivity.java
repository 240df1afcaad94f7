/*
 * Injects a MainPresenter through a MainComponent built on the application component, then
 * requests the current appointment under the OPPOINTMENT_INFO auth code; the presenter answers
 * through the MainView callbacks. A returned record fills the park name and location, the plate,
 * and either a running parking timer or a note that the car has not entered yet. The timer's
 * subscription goes to addDisposable, the arrow closes the screen, and the lock button opens the
 * Bluetooth lock screen.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.person.PersonOpenBlueTooth;
import com.privorio.haotingche.utils.TimeDownUtils;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * 停车中: 推送("type" "1")打开, 显示当前预约/停车(11)和已停时长, 可去开关地锁.
 */
public class ParkingActivity extends BaseActivity implements MainView {
    private ImageView iv_arrow;
    private TextView tv_top;
    private TextView tv_parking_name;
    private TextView tv_parking_car;
    private TextView tv_parking_time;
    private Button btn_parking_lock;
    /**
     * Package-visible so Dagger's generated injector can write it; it stays null until inject runs
     * in onCreate.
     */
    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        // Injection has to come before the request below, because mPresenter is null until inject
        // returns.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        // The same auth code comes back in the callbacks, which is how receiveReturnResponse tells
        // this reply apart from any other.
        mPresenter.sendGetResponse(this, HttpContant.OPPOINTMENT_INFO, AuthContant.OPPOINTMENT_INFO);
    }

    @Override
    protected void initView() {
        iv_arrow = findViewById(R.id.iv_arrow);
        tv_top = findViewById(R.id.tv_top);
        tv_parking_name = findViewById(R.id.tv_parking_name);
        tv_parking_car = findViewById(R.id.tv_parking_car);
        tv_parking_time = findViewById(R.id.tv_parking_time);
        btn_parking_lock = findViewById(R.id.btn_parking_lock);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        btn_parking_lock.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("停车中");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.btn_parking_lock:
                // Leaves this screen open underneath, so Back from the lock screen returns here.
                intentActivity(this, PersonOpenBlueTooth.class);
                break;
        }
    }

    @Override
    public void receiveReturnResponse(String json, int auth) {
        // Only the appointment reply is handled; a reply under any other auth code is ignored.
        if (auth == AuthContant.OPPOINTMENT_INFO) {
            // The JSON is parsed directly as the record, not as a wrapper; getParking() must be
            // non-null or the next line throws.
            ParkRecordBean.DataBean record = new Gson().fromJson(json, ParkRecordBean.DataBean.class);
            tv_parking_name.setText(record.getParking().getName() + "  " + record.getParking().getLocation());
            tv_parking_car.setText("车牌：" + record.getNumber_plate());
            // A parking_time of 0 means booked but not yet entered; any other value is the entry
            // time in epoch seconds.
            if (record.getParking_time() != 0) {
                // Elapsed seconds since entry, for example now 10000 s minus entry 6400 s gives
                // 3600, so the timer starts at one hour.
                int start = (int) (System.currentTimeMillis() / 1000 - record.getParking_time());
                // 24 * 3600 is 86400 seconds, one day, passed as the timer limit; the returned
                // subscription is handed to the base class.
                addDisposable(TimeDownUtils.getTimeStartPark(tv_parking_time, start, 24 * 3600, this));
            } else {
                tv_parking_time.setText("已预约，尚未入场");
            }
        }
    }

    /**
     * Runs for any auth code without checking it and always sets the same text.
     */
    @Override
    public void receiveCompleteResponse(int auth) {
        // 204: 没有进行中的停车
        tv_parking_name.setText("暂无停车信息");
    }

    /**
     * Errors are dropped, so after a failed request none of the text views are updated.
     */
    @Override
    public void receiveErrorResponse(HttpException error, int auth) {
    }
}
