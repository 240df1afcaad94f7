/*
 * Lets the user enter a licence plate on a popup plate keyboard and bind it to the account. A
 * complete plate is sent through the presenter to "car" with request code USER_CARS, either from
 * the throttled bind button or when the keyboard completes the plate by itself. A successful bind
 * starts a fetch of "user" with code USER, and that reply is stored under "user_info" before the
 * screen closes. The presenter is injected in onCreate, so each request depends on that having run
 * first. Any HTTP failure shows one failure toast, whatever the request code.
 */
package com.privorio.haotingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.ParamUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

public class AddCarActivity extends BaseActivity implements View.OnClickListener, MainView, OnInputChangedListener {


  /**
   * Handed to the keyboard engine in initView; with false the OK key stays on the keyboard.
   */
  private boolean mHideOKKey = false;
  private InputView mInputView;
  private PopupKeyboard mPopupKeyboard;
  private Button lockTypeButton;
  private Button btn_addcar;
  private ImageView iv_arrow;
  private TextView tv_top;

  @Inject
  MainPresenter mPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_add_car_t);
    // Builds the component from the application's component and a MainModule around this activity,
    // then fills mPresenter, which every request below uses.
    DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent()).mainModule(new MainModule(this)).build().inject(this);
    UltimateBar.newImmersionBuilder().build(this).apply();
  }


  @Override
  protected void initView() {
    tv_top = findViewById(R.id.tv_top);
    tv_top.setVisibility(View.VISIBLE);

    iv_arrow = findViewById(R.id.iv_arrow);
    iv_arrow.setOnClickListener(this);
    iv_arrow.setVisibility(View.VISIBLE);

    mInputView = findViewById(R.id.input_view);
    lockTypeButton = findViewById(R.id.lock_type);
    btn_addcar = findViewById(R.id.btn_addcar);
    mPopupKeyboard = new PopupKeyboard(this);
    // Attaching ties the popup keyboard to mInputView, so the keys typed fill the view whose
    // getNumber and isCompleted are read when binding.
    mPopupKeyboard.attach(mInputView, this);


    // KeyboardEngine属性控制
    //隐藏OK键的设置
    mPopupKeyboard.getKeyboardEngine().setHideOKKey(mHideOKKey);

    //设置键盘控制属性
    KeyboardInputController controller = mPopupKeyboard.getController();
    controller
      // 设置调试日志开关
      .setDebugEnabled(true)
      // 设置车牌号输入事件监听器
      .addOnInputChangedListener(this)
      // 绑定锁类型按钮
      .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
        @Override
        public void onNumberTypeChanged(boolean numberType) {
          super.onNumberTypeChanged(numberType);
          // 监听车牌号类型切换，修改锁类型按钮文字颜色
          if (numberType) {
            lockTypeButton.setTextColor(getResources().getColor(R.color.white));
          } else {
            lockTypeButton.setTextColor(getResources().getColor(android.R.color.black));
          }

        }
      });

  }


  @Override
  public void initListener() {
    btn_addcar.setOnClickListener(this);
    iv_arrow.setOnClickListener(this);
  }

  @Override
  public void initData() {
    tv_top.setText("添加车辆");
    btn_addcar.setText("绑定车牌");
    btn_addcar.setEnabled(true);
    // throttleFirst passes the first tap and drops any further taps within 2 seconds, so a double
    // tap sends one request. An empty or incomplete plate only shows a toast.
    Disposable subscribe = RxView.clicks(btn_addcar)
      .throttleFirst(2, TimeUnit.SECONDS)
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(aVoid -> {
        String number = mInputView.getNumber();
        if (!mInputView.isCompleted() || number.isEmpty()) {
          Toast.makeText(this, "还没有输入完成", Toast.LENGTH_SHORT).show();
        } else {
          // ParamUtils supplies the base parameter map, and the plate is added to it under
          // "number_plate".
          HashMap<String, String> map = ParamUtils.getMap();
          map.put("number_plate", number);
          mPresenter.sendResponse(this, "car", map, AuthContant.USER_CARS);
        }

      });
    addDisposable(subscribe);

  }


  @Override
  public void processClick(View v) {
    switch (v.getId()) {
      case R.id.iv_arrow:
        finish();
        break;
    }
  }

  @Override
  public void receiveReturnResponse(String resultStr, int auth) {
    // auth is the request code given when sending: 3 means the plate was bound, 4 means the
    // user data arrived.
    switch (auth) {
      case AuthContant.USER_CARS:
        // The screen stays open after a bind until the user data arrives; only that USER reply
        // finishes it.
        mPresenter.sendGetResponse(this, "user", AuthContant.USER);
        Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
        break;
      case AuthContant.USER:
        // The raw reply string is stored as is, before any navigation.
        GreenDaoHelper.insertorupdate("user_info", resultStr);
        String activity = getIntent().getStringExtra("select");
        // Only a "select" extra equal to "LoginActivity" in any case opens MainActivity:
        // "loginactivity" opens it, while a missing, empty or other value only finishes this
        // screen.
        if (!TextUtils.isEmpty(activity)) {
          if ("LoginActivity".equalsIgnoreCase(activity)) {
            startActivity(new Intent(this, MainActivity.class));
          }
        }
        finish();
        break;
    }
  }

  @Override
  public void receiveErrorResponse(HttpException error, int auth) {
    // The error body is not read, so every failed request shows the same toast.
    Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void receiveCompleteResponse(int auth) {

  }

  @Override
  public void onChanged(String number, boolean isCompleted) {

  }

  @Override
  public void onCompleted(String number, boolean isAutoCompleted) {
    // Sends the same bind request as the button, but only when the keyboard completed the plate
    // itself; a plate the user completes by hand waits for the button, and an empty number sends
    // nothing.
    if (isAutoCompleted) {
      if (!number.isEmpty()) {
        HashMap<String, String> map = ParamUtils.getMap();
        map.put("number_plate", number);
        mPresenter.sendResponse(this, "car", map, AuthContant.USER_CARS);
      }

    }
  }
}
