/*
 * Shows details for one parking lot passed in from the map and lets a logged-in user reserve a
 * space there. initView fills the labels from the intent's ParkAmapResponse and builds a
 * low-balance dialog. Tapping tv_rot checks the stored user info and balance, then opens either
 * that dialog or a car-picker popup. Confirming a car sends a reserve request through the injected
 * MainPresenter. The result arrives in receiveReturnResponse, which stores the reservation, posts
 * an EventOppo and finishes the screen. State is shared through GreenDaoHelper keys such as
 * user_info, CarInfoResponseBean, flag, park_opp, la and lo.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ChooseMyCarAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.CarInfoResponseBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.ParkAmapResponse;
import com.privorio.haotingche.dao.ParkOppointmentResponse;
import com.privorio.haotingche.dao.UserInfoResponse;
import com.privorio.haotingche.event.EventOppo;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.AppointmentUtil;
import com.privorio.haotingche.utils.DialogUtils;
import com.privorio.haotingche.utils.ParamUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.orhanobut.dialogplus.DialogPlus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class CarPublicActivity extends BaseActivity implements MainView {

    /**
     * Set by CarPublicActivity_MembersInjector during the Dagger injection in onCreate. The field
     * is not private so that injector can assign it directly.
     */
    @Inject
    MainPresenter mPresenter;
    private TextView mTvTop, mTvRot;//充值买车位
    private ImageView mIvArrow;
    private BGABanner mIvBanner;
    private TextView mTvPrice;
    private TextView tv_noting_number;
    private ParkAmapResponse parkAmapResponse;
    /**
     * A second inflated copy of the layout, used only as the parent argument to showAtLocation for
     * both popups.
     */
    private View view;
    /**
     * Park id used in the reserve path. It keeps its previous value, 0 at start, when no
     * ParkAmapResponse was passed.
     */
    private int park_id;
    /**
     * Reservation id from the last successful response. Every EventOppo this screen posts carries
     * it, so it is 0 until a reservation succeeds.
     */
    private int id;
    /**
     * Coordinates taken from the intent extras la and lo and sent unchanged with the reserve
     * request.
     */
    private String la;
    private String lo;
    private DialogPlus dialogCenterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_detail);
        view = LayoutInflater.from(this).inflate(R.layout.fragment_detail, null);
        // Builds the component from the application component plus a MainModule bound to this
        // view, then injects mPresenter. This must happen before any confirm tap in the car
        // picker, since that tap calls mPresenter.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();

    }

    @Override
    protected void initView() {
        mTvTop = findViewById(R.id.tv_top);
        mTvTop.setVisibility(View.VISIBLE);
        mIvArrow = findViewById(R.id.iv_arrow);
        mIvArrow.setVisibility(View.VISIBLE);
        mIvBanner = findViewById(R.id.iv_banner);
        mTvRot = findViewById(R.id.tv_rot);
        mTvPrice = findViewById(R.id.tv_price_unit);
        TextView tv_free_time = findViewById(R.id.tv_free_time);
        TextView tv_top_price = findViewById(R.id.tv_top_price);
        TextView tv_address = findViewById(R.id.tv_address);
        TextView tv_person = findViewById(R.id.tv_person);
        TextView tv_time_unit = findViewById(R.id.tv_time_unit);
        //空闲车位
        tv_noting_number = findViewById(R.id.tv_noting_number);
        //接收地图实体类
        Intent intent = getIntent();
        // These come from the caller. The coordinates stored after a successful reservation come
        // from parkAmapResponse instead.
        la = intent.getStringExtra("la" );
        lo = intent.getStringExtra("lo" );
        parkAmapResponse = (ParkAmapResponse) intent.getSerializableExtra("parkAmap");
        // Without the serialized park, the labels keep their layout defaults and park_id stays
        // unchanged when reserving.
        if (parkAmapResponse != null) {
            mTvPrice.setText(parkAmapResponse.getPrice() + "元/小时");
            tv_noting_number.setText(parkAmapResponse.getRemainder_parking_spaces() + "");
            tv_free_time.setText(parkAmapResponse.getFree_time() + "分钟");
            tv_top_price.setText(parkAmapResponse.getTop_price() + "元");
            tv_address.setText(parkAmapResponse.getLocation() + "");
            tv_person.setText(parkAmapResponse.getName() + "");
            tv_time_unit.setText(parkAmapResponse.getOpen_time() + "");
        }

        // The dialog is built once here, so the balance inside it reflects the stored user info at
        // this moment, not any later recharge.
        initBalanceDialog();
    }

    /**
     * 余额不足弹窗
     */
    private void initBalanceDialog() {
        View inflate = View.inflate(this, R.layout.item_dialog_banlance, null);
        dialogCenterView = DialogUtils.getCenterSettingDialogView(this, inflate);
        TextView textView = (TextView) dialogCenterView.findViewById(R.id.tv_myscore);

        // With no stored user info, the balance label keeps its layout value.
        UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoBeann != null) {
            textView.setText(userInfoBeann.getBalance());
        }

        //充值
        dialogCenterView.findViewById(R.id.btn_recharge_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentActivity(CarPublicActivity.this, MoneyRechargeActivity.class);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                dismissDialog();
            }
        });
        //取消
        dialogCenterView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Both helpers check for null and the current showing state, so repeated calls do nothing
     * instead of showing or dismissing twice.
     */
    private void dismissDialog() {
        if (dialogCenterView != null) {
            if (dialogCenterView.isShowing()) {
                dialogCenterView.dismiss();
            }
        }
    }

    private void showDialog() {
        if (dialogCenterView != null) {
            if (!dialogCenterView.isShowing()) {
                dialogCenterView.show();
            }
        }
    }

    @Override
    public void initListener() {
        mIvArrow.setOnClickListener(this);
        mTvRot.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mTvTop.setText(R.string.car_detail);
        List<View> views = new ArrayList<>();
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.banner_05));
        mIvBanner.setData(views);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;

            case R.id.tv_rot:
                // If user_info can be read as a UserInfoResponse, the user counts as logged in.
                // Otherwise a toast asks the user to log in and the screen finishes.
                UserInfoResponse userInfoResponse = GreenDaoHelper.getObject("user_info", UserInfoResponse.class);
                if (userInfoResponse != null) {

                    //获取个人信息表表
                    UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
                    // The same key is read again as a UserInfoBean to get the balance. If that
                    // read gives null, the tap does nothing.
                    if (userInfoBeann != null) {

                        //余额不足时显示弹窗
                        if (Double.parseDouble(userInfoBeann.getBalance()) < 20) {
                            showDialog();
                        } else {
                            initChooseMyCarData();
                        }
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    /**
     * 预约成功提示弹窗
     */
    private void oppointmentSuccess(ParkOppointmentResponse parkOppointmentResponse) {
        // Full-screen popup showing the reserved space's plate number and rid. It closes either
        // through the close button or through the three-second timer. The close button disposes
        // the timer first, so the dismiss, the EventOppo post and finish do not run a second time
        // from doOnComplete.
        View pop_view = LayoutInflater.from(this).inflate(R.layout.item_opportunity, null);
        PopupWindow pop = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv_car_number = pop_view.findViewById(R.id.tv_car_number);
        tv_car_number.setText(parkOppointmentResponse.getParking_space().getNumber_plate() + "");
        TextView tv_address_op = pop_view.findViewById(R.id.tv_address_op);
        tv_address_op.setText(parkOppointmentResponse.getRid() + "");
        //定时关闭弹窗
        Disposable getTimePopDismiss = getTimePopDismiss(pop, 3);
        //关闭
        pop_view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getTimePopDismiss != null) {
                    getTimePopDismiss.dispose();
                }
                pop.dismiss();
                EventBus.getDefault().post(new EventOppo(true, id));
                finish();
            }
        });
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {

        // Only reservation responses are handled; other auth codes are ignored.
        if (auth == AuthContant.PARK_OPPOINTMENT) {
            //预约成功
            Toast.makeText(this, "预约成功~", Toast.LENGTH_SHORT).show();
            Gson mGson = new Gson();
            ParkOppointmentResponse parkOppointmentResponse = mGson.fromJson(response, ParkOppointmentResponse.class);
            //存储预约信息
            GreenDaoHelper.insertorupdate("park_opp", parkOppointmentResponse);

            if (parkOppointmentResponse != null) {
                id = parkOppointmentResponse.getId();
                //返回停车信息
                EventBus.getDefault().post(new EventOppo(true, id));
                // The park's own latitude and longitude are stored as strings under la and lo.
                if (parkAmapResponse != null) {
                    GreenDaoHelper.insertorupdate("la", parkAmapResponse.getLatitude() + "");
                    GreenDaoHelper.insertorupdate("lo", parkAmapResponse.getLongitude() + "");
                }
                // The screen finishes only when the response parsed to a non-null object;
                // otherwise it stays open after the success toast.
                finish();
            }
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {

        // A failed reserve call only shows a toast, and the screen stays open.
        if (auth == AuthContant.PARK_OPPOINTMENT) {
            //预约失败
            Toast.makeText(this, "预约失败", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {
    }

    /**
     * 客户选择车牌
     */
    public void initChooseMyCarData() {

        // The popup is shown at the end in both branches. With no stored user info, the user sees
        // the bind-car toast and the picker opens without a list.
        View sp = LayoutInflater.from(this).inflate(R.layout.item_choose_car, null);
        PopupWindow pop = new PopupWindow(sp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //解析实体类
        UserInfoBean userInfoResponse = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoResponse != null) {
            List<UserInfoBean.CarsBean> cars = userInfoResponse.getCars();
            RecyclerView recyclerView = sp.findViewById(R.id.recycler_view);
            //设置适配器
            ChooseMyCarAdapter parkNumberAdapter = new ChooseMyCarAdapter(R.layout.item_choose_my_car, cars);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(CarPublicActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            recyclerView.setAdapter(parkNumberAdapter);

            // A tap stores the chosen car under CarInfoResponseBean, which the confirm button
            // reads back, and then redraws the list. The tap counts only when
            // TimeClickUtils.isFastClick returns true.
            parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (TimeClickUtils.isFastClick()) {
                        GreenDaoHelper.insertorupdate("CarInfoResponseBean", parkNumberAdapter.getData().get(position));
                        parkNumberAdapter.notifyDataSetChanged();
                    }
                }
            });

            //确定
            sp.findViewById(R.id.btn_sure_ot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //获取选择车的id
                    CarInfoResponseBean object = GreenDaoHelper.getObject("CarInfoResponseBean", CarInfoResponseBean.class);
                    //判断是否等待接车
                    String flag_s = GreenDaoHelper.getObject("flag");
                    // flag is stored as text. Boolean.parseBoolean gives true only for "true" in
                    // any letter case, and false for null or anything else. So the request is sent
                    // only when a stored car exists and that flag reads true. Because the choice
                    // is read back from the store, a car picked on an earlier visit also counts.
                    boolean flag = Boolean.parseBoolean(flag_s);
                    if (object != null && flag) {
                        // Parameters start from ParamUtils.getMap, then add the car id and the
                        // caller's coordinates. With park_id 12, the request path is reserve/12.
                        HashMap<String, String> map = ParamUtils.getMap();
                        map.put("number_plate_id", object.getId() + "");
                        //将车辆地理位置也上传至后台
                        map.put("latitude", la + "");
                        map.put("longitude", lo + "");
                        if (parkAmapResponse != null) {
                            park_id = parkAmapResponse.getId();
                        }
                        mPresenter.sendResponse(CarPublicActivity.this, "reserve/" + park_id, map, AuthContant.PARK_OPPOINTMENT);
                        // Marks the appointment state right after sending, before the response
                        // arrives.
                        AppointmentUtil.Instance(CarPublicActivity.this).setLogin(true);
                    } else {
                        Toast.makeText(CarPublicActivity.this, "请选择车牌", Toast.LENGTH_SHORT).show();
                    }
                    // The picker closes whether or not the request was sent.
                    pop.dismiss();
                }
            });
            //关闭
            sp.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });
        } else {
            Toast.makeText(this, "请先绑定车辆", Toast.LENGTH_SHORT).show();
        }
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 定时行为
     *
     * @param totalCount 总时间 单位秒
     * @return Disposable
     */
    public Disposable getTimePopDismiss(PopupWindow pop, int totalCount) {
        // intervalRange emits 0 to totalCount-1, the first value at once and then one per second,
        // and completes after the last. With 3, it emits at 0, 1 and 2 seconds and closes the
        // popup at about 2 seconds. observeOn the main thread keeps the dismiss and finish on the
        // UI thread. Disposing the returned handle cancels the close.
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        pop.dismiss();
                        // Posts id as it is when the timer completes, not as it was when the timer
                        // started.
                        EventBus.getDefault().post(new EventOppo(true, id));
                        finish();
                    }
                })
                .subscribe();
        return disposable;
    }
}
