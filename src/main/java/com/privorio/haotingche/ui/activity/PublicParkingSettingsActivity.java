/*
 * Shows the public parking lot settings screen: a four-row list whose rows open a capacity dialog,
 * the whitelist screen, a notice that the feature is not open yet, or the gate settings screen. On
 * creation it asks the presenter for three lookups keyed by the stored pid. Each reply comes back
 * through receiveReturnResponse tagged with an AuthContant code, and that code picks which row's
 * text is replaced. The capacity reply also fills the lot name and the dialog's three fields.
 * Submitting the dialog sends the edited counts back under its own code, and the reply to that is
 * shown as a toast.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.PublicParingSettingAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.ParkingsNameBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.DialogUtils;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 公共车位设置
 */
public class PublicParkingSettingsActivity extends BaseActivity implements MainView {
    private RecyclerView mRecyclerView;
    private PublicParingSettingAdapter publicParingSettingAdapter;
    /**
     * Set by the Dagger component built in onCreate; it must be set before any of the request
     * methods run, since each one calls it.
     */
    @Inject
    MainPresenter mPresenter;
    private DialogPlus dialogCenterView;
    private EditText et_public_quantity;//车位数量
    private EditText et_residual_quantity;//剩余车位
    private EditText et_special_quantity;//专用车位
    private ImageView iv_arrow;
    private TextView tv_top;
    private TextView tv_parings_name;
    /**
     * Last parsed capacity reply; it stays null until the first PARKINGSNAME response, and setData
     * draws nothing while it is null.
     */
    private ParkingsNameBean parkingsNameBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_parking_settings);
        // Injection has to come before the three requests below, because each request goes through
        // mPresenter.
        DaggerMainComponent.builder().applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this)).build().inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
        // The three requests are sent one after another, but their replies may arrive in any
        // order; each reply updates only its own row, so order does not matter.
        getParkingDate();
        //白名单
        getWhiteListDate();
        //道闸
        getRoadGateDate();
    }

    @Override
    protected void initView() {
        tv_parings_name = findViewById(R.id.tv_parings_name);
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        //初始化车位数量设置的dialog
        initDialog();
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("公共停车场设置");
        List<Person> personData = PersonInfoData.getPublicParkingSettingData();
        publicParingSettingAdapter = new PublicParingSettingAdapter(R.layout.item_public_parking_setting, personData);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceFirstSecondItemDecoration(FontSizeUtil.dp2px(0f, PublicParkingSettingsActivity.this)));
        mRecyclerView.setAdapter(publicParingSettingAdapter);
        publicParingSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are handled only when isFastClick returns true; every other tap is ignored.
                if (TimeClickUtils.isFastClick()) {
                    // Positions must match the rows that receiveReturnResponse replaces by index
                    // (0 capacity, 1 whitelist, 3 gate), so reordering the list data means
                    // changing both places.
                    switch (position) {
                        case 0://车位数量设置
                            // Fetches again so the dialog fields are refilled with server values
                            // when the reply arrives; the dialog opens at once, still showing the
                            // previous values until then.
                            getParkingDate();
                            showDialog();
                            break;
                        case 1://白名单设置
                            Bundle bundle = new Bundle();
                            // Passes "white" under the key whiteOrBlack to the next screen.
                            bundle.putString("whiteOrBlack", "white");
                            intentActivity(PublicParkingSettingsActivity.this, bundle, WhiteOrBlackListActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 2://功能暂未开通
                            AndroidUtil.showToast(PublicParkingSettingsActivity.this, "此功能暂时未开通");
                            break;
                        case 3://道闸设置
                            intentActivity(PublicParkingSettingsActivity.this, GateSettingActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                    }
                }
            }
        });
    }

    /**
     * All three fetchers read pid from GreenDaoHelper and pass an endpoint name plus an
     * AuthContant code; the code is what routes the reply to the right case in
     * receiveReturnResponse.
     */
    private void getParkingDate() {
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        mPresenter.sendGetResponse(this, "parkingsname", map, AuthContant.PARKINGSNAME);
    }

    private void getRoadGateDate() {
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        mPresenter.sendGetResponse(this, "parkingsdaozha", map, AuthContant.ROADGATE);
    }

    private void getWhiteListDate() {
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        mPresenter.sendGetResponse(this, "parkingspaces", map, AuthContant.WHITELIST);
    }

    /**
     * dialog初始化
     */
    private void initDialog() {
        // Built once from initView and reused each time it is shown; the three fields are kept as
        // members so setData can prefill them.
        View inflate = View.inflate(this, R.layout.item_dialog_public_parking_setting, null);
        dialogCenterView = DialogUtils.getCenterSettingDialogView(this, inflate);
        et_public_quantity = (EditText) dialogCenterView.findViewById(R.id.et_public_quantity);
        et_residual_quantity = (EditText) dialogCenterView.findViewById(R.id.et_residual_quantity);
        et_special_quantity = (EditText) dialogCenterView.findViewById(R.id.et_special_quantity);
        dialogCenterView.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty; if any one is empty, a toast is shown and
                // the dialog stays open.
                if (TextUtils.isEmpty(et_public_quantity.getText().toString()) ||
                        TextUtils.isEmpty(et_residual_quantity.getText().toString()) ||
                        TextUtils.isEmpty(et_special_quantity.getText().toString())) {
                    AndroidUtil.showToast(PublicParkingSettingsActivity.this, "车位数量都不能为空");
                } else {
                    String pid = GreenDaoHelper.getObject("pid");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pid", pid);
                    // Keys are sent as typed after trimming, e.g. inputs 100, 40 and 5 send
                    // parking_spaces=100, remainder_parking_spaces=40 and
                    // unavailable_parking_spaces=5.
                    map.put("parking_spaces", et_public_quantity.getText().toString().trim());//总车位数
                    map.put("remainder_parking_spaces", et_residual_quantity.getText().toString().trim());//剩余车位
                    map.put("unavailable_parking_spaces", et_special_quantity.getText().toString().trim());//专用车位
                    mPresenter.sendResponse(PublicParkingSettingsActivity.this, "parkingschewei", map, AuthContant.PARKINGSCHEWEI);
                    // Closes without waiting for the reply, so the only feedback on the result is
                    // the PARKINGSCHEWEI toast.
                    dismissDialog();
                }
            }
        });
    }

    private void dismissDialog() {
        // The guard makes repeated calls harmless: closing a dialog that is already closed does
        // nothing.
        if (dialogCenterView != null && dialogCenterView.isShowing()) {
            dialogCenterView.dismiss();
        }
    }

    private void showDialog() {
        // Showing a dialog that is already visible does nothing, so quick repeat taps do not
        // stack.
        if (dialogCenterView != null && !dialogCenterView.isShowing()) {
            dialogCenterView.show();
        }
    }

    @Override
    public void processClick(View v) {
        // Only the back arrow is registered in initListener; it closes the screen.
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }

    @Override
    public void receiveReturnResponse(String content, int auth) {
        Gson gson = new Gson();
        // Each case parses the reply in its own format: Gson maps the capacity reply to a bean,
        // while the others read a single field with JSONObject.
        switch (auth) {
            case AuthContant.PARKINGSNAME:
                parkingsNameBean = gson.fromJson(content, ParkingsNameBean.class);
                setData();       //数据展示
                break;
            case AuthContant.PARKINGSCHEWEI:
                try {
                    JSONObject json = new JSONObject(content);
                    // optString returns an empty string when the key is missing, so the toast then
                    // shows just the appended space.
                    String message = json.optString("message");

                    AndroidUtil.showToast(this, message + " ");

                } catch (Exception e) {
                }
                break;
            case AuthContant.ROADGATE:
                try {
                    JSONObject json = new JSONObject(content);
                    String parking_spaces = json.optString("parking_spaces");
                    // Row 3 is replaced with a new Person carrying the reply's parking_spaces as
                    // its value; setNewData is given the same list so the adapter redraws.
                    publicParingSettingAdapter.getData().set(3, new Person("道闸设置", R.drawable.ic_settings_white, parking_spaces));
                    publicParingSettingAdapter.setNewData(publicParingSettingAdapter.getData());
                } catch (Exception e) {
                }
                break;
            case AuthContant.WHITELIST:
                try {
                    JSONObject json = new JSONObject(content);
                    String parking_spaces = json.optString("parking_spaces");

                    // Same pattern as the gate reply, but it replaces row 1, the whitelist row.
                    publicParingSettingAdapter.getData().set(1, new Person("白名单设置", R.drawable.ic_settings_white, parking_spaces));
                    publicParingSettingAdapter.setNewData(publicParingSettingAdapter.getData());
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * 数据展示
     */
    private void setData() {
        if (parkingsNameBean != null) {
            //一个停车场的信息
            ParkingsNameBean.ParkingslistBean parkingslistBean = parkingsNameBean.getParkingslist().get(0);
            tv_parings_name.setText(parkingslistBean.getName());
            //重置adapter的数据
            publicParingSettingAdapter.getData().set(0, new Person("车位数量设置", R.drawable.ic_settings_white, parkingslistBean.getParking_spaces() + ""));
            publicParingSettingAdapter.setNewData(publicParingSettingAdapter.getData());
            // Prefills the dialog so the user edits the current server values rather than typing
            // them from scratch.
            et_public_quantity.setText(parkingslistBean.getParking_spaces() + "");
            et_residual_quantity.setText(parkingslistBean.getRemainder_parking_spaces() + "");
            et_special_quantity.setText(parkingslistBean.getUnavailable_parking_spaces() + "");
        }
    }

    /**
     * Left empty: after a failed request, its row keeps the text it had before.
     */
    @Override
    public void receiveErrorResponse(HttpException content, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
}
