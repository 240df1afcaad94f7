/*
 * Withdrawal screen that takes an amount, a name and either a typed account or a card picked
 * elsewhere, delivered by EventBus as EventYhCar. It shows the balance from the GreenDao entry
 * "user_info" and can copy it into the amount field. On submit it sends the request through the
 * Dagger-injected MainPresenter, which answers through the MainView callbacks. EventBus
 * registration and unregistration are tied to onCreate and onDestroy.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.event.EventYhCar;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.ParamUtils;
import com.privorio.haotingche.utils.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.xiao.nicevideoplayer.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Withdrawal screen. It sends amount, name and account as request "tixian" through MainPresenter.
 * A reply tagged CASH_WITHDRAWAL shows the server message and closes the screen.
 */
public class AlipayCashActivity extends BaseActivity implements MainView {
    private TextView tv_top;//标题
    private ImageView iv_arrow;//按钮，返回箭头
    private TextView tv_car_name;//品牌
    private TextView tv_car_number;//车牌号
    private LinearLayout ll_car;//银联布局
    private ImageView iv_im;//图标
    private EditText ed_input_money;//输入金额
    private Button all_cash;
    private TextView tv_yue_de;//剩余多少钱
    private TextView tv_tx;//提现按钮
    private EditText tv_add_car;//支付宝收款账号
    private EditText tv_alipay_name;//支付宝姓名
    /**
     * Null until an EventYhCar arrives. Once set, it stays for the rest of the screen's life, and
     * later events overwrite it.
     */
    private EventYhCar car_info;
    /**
     * Package-private so AlipayCashActivity_MembersInjector can assign it. It is null until the
     * Dagger inject call in onCreate has run.
     */
    @Inject
    MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_cash);
        // Registered in onCreate and unregistered in onDestroy, so onShowMessageEvent only
        // receives events while this instance exists.
        EventBus.getDefault().register(this);//注册

        /*dagger2*/
        //得到全局Application的subcomponent并注入
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);

        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        all_cash = findViewById(R.id.all_cash);
        all_cash.setOnClickListener(this);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_car_name = findViewById(R.id.tv_car_name);
        tv_car_name.setOnClickListener(this);
        tv_car_number = findViewById(R.id.tv_car_number);
        tv_car_number.setOnClickListener(this);
        ll_car = findViewById(R.id.ll_car);
        tv_add_car = findViewById(R.id.tv_add_car);
        tv_alipay_name = findViewById(R.id.tv_alipay_name);
        iv_im = findViewById(R.id.iv_im);
        ed_input_money = findViewById(R.id.ed_input_money);
        tv_yue_de = findViewById(R.id.tv_yue_de);
        tv_tx = findViewById(R.id.tv_tx);
        // When no user is cached, the balance label keeps the text from the layout.
        UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);//用户信息数据
        if (userInfoBeann != null) {
            // For example, a balance of 100 is shown as 账户余额100元.
            tv_yue_de.setText("账户余额" + userInfoBeann.getBalance() + "元");
        }
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        iv_im.setOnClickListener(this);
        tv_tx.setOnClickListener(this);
        // RxView.clicks replaces the listener set on iv_arrow above, so the arrow closes the
        // screen through this stream, at most once per two seconds, and never reaches
        // processClick.
        addDisposable(RxView.clicks(iv_arrow)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_deposit));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.all_cash://全部提现
                // The cache is read again on each tap, so the amount reflects the latest stored
                // balance. If no user is cached, the field is left unchanged.
                UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);//用户信息数据
                if (userInfoBeann != null) {
                    ed_input_money.setText(userInfoBeann.getBalance());
                }
                break;
            case R.id.tv_tx://提现
                // All three fields must be non-empty to send. Otherwise only the first missing one
                // is reported, checked in the order account, name, amount. A picked card's number
                // stands in for the hidden account field. The amount is sent as typed text.
                String account = car_info != null ? car_info.number : tv_add_car.getText().toString();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(ed_input_money.getText().toString()) && !TextUtils.isEmpty(tv_alipay_name.getText().toString())) {
                    HashMap<String, String> map = ParamUtils.getMap();
                    map.put("amount", ed_input_money.getText().toString());
                    map.put("truename", tv_alipay_name.getText().toString());
                    map.put("zhifubao", account);
                    // CASH_WITHDRAWAL tags this request so receiveReturnResponse can pick out its reply.
                    mPresenter.sendResponse(AlipayCashActivity.this, "tixian", map, AuthContant.CASH_WITHDRAWAL);
                } else if (TextUtils.isEmpty(account)) {
                    Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_alipay_name.getText().toString())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消注册
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(EventYhCar messageEvent) {
        if (messageEvent == null) return;
        // A picked entry from EventYhCar replaces the account field: the entry is shown,
        // tv_add_car is hidden and the withdrawal goes to car_info.
        car_info = messageEvent;
        ll_car.setVisibility(View.VISIBLE);
        iv_im.setVisibility(View.VISIBLE);
        // The "" + concatenation turns a null name or number into the text "null".
        tv_car_name.setText("" + messageEvent.name);
        tv_car_number.setText("" + messageEvent.number);
        iv_im.setImageResource(R.drawable.gs_logo);
        tv_add_car.setVisibility(View.GONE);
    }

    @Override
    public void receiveReturnResponse(String result, final int auth) {
        // Only replies tagged CASH_WITHDRAWAL are handled. Other tags are ignored.
        switch (auth) {
            case AuthContant.CASH_WITHDRAWAL:
                LogUtil.i("成功：" + result);
                // If result is not JSON or has no "message" key, the exception is printed and msg
                // stays null. The toast and finish still run.
                String msg = null;
                try {
                    msg = new JSONObject(result).getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.show(msg);
                // The screen closes on every CASH_WITHDRAWAL reply, whatever its message says.
                finish();
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
