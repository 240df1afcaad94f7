/*
 * Shows one private parking rental passed in the intent and lets the user book it. initView fills
 * the fields from the rental extra and builds the low-balance dialog. Tapping the cost button
 * checks the stored balance and opens either that dialog or a full-screen popup for choosing a
 * stored car. Confirming sends a rental request through the injected MainPresenter with the rental
 * id, the car id and the coordinates. The reply reaches receiveReturnResponse, which stores the
 * booking and shows a success popup; after a countdown that popup closes, posts
 * EventParkOppointment and finishes the screen. User, car and flag values are read from
 * GreenDaoHelper by string key.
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
import android.widget.Button;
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
import com.privorio.haotingche.bean.PrivateOppointmentBean;
import com.privorio.haotingche.bean.PrivateParkingResponse;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.CarInfoResponseBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.event.EventParkOppointment;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.AppointmentUtil;
import com.privorio.haotingche.utils.DialogUtils;
import com.privorio.haotingche.utils.ParamUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.privorio.haotingche.utils.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.dialogplus.DialogPlus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * The booking request and its reply both go through mainPresenter, which answers through the
 * MainView callbacks below with the auth code that was passed to sendResponse.
 */
public class ParkDetailActivity extends BaseActivity implements MainView {
    @Inject
    MainPresenter mainPresenter;
    private TextView tv_top;
    private ImageView iv_arrow;
    private ImageView iv_user;
    private BGABanner mIvBanner;
    private Button btn_cost;
    private TextView tv_price_unit;
    private TextView tv_person;
    private TextView tv_time_unit;
    private TextView tv_date;
    private TextView tv_description;
    private TextView tv_address;
    private ImageView iv_photo;
    private PrivateParkingResponse.RentalsBean rentalsBean;
    /**
     * Inflated once in onCreate and never set as content; it is only the anchor view passed to
     * showAtLocation for both popups.
     */
    private View view;
    /**
     * The low-balance dialog is built once in initView. showDialog and dismissDialog check it for
     * null and for its showing state, so a repeated call does nothing.
     */
    private DialogPlus dialogCenterView;
    // The booking confirmation popup, closed with the screen.
    private PopupWindow successPop;
    /**
     * Raw longitude and latitude extras, copied into the booking request unchanged; each is null
     * if its extra is absent.
     */
    private String lo;
    private String la;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_private_detail);
        view = LayoutInflater.from(this).inflate(R.layout.fragment_park, null);
        // Injection runs after setContentView; mainPresenter is first used only when the user
        // confirms a booking.
        DaggerMainComponent
                .builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without a "rentals" extra, rentalsBean stays null: the detail fields keep their layout
        // text, the phone icon does nothing and the confirm button only shows the choose-plate
        // toast.
        rentalsBean = (PrivateParkingResponse.RentalsBean) intent.getSerializableExtra("rentals");
        String address = intent.getStringExtra("address");
         lo = intent.getStringExtra("lo");
         la = intent.getStringExtra("la");
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        iv_user = findViewById(R.id.iv_user);
        mIvBanner = findViewById(R.id.iv_banner);
        btn_cost = findViewById(R.id.btn_cost);
        tv_price_unit = findViewById(R.id.tv_price_unit);
        tv_person = findViewById(R.id.tv_person);
        tv_time_unit = findViewById(R.id.tv_time_unit);
        tv_date = findViewById(R.id.tv_date);
        tv_description = findViewById(R.id.tv_description);
        tv_address = findViewById(R.id.tv_address);
        iv_photo = findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(this);
        if (rentalsBean != null) {
            // A start time of 0 skips both the date row and the time row.
            if (rentalsBean.getRental_time_start() != 0) {
                String timedate = TimeUtil.timedate("" + rentalsBean.getRental_time_start());
                String timedate_e = TimeUtil.timedate("" + rentalsBean.getRental_time_end());
                // TimeUtil.timedate output is split on spaces, with part 0 going to the date row
                // and part 1 to the time row. For example, "D T" with end "D2 T2" shows "D 至 D2"
                // and "T 至 T2".
                String[] split = timedate.split(" ");
                String[] split_e = timedate_e.split(" ");
                tv_time_unit.setText(split[1] + " " + "至" + " " + split_e[1]);
                tv_date.setText(split[0] + " " + "至" + " " + split_e[0]);
            }
            // The price is shown as per_price followed by the yuan-per-hour unit.
            tv_price_unit.setText(rentalsBean.getPer_price() + "元/小时");
            tv_person.setText("" + rentalsBean.getParkingSpaces().getLocation());
            tv_description.setText("" + rentalsBean.getDescription());
            tv_address.setText("" + address);
        }
        // The dialog's balance text is taken from the stored user info at this moment and is not
        // updated by this class afterwards, for example after a recharge.
        initBalanceDialog();
    }

    @Override
    public void initListener() {
        btn_cost.setOnClickListener(this);
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap calls
        // finish once.
        addDisposable(RxView.clicks(iv_arrow).
                throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_detail));
        // The banner holds only the one local drawable.
        List<View> views = new ArrayList<>();
        views.add(BGABannerUtil.getItemImageView(this, R.drawable.banner_05));
        mIvBanner.setData(views);
    }
    //初始化余额对话框
    private void initBalanceDialog() {
        View inflate = View.inflate(this, R.layout.item_dialog_banlance, null);
        dialogCenterView = DialogUtils.getCenterSettingDialogView(this, inflate);
        final TextView textView = (TextView) dialogCenterView.findViewById(R.id.tv_myscore);
        // The balance comes from the stored user_info object; if none is stored, the dialog keeps
        // its layout default.
        UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoBeann != null) {
            textView.setText(userInfoBeann.getBalance());
        }
        dialogCenterView.findViewById(R.id.btn_recharge_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //充值操作
                intentActivity(ParkDetailActivity.this, MoneyRechargeActivity.class);
                //跳转到充值界面
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Closing the dialog here means it is not still showing when the user comes back
                // from the recharge screen.
                dismissDialog();
            }
        });
        dialogCenterView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    //隐藏dialog
    private void dismissDialog() {
        if (dialogCenterView != null && dialogCenterView.isShowing()) {
            dialogCenterView.dismiss();
        }
    }

    //显示dialog
    private void showDialog() {
        if (dialogCenterView != null && !dialogCenterView.isShowing()) {
            dialogCenterView.show();
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                // Opens the dialer with the rental's mobile number through AndroidUtil.showDial.
                if (rentalsBean != null) {
                    AndroidUtil.showDial(this, rentalsBean.getMobile() + "");
                }
                break;
            case R.id.btn_cost:
                //余额是否够用
                UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
                if (userInfoBeann != null) {
                    // The balance is stored as text, and anything below 20 opens the recharge
                    // dialog: "19.5" shows it, while "20" or "35" opens the car picker. A
                    // non-numeric string makes parseDouble throw, and with no stored user_info the
                    // tap does nothing.
                    double balance = Double.parseDouble(userInfoBeann.getBalance());
                    if (balance < 20) {
                        showDialog();
                    } else {
                        //初始化选择车辆Popwindow
                        initChooseMyCarData();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void initChooseMyCarData() {
        // Each tap builds a new full-screen popup from item_choose_car, listing the cars of the
        // stored user_info.
        View sp = LayoutInflater.from(this).inflate(R.layout.item_choose_car, null);
        final PopupWindow pop = new PopupWindow(sp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //车辆
        UserInfoBean userInfoResponse = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoResponse != null) {
            List<UserInfoBean.CarsBean> cars = userInfoResponse.getCars();
            RecyclerView recyclerView = sp.findViewById(R.id.recycler_view);
            final ChooseMyCarAdapter parkNumberAdapter = new ChooseMyCarAdapter(R.layout.item_choose_my_car, cars);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ParkDetailActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            recyclerView.setAdapter(parkNumberAdapter);
            //item被点击
            parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap is handled only when TimeClickUtils.isFastClick returns true. The
                    // tapped car is saved under the "CarInfoResponseBean" key, which the confirm
                    // button reads back, and then the list is redrawn.
                    if (TimeClickUtils.isFastClick()) {
                        Object carInfoResponseBean = parkNumberAdapter.getData().get(position);
                        GreenDaoHelper.insertorupdate("CarInfoResponseBean", carInfoResponseBean);
                        parkNumberAdapter.notifyDataSetChanged();
                    }
                }
            });
            //确认预约
            sp.findViewById(R.id.btn_sure_ot).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   //获取选择车的id, "flag" 为 true 表示本次弹窗里选过车
                   CarInfoResponseBean car = GreenDaoHelper.getObject("CarInfoResponseBean", CarInfoResponseBean.class);
                   // Boolean.parseBoolean treats a missing value or any value other than "true" as
                   // false, so in that case the plate toast is shown.
                   if(rentalsBean!=null && car!=null && Boolean.parseBoolean(GreenDaoHelper.getObject("flag"))){
                       HashMap<String, String> map = ParamUtils.getMap();
                       // The request carries the rental id, the chosen car and the "la"/"lo" extras
                       // as received. Code 29 routes the reply to case 29 of receiveReturnResponse or
                       // receiveErrorResponse.
                       map.put("id", rentalsBean.getId() + "");
                       map.put("number_plate_id", car.getId() + "");
                       map.put("latitude",la);
                       map.put("longitude",lo);
                       mainPresenter.sendResponse(ParkDetailActivity.this, "rental", map, AuthContant.PRIVATE_OPPOINTMENT);
                       // Marks an appointment as pending before the reply arrives;
                       // receiveErrorResponse resets it to false and oppointmentSuccess sets it to
                       // true again.
                       AppointmentUtil.Instance(ParkDetailActivity.this).setLogin(true);
                       pop.dismiss();
                   }else {
                       Toast.makeText(ParkDetailActivity.this, "请选择车牌", Toast.LENGTH_SHORT).show();
                   }
                }
            });
            //关闭
            sp.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pop.dismiss();
                }
            });
            pop.dismiss();
        } else {
            Toast.makeText(this, "请先绑定车辆", Toast.LENGTH_SHORT).show();
        }
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    public void receiveReturnResponse(String result, int auth) {
        Gson mGson = new Gson();
        switch (auth) {
            case AuthContant.PRIVATE_OPPOINTMENT:
                if (rentalsBean != null) {
                    // The destination coordinates come from the la_destination and lo_destination
                    // extras, not from the la/lo values sent in the request, and are stored under
                    // the keys "la" and "lo".
                    GreenDaoHelper.insertorupdate("la",getIntent().getStringExtra("la_destination"));
                    GreenDaoHelper.insertorupdate("lo",getIntent().getStringExtra("lo_destination"));
                }
                // The parsed booking is stored twice, its rental id under "oppo_id" and the whole
                // object under "private_opp", before the success popup is shown.
                PrivateOppointmentBean parkOppointmentResponse = mGson.fromJson(result, PrivateOppointmentBean.class);
                GreenDaoHelper.insertorupdate("oppo_id", parkOppointmentResponse.getRental().getId());
                GreenDaoHelper.insertorupdate("private_opp", parkOppointmentResponse);
                if (parkOppointmentResponse != null)
                    oppointmentSuccess(parkOppointmentResponse);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {
        switch (auth) {
            case AuthContant.PRIVATE_OPPOINTMENT:
                // On failure the server message is shown, the appointment flag set on sending is
                // cleared and the screen closes.
                getErroDatas(e);
                AppointmentUtil.Instance(this).setLogin(false);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to do on completion, because success and failure are handled in the two callbacks
     * above.
     */
    @Override
    public void receiveCompleteResponse(int auth) {

    }

    //预约成功

    private void oppointmentSuccess(PrivateOppointmentBean parkOppointmentResponse) {
        // Fills a full-screen popup with the booked car's plate and the parking name, then starts
        // a countdown that ends the screen unless the close icon ends it first.
        View pop_view = LayoutInflater.from(this).inflate(R.layout.item_opportunity, null);
        final PopupWindow pop = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        successPop = pop;
        TextView tv_car_number = pop_view.findViewById(R.id.tv_car_number);
        tv_car_number.setText("" + parkOppointmentResponse.getCars().getNumber_plate());
        TextView tv_address_op = pop_view.findViewById(R.id.tv_address_op);
        tv_address_op.setText("" + parkOppointmentResponse.getParking().getName());

        TextView tv_time_opp = pop_view.findViewById(R.id.tv_time_opp);
        tv_time_opp.setText("请您安排好时间进行停车");
        // With totalCount 3, intervalRange emits 0, 1 and 2 at 0 s, 1 s and 2 s and completes
        // after the last one, so the popup closes about two seconds after it appears.
        final Disposable popDisposable = getTimePopDismiss(pop, 3, parkOppointmentResponse);
        pop_view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disposing first stops the countdown's completion action, so the event is posted
                // and finish is called only once, from this tap.
                if (popDisposable != null) {
                    popDisposable.dispose();
                }
                pop.dismiss();
                EventBus.getDefault().post(new EventParkOppointment(parkOppointmentResponse));
               ParkDetailActivity.this.finish();
            }
        });
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        AppointmentUtil.Instance(this).setLogin(true);
    }

    public Disposable getTimePopDismiss(final PopupWindow pop, int totalCount, final PrivateOppointmentBean parkOppointmentResponse) {
        // The emitted values are ignored and only completion matters; observeOn the main thread
        // runs the completion action's dismiss and finish on the UI thread.
        Disposable disposable = Flowable.intervalRange(0, totalCount, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        pop.dismiss();
                        EventBus.getDefault().post(new EventParkOppointment(parkOppointmentResponse));
                        ParkDetailActivity.this.finish();
                    }
                })
                .subscribe();
        return disposable;
    }

    @Override
    protected void onDestroy() {
        // Leaving during the countdown closes the popup with the window. The countdown still
        // posts EventParkOppointment, the map tab's only news of the booking; its dismiss and
        // finish do nothing by then.
        if (successPop != null) {
            successPop.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reads the error body as JSON and toasts its "message" field, where optString gives an empty
     * string if the field is missing. Any exception here, such as invalid JSON, is swallowed and
     * no toast appears.
     */
    private void getErroDatas(HttpException httpException) {
        try {
            String erroBody = httpException.response().errorBody().string();
            JSONObject jsonObject = new JSONObject(erroBody);
            String message = jsonObject.optString("message");
            Toast.makeText(this, message + " ", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }
}
