/*
 * Drives a phone-number login by SMS code: the user enters a number and requests a code, types the
 * code into a code view that submits itself, then may bind a plate number. Every request goes
 * through mMainPresenter with an AuthContant tag, and replies come back to receiveReturnResponse
 * or receiveErrorResponse, which switch on that tag to choose the next step. The fields mPhone and
 * isResend carry state from the request taps to the reply handler, so a code request sets them
 * before it sends. After login the user profile is fetched and stored, and the activity opens
 * MainActivity or AddCarActivity depending on whether the stored profile lists any car. Click
 * subscriptions are collected in mCompositeDisposable, while the countdowns are held separately,
 * and all of them are released in onDestroy.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.CancelErroBean;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.DaoSession;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.ReturnResponse;
import com.privorio.haotingche.dao.UserDao;
import com.privorio.haotingche.event.JiGuangNotificationEvent;
import com.privorio.haotingche.event.NotificationEvent;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.view.SecurityCodeView;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.AppManager;
import com.privorio.haotingche.utils.ParamUtils;
import com.privorio.haotingche.utils.TimeDownUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class LoginActivity extends BaseActivity implements MainView {
    private static final String TAG = "LoginActivity";
    /**
     * Public so the Dagger members injector can assign it; null until initData runs the
     * component's inject call.
     */
    @Inject
    public MainPresenter mMainPresenter;
    private EditText mUsernameEdit;
    private EditText mPasswordEdit;
    private TextView tv_login, tv_sms;
    /**
     * Created lazily by addDisposable as well as in initData, so it exists whichever runs first.
     */
    public CompositeDisposable mCompositeDisposable;
    private Gson mGson;
    private SecurityCodeView scv_edittext;
    private UserDao userDao;

    private LinearLayout ll_sent, ll_next, ll_sms, ll_third_bind;
    private TextView tv_next;
    private EditText et_phone;
    private EditText et_third_car;
    private Button btn_get_code;
    private ImageView iv_arrow_sms;
    private ImageView iv_close;
    private TextView tv_third_ok;
    /**
     * mdDisposable holds the disposable from TimeDownUtils.getTimeSms on btn_get_code, and
     * mSDisposable the one from TimeDownUtils.getTimeViewGroup on ll_sent.
     */
    private Disposable mdDisposable, mSDisposable;
    /**
     * Drives the countdown label on tv_sms; handlerSms replaces it, so at most one instance
     * updates that view.
     */
    private TimeCount timeCount;
    /**
     * Number the last code request went to; the resend button and the code view's auto-login read
     * it, so the login uses the same number that received the code.
     */
    private String mPhone;
    /**
     * True only when btn_get_code started the request; the SMS success branch then skips starting
     * the ll_sent timer.
     */
    private boolean isResend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        mUsernameEdit = findViewById(R.id.ec_edit_username);
        mPasswordEdit = findViewById(R.id.ec_edit_password);
        tv_login = findViewById(R.id.tv_login);
        tv_sms = findViewById(R.id.tv_sms);
        // Either field losing focus hides the soft keyboard.
        mUsernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideInputMethod();
                }
            }
        });
        mPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideInputMethod();
                }
            }
        });
        // Shows a toast and stops when the number fails AndroidUtil.isPhoneNumb or the code field
        // is empty.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String number = mUsernameEdit.getText().toString().trim();
                String password = mPasswordEdit.getText().toString();
                if (!AndroidUtil.isPhoneNumb(number)) {
                    AndroidUtil.showToast(LoginActivity.this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    AndroidUtil.showToast(LoginActivity.this, "请输入短信验证码");
                    return;
                }

            }
        });
        iv_close = findViewById(R.id.iv_close);
        // The close button, next button and phone field are forced visible here whatever the
        // layout sets.
        iv_close.setVisibility(View.VISIBLE);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setVisibility(View.VISIBLE);
        et_phone = findViewById(R.id.et_phone);
        et_phone.setVisibility(View.VISIBLE);

        iv_arrow_sms = findViewById(R.id.iv_arrow_sms);

        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);

        ll_sms = findViewById(R.id.ll_sms);
        btn_get_code = findViewById(R.id.btn_get_code);
        tv_third_ok = findViewById(R.id.tv_third_ok);
        et_third_car = findViewById(R.id.et_third_car);
        scv_edittext = findViewById(R.id.scv_edittext);

        ll_sent = findViewById(R.id.ll_sent);
        ll_third_bind = findViewById(R.id.ll_third_bind);
    }

    @Override
    public void initListener() {
        iv_close.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        ll_next.setOnClickListener(this);
        iv_arrow_sms.setOnClickListener(this);
        ll_sms.setOnClickListener(this);
        tv_sms.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        DaoSession daoSession = GreenDaoHelper.getDaoSession();
        userDao = daoSession.getUserDao();

        mCompositeDisposable = new CompositeDisposable();

        mGson = new Gson();
        // Fills mMainPresenter; this must run before any of the click handlers below can reach
        // sendResponse.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);

        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap posts the
        // event and finishes once.
        addDisposable(RxView.clicks(iv_close).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            EventBus.getDefault().post(new NotificationEvent());
            finish();
        }));

        // Saves the trimmed number to mPhone and clears isResend before sending, so the SMS reply
        // is handled as a first request.
        addDisposable(RxView.clicks(tv_next).throttleFirst(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            String phone = et_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                mPhone = phone;
                isResend = false;
                HashMap<String, String> map = ParamUtils.getMap();
                map.put("mobile", phone);
                mMainPresenter.sendResponse(this, "sendLoginCaptcha", map, AuthContant.SMS);
            } else {
                Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
            }
        }));

        // Returns from the code page to the number page and stops both countdowns.
        addDisposable(RxView.clicks(iv_arrow_sms).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            ll_next.setVisibility(View.VISIBLE);
            ll_sms.setVisibility(View.GONE);

            if (mdDisposable != null) {
                mdDisposable.dispose();
                mSDisposable.dispose();
            }
        }));

        // Starts a fresh 60-count countdown on the button at once, before the reply arrives;
        // nothing is sent while mPhone is empty.
        addDisposable(RxView.clicks(btn_get_code).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            if (!TextUtils.isEmpty(mPhone)) {
                isResend = true;
                HashMap<String, String> map = ParamUtils.getMap();
                map.put("mobile", mPhone);
                mMainPresenter.sendResponse(this, "sendLoginCaptcha", map, AuthContant.SMS);
                mdDisposable = TimeDownUtils.getTimeSms(btn_get_code, 60);
            }
        }));

        // Sends the plate as "number_plate" under the USER_CARS tag; an empty field sends nothing.
        addDisposable(RxView.clicks(tv_third_ok).throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            String etthirdcar = et_third_car.getText().toString();
            if (!TextUtils.isEmpty(etthirdcar)) {
                HashMap<String, String> map = ParamUtils.getMap();
                map.put("number_plate", etthirdcar);
                mMainPresenter.sendResponse(this, "car", map, AuthContant.USER_CARS);
            }
        }));
        // Once the code view reports a full code, login is sent automatically to mPhone; without
        // an earlier code request mPhone is empty and nothing is sent.
        scv_edittext.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (!TextUtils.isEmpty(mPhone)) {
                    HashMap<String, String> map = ParamUtils.getMap();
                    map.put("mobile", mPhone);
                    // A null code is sent as an empty "verify" value; otherwise the content is
                    // turned into a string by concatenation.
                    if (scv_edittext.getEditContent() != null) {
                        map.put("verify", scv_edittext.getEditContent() + "");
                    } else {
                        map.put("verify", "");
                    }

                    mMainPresenter.sendResponse(LoginActivity.this, "login", map, AuthContant.LOGIN);
                }

            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Same flow as tv_next but with an extra format check: an empty field and a malformed
            // number show different toasts.
            case R.id.tv_sms:
                String number = mUsernameEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(number)) {
                    if (AndroidUtil.isPhoneNumb(number)) {
                        mPhone = number;
                        isResend = false;
                        HashMap<String, String> map = ParamUtils.getMap();
                        map.put("mobile", number);
                        mMainPresenter.sendResponse(this, "sendLoginCaptcha", map, AuthContant.SMS);
                    } else {
                        AndroidUtil.showToast(this, "请输入正确的手机号");
                    }
                } else {
                    Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // The format check returns first, so the emptiness check below only sees numbers that
            // passed; login is sent only when the code field is not empty.
            case R.id.tv_login:
                String phoenumber = mUsernameEdit.getText().toString().trim();
                if (!AndroidUtil.isPhoneNumb(phoenumber)) {
                    AndroidUtil.showToast(LoginActivity.this, "请输入正确的手机号");
                    return;
                }
                if (!TextUtils.isEmpty(phoenumber)) {
                    HashMap<String, String> map = ParamUtils.getMap();
                    map.put("mobile", phoenumber);

                    if (!TextUtils.isEmpty(mPasswordEdit.getText().toString())) {
                        map.put("verify", mPasswordEdit.getText().toString() + "");
                        mMainPresenter.sendResponse(this, "login", map, AuthContant.LOGIN);
                    } else {
                        map.put("verify", "");
                        AndroidUtil.showToast(this, "需要验证码才能登陆");
                    }

                } else {
                    AndroidUtil.showToast(this, "电话号码不能为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any running timer first so two timers never fight over tv_sms; 60000 ms ticking
     * every 1000 ms gives roughly sixty label updates before onFinish re-enables it.
     */
    private void handlerSms(String result) {
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        tv_sms.setTag(result);
        AndroidUtil.showToast(this, "验证码发送成功");

    }

    /**
     * clearDisposable only covers the click subscriptions; the two countdown disposables and
     * timeCount sit outside the composite and are released separately.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDisposable();
        if (mdDisposable != null) {
            mdDisposable.dispose();
            mSDisposable.dispose();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }

    }

    /**
     * Creates the composite on demand so a call before initData still keeps the subscription.
     */
    @Override
    public void addDisposable(Disposable mDisposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(mDisposable);

    }

    /**
     * clear disposes every held subscription but leaves the composite usable for later adds.
     */
    @Override
    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

    }

    /**
     * ll_sent is shown on every reply before parsing; a null parse result skips all branches, and
     * inside the SMS and LOGIN branches only status codes 200 and 500 are handled, any other code
     * does nothing.
     */
    @Override
    public void receiveReturnResponse(String stringResponse, int auth) {
        ll_sent.setVisibility(View.VISIBLE);

        ReturnResponse response = mGson.fromJson(stringResponse, ReturnResponse.class);
        if (response != null) {
            int status_code = response.status_code;
            String message = (String) response.message;
            switch (auth) {
                case AuthContant.SMS:
                    switch (status_code) {
                        case 200:
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                            // Success switches from the number page to the code page.
                            ll_next.setVisibility(View.GONE);
                            ll_sms.setVisibility(View.VISIBLE);

                            // Only a first request starts the ll_sent timer; a resend leaves it
                            // alone.
                            if (!isResend) {
                                mSDisposable = TimeDownUtils.getTimeViewGroup(ll_sent, 2);
                            }
                            // Replaces the countdown a resend tap started.
                            if (mdDisposable != null) {
                                mdDisposable.dispose();
                            }
                            mdDisposable = TimeDownUtils.getTimeSms(btn_get_code, 60);
                            // Focuses and empties the code view so the new code is typed from
                            // scratch, then handlerSms restarts the tv_sms countdown.
                            scv_edittext.getFocus();
                            scv_edittext.clearEditText();
                            handlerSms("");
                            break;
                        case 500:
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case AuthContant.LOGIN:
                    switch (status_code) {
                        case 200:
                            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();

                            // Token and pid are stored before the profile request below is sent,
                            // then the bind panel replaces the code page.
                            GreenDaoHelper.insertorupdate("user", response.token);
                            GreenDaoHelper.insertorupdate("pid", response.pid + "");

                            Log.d(TAG, "login success");
                            ll_sms.setVisibility(View.GONE);
                            ll_third_bind.setVisibility(View.VISIBLE);

                            mMainPresenter.sendGetResponse(this, "user", AuthContant.USER);

                            break;
                        case 500:
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                // Handled whatever the status code: profile is requested, a success toast and
                // NotificationEvent are posted, and the activity finishes.
                case AuthContant.USER_CARS:
                    mMainPresenter.sendGetResponse(this, "user", AuthContant.USER);

                    Toast.makeText(this, getResources().getString(R.string.st_bind_success), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new NotificationEvent());
                    finish();
                    break;
                // The raw JSON is stored under "user_info" and read back as UserInfoBean; at least
                // one car opens MainActivity, otherwise AddCarActivity gets "select" =
                // "LoginActivity" in its bundle.
                case AuthContant.USER:
                    GreenDaoHelper.insertorupdate("user_info", stringResponse);
                    EventBus.getDefault().post(new JiGuangNotificationEvent());

                    UserInfoBean userInfoResponse = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
                    if (userInfoResponse != null && userInfoResponse.getCars().size() > 0) {
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("select", "LoginActivity");
                        intentActivity(LoginActivity.this, bundle, AddCarActivity.class);
                        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                    }

                    finish();
                    break;
            }
        }
    }

    /**
     * Only plate-binding errors show the server's own message; every other tag shows the generic
     * server-error string.
     */
    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        switch (auth) {
            case AuthContant.USER_CARS:
                getErroDatas(httpException);
                break;
            default:
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.st_server_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * Clears the AppManager stack and exits the app before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        AppManager.getInstance().removeAll();
        BaseApplication.getApp().exitApp();
        super.onBackPressed();
    }

    /**
     * Reads the error body as a CancelErroBean and toasts its message; an IOException while
     * reading the body is caught and ignored, so no toast appears.
     */
    private void getErroDatas(HttpException httpException) {
        try {
            String bodys = httpException.response().errorBody().string();
            Gson gsons = new Gson();
            CancelErroBean beans = gsons.fromJson(bodys, CancelErroBean.class);
            Toast.makeText(this, beans.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
        }
    }

    /**
     * Inner class so it can reach tv_sms and isFinishing on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // isFinishing guards skip view updates once the activity has begun to finish.
            if (!isFinishing()) {
                tv_sms.setEnabled(true);
                tv_sms.setClickable(true);
                tv_sms.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (!isFinishing()) {
                tv_sms.setEnabled(false);
                tv_sms.setClickable(false);
                // Integer division drops the fraction, e.g. 45300 ms left shows 45s.
                tv_sms.setText("获取验证码(" + millisUntilFinished / 1000 + "s)");
            }
        }
    }

}
