/*
 * Screen with a back arrow and two buttons that ask the server to open or close the user's parking
 * lock. A tap puts "1" (open) or "2" (close) into a state parameter and hands it to the injected
 * MainPresenter as the lockControl action, tagged AuthContant.BLUE_STATUS. The JSON reply comes
 * back through receiveReturnResponse, which shows it as a toast. The presenter is set by the
 * component built in onCreate, so every request relies on that injection having run.
 */
package com.privorio.haotingche.ui.activity.person;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class PersonOpenBlueTooth extends BaseActivity implements MainView {

    private static final String TAG = PersonOpenBlueTooth.class.getSimpleName();
    private static final int REQUEST_ENABLE_BT = 1;
    public static String HEART_RATE_MEASUREMENT = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private TextView tv_top;
    private ImageView iv_arrow;

    private Button btn_parking_open;
    private Button btn_parking_close;

    /**
     * Filled in onCreate through PersonOpenBlueTooth_MembersInjector, which can assign it because
     * the field is package-private.
     */
    @Inject
    MainPresenter mPresenter;

    @SuppressLint("HandlerLeak")
    private BluetoothAdapter mBluetoothAdapter;
    private String mDeviceAddress = "9C:1D:58:13:D0:0E";
    private static BluetoothGattCharacteristic target_chara = null;
    private boolean mConnected = false;
    private String status = "disconnected";
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<>();
    private Handler mhandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_open_blue);
        // Builds the component from the application-wide component and a MainModule bound to this
        // view, then injects mPresenter, which setBlueStatus needs.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);

        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        btn_parking_open = findViewById(R.id.btn_parking_open);
        btn_parking_close = findViewById(R.id.btn_parking_close);
    }

    @Override
    public void initListener() {
        btn_parking_close.setOnClickListener(this);
        btn_parking_open.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("车主地锁");
    }

    /**
     * Maps each tapped view id to an action. Ids other than the three registered in initListener
     * reach the default branch and do nothing.
     */
    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_arrow:
                finish();
                break;
            //打开地锁
            case R.id.btn_parking_open:
                setBlueStatus("1");
                break;
            //关闭地锁
            case R.id.btn_parking_close:
                setBlueStatus("2");
                break;
            default:
                break;
        }
    }

    /**
     * Handles only BLUE_STATUS replies. A status_code of 500 shows a fixed "no lock" message, and
     * any other code shows the server's message; optString gives an empty string when message is
     * absent. getInt throws when status_code is missing, and the catch then only logs the stack
     * trace, so no toast appears.
     */
    @Override
    public void receiveReturnResponse(String data, int auth) {
        switch (auth) {
            case AuthContant.BLUE_STATUS:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.optString("message");
                    if (jsonObject.getInt("status_code") == 500) {
                        Toast.makeText(this, "您暂无地锁", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException e, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    /**
     * 打开或者关闭地锁状态
     */
    private void setBlueStatus(String num) {
        // The map holds one key, state, whose value is the code from processClick ("1" open, "2"
        // close). The answer returns asynchronously to receiveReturnResponse under the same
        // BLUE_STATUS tag.
        HashMap<String, String> params = new HashMap<>();
        params.put("state", num);
        mPresenter.sendResponse(this, "lockControl", params, AuthContant.BLUE_STATUS);
    }


}
