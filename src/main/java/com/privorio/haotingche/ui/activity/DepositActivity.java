/*
 * Withdrawal form. It shows the balance from the stored user info and accepts an amount. The bank
 * card arrives as an EventYhCar on EventBus, and that event swaps the "add card" prompt for the
 * card's name, number and logo. Pressing tv_tx moves on to DepositSuccessActivity only when a card
 * has arrived and the amount field is not empty. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.event.EventYhCar;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositActivity  extends BaseActivity {

    private ImageView iv_arrow;
    private TextView tv_top;
    private RelativeLayout rl_add_card;

    private LinearLayout ll_car;

    private TextView tv_car_name;
    private TextView tv_car_number;
    private TextView tv_add_car;
    private ImageView iv_im;
    private TextView tv_car_title;
    private EditText ed_input_money;
    private TextView tv_yue_de;
    private TextView tv_tx;
    /**
     * Null until an EventYhCar arrives. Withdrawal is blocked while it is null.
     */
    private EventYhCar car_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_deposit);
        // Registration must be paired with the unregister call in onDestroy, or the bus keeps a
        // reference to this finished activity.
        EventBus.getDefault().register(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
       rl_add_card = findViewById(R.id.rl_add_card);

        tv_car_name = findViewById(R.id.tv_car_name);
        tv_car_name.setOnClickListener(this);

        tv_car_number = findViewById(R.id.tv_car_number);
        tv_car_number.setOnClickListener(this);

        ll_car = findViewById(R.id.ll_car);
        ll_car.setOnClickListener(this);

        tv_add_car = findViewById(R.id.tv_add_car);

        iv_im = findViewById(R.id.iv_im);
        tv_car_title = findViewById(R.id.tv_car_title);


        ed_input_money = findViewById(R.id.ed_input_money);

        tv_yue_de = findViewById(R.id.tv_yue_de);
        tv_tx = findViewById(R.id.tv_tx);
        // With no stored user info, the balance text keeps whatever the layout defines.
        UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoBeann!=null) {
            tv_yue_de.setText("账户余额"+userInfoBeann.getBalance()+"元");
        }
    }

    @Override
    public void initListener() {
        rl_add_card.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        tv_car_title.setOnClickListener(this);
        iv_im.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_tx.setOnClickListener(this);
        addDisposable(RxView.clicks(iv_arrow).throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    finish();
                }));
    }

    @Override
    public void initData() {
        tv_top.setText(getResources().getString(R.string.st_deposit));
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            // All four card-area views share one branch, which opens the card screen.
            case R.id.rl_add_card:
            case R.id.tv_car_title:
            case R.id.iv_im:
            case R.id.ll_car:{
                int state =2;
                if (state==1){
                    intentActivity(this,TrustNameActivity.class);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }else {
                    intentActivity(this,AddCarRealActivity.class);
                }
                break;
            }
            case R.id.tv_tx:{
                // An empty amount is reported before a missing card. With a card chosen and amount
                // "50", the success screen opens. With no card and an empty field, "请输入提现金额" is
                // shown. The amount's value is not checked beyond being non-empty.
                if (car_info!=null&&!TextUtils.isEmpty(ed_input_money.getText().toString())) {
                    intentActivity(this, DepositSuccessActivity.class);
                    // The form closes, so going back from the success screen does not return to
                    // it.
                    finish();
                }else if (TextUtils.isEmpty(ed_input_money.getText().toString())){
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the views can be changed here
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(EventYhCar messageEvent) {
        if (messageEvent != null) {
            car_info = messageEvent;
            ll_car.setVisibility(View.VISIBLE);
            iv_im.setVisibility(View.VISIBLE);
            // The "" + concatenation shows a null name or number as the text "null".
            tv_car_name.setText(""+messageEvent.name);
            tv_car_number.setText(""+messageEvent.number);
            // The same logo is shown whatever card the event describes.
            iv_im.setImageResource(R.drawable.gs_logo);
            tv_add_car.setVisibility(View.GONE);
            tv_car_title.setVisibility(View.GONE);
        }
    }


}
