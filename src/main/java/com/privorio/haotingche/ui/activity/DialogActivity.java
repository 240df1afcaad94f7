/*
 * Shows one of several dialog panels, chosen by the int extra "DIALOG" matched against
 * DialogContant.CANCEL_SUCCESS, THREE_MINUTES, FIFTEEN_CANCEL and BUY_SUCCESS. onCreate looks up
 * the views, binds throttled click handlers that mostly close the screen, and then makes only the
 * matching panel visible. Every Rx subscription is kept in mCompositeDisposable, which onDestroy
 * clears. Two buttons post EventBus events before closing.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.CancelOppointmentBean;
import com.privorio.haotingche.contants.DialogContant;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.event.CancelOppointmentEvent;
import com.privorio.haotingche.event.EventCarMonth;
import com.privorio.haotingche.ui.activity.rule.MoneyRuleActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView iv_icon100;
    private LinearLayout ll_cancel_success;
    private TextView tv_code;
    private TextView tv_price;
    private LinearLayout ll_three_minutes;
    private Button btn_next_say;
    private Button btn_fifteen_ok;
    private Button btn_fifteen_cancel;
    private LinearLayout ll_fifteen_cancel;
    private LinearLayout ll_buy_dialog;
    private Button btn_right_experience;
    private Button btn_three_know;
    private ImageView iv_buy_icon;

    /**
     * Holds every click subscription made in onCreate. It is created there before the first
     * addDisposable, and addDisposable also creates it if it is still null.
     */
    public CompositeDisposable mCompositeDisposable;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Must run first: the Rx bindings below use the views it looks up. RxView.clicks then sets
        // its own click listener on those views, which replaces the listener that initView set on
        // them.
        initView();
        // Looked up here rather than in initView, and given a plain listener below, without
        // throttling.
        btn_next_say = findViewById(R.id.btn_next_say);
        mCompositeDisposable = new CompositeDisposable();
        // throttleFirst lets the first tap through and ignores taps for the next 2 seconds, so a
        // double tap can't call finish twice.
        addDisposable(RxView.clicks(iv_icon100)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> finish()));
        addDisposable(RxView.clicks(btn_three_know)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> finish()));
        addDisposable(RxView.clicks(btn_fifteen_ok)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> finish()));
        addDisposable(RxView.clicks(iv_buy_icon)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> finish()));
        addDisposable(RxView.clicks(btn_fifteen_cancel)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Posts a CancelOppointmentEvent to the registered EventBus subscribers, then
                    // closes the dialog.
                    EventBus.getDefault().post(new CancelOppointmentEvent());
                    finish();
                }));
        addDisposable(RxView.clicks(btn_right_experience)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Opens MainActivity, then posts EventCarMonth with a fixed label, then closes
                    // the dialog.
                    Intent intent=new Intent(this,MainActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new EventCarMonth("示例商城车库"));
                    finish();
                }));
        btn_next_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 根据传入的类型显示对应的弹窗内容
        int message = getIntent().getIntExtra("DIALOG",0);
        switch (message){
            case DialogContant.CANCEL_SUCCESS:
                iv_icon100.setVisibility(View.VISIBLE);
                ll_cancel_success.setVisibility(View.VISIBLE);
                // Reads the record stored under "CANCEL_OPPOINTMENT"; this panel expects one to
                // have been saved before the dialog opens.
                CancelOppointmentBean object = GreenDaoHelper.getObject("CANCEL_OPPOINTMENT", CancelOppointmentBean.class);
                // A null location shows "车位随机" instead, and a price of 0 shows "0元"; any other
                // price is shown with "元" appended.
                tv_code.setText(object.getLocation()==null?"车位随机":object.getLocation()+"");
                tv_price.setText(object.getPrice()==0?"0元":object.getPrice()+"元");
                break;
            case DialogContant.THREE_MINUTES:
                ll_three_minutes.setVisibility(View.VISIBLE);
                break;
            case DialogContant.FIFTEEN_CANCEL:
                ll_fifteen_cancel.setVisibility(View.VISIBLE);
                break;
            case DialogContant.BUY_SUCCESS:
                ll_buy_dialog.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void addDisposable(Disposable mDisposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(mDisposable);
    }

    /**
     * clear disposes every held subscription but leaves the composite able to take new ones.
     */
    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the click streams here means no throttled handler can call finish or post an
        // event after the activity is destroyed.
        clearDisposable();
    }

    private void initView() {
        iv_icon100= findViewById(R.id.iv_icon100);
        tv_code= findViewById(R.id.tv_code);
        tv_price= findViewById(R.id.tv_price);

        iv_icon100.setOnClickListener(this);
        ll_cancel_success= findViewById(R.id.ll_cancel_success);
        ll_cancel_success.setOnClickListener(this);

        btn_three_know= findViewById(R.id.btn_three_know);
        btn_three_know.setOnClickListener(this);
        ll_three_minutes= findViewById(R.id.ll_three_minutes);
        ll_three_minutes.setOnClickListener(this);

        btn_fifteen_ok= findViewById(R.id.btn_fifteen_ok);
        btn_fifteen_ok.setOnClickListener(this);
        btn_fifteen_cancel= findViewById(R.id.btn_fifteen_cancel);
        btn_fifteen_cancel.setOnClickListener(this);
        ll_fifteen_cancel= findViewById(R.id.ll_fifteen_cancel);
        ll_fifteen_cancel.setOnClickListener(this);

        iv_buy_icon= findViewById(R.id.iv_buy_icon);
        iv_buy_icon.setOnClickListener(this);
        btn_right_experience= findViewById(R.id.btn_right_experience);
        btn_right_experience.setOnClickListener(this);
        ll_buy_dialog= findViewById(R.id.ll_buy_dialog);
        ll_buy_dialog.setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
    }

    /**
     * Only tv_rule is handled: it opens MoneyRuleActivity and closes this dialog. Clicks on the
     * other views that initView registered do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_rule:
                startActivity(new Intent(this, MoneyRuleActivity.class));
                finish();
                break;
        }
    }
}
