/*
 * Shows the current parking lot's name and its list of fee entries, and lets the user edit one
 * entry's price, price cap and free time in a centered dialog. Loading runs in sequence: onCreate
 * asks the presenter for the lot name, and only the reply to that request triggers the fee list
 * request. Every reply arrives in receiveReturnResponse and is routed by its request code. A long
 * press on a row stores that row in parkingslistBean and fills the dialog with its values.
 * Confirming sends an update, and the update reply writes the dialog values back into the same row
 * and refreshes it.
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
import com.privorio.haotingche.adapter.FeeStandardAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.FeeStandardBean;
import com.privorio.haotingche.bean.ParkingsNameBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.AndroidUtil;
import com.privorio.haotingche.utils.DialogUtils;
import com.privorio.haotingche.utils.FontSizeUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.HttpException;

public class FeeStandardActivity extends BaseActivity implements MainView {

    /**
     * Set during the DaggerMainComponent injection in onCreate, which runs before getParkingDate
     * first uses it.
     */
    @Inject
    MainPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private TextView tv_parings_name;
    private TextView tv_top;
    private ImageView iv_arrow;
    private ParkingsNameBean parkingsNameBean;
    private FeeStandardBean feeStandardBean;
    /**
     * Stays null until the fee list reply reaches setData; getDataPosition and the update branch
     * both read it.
     */
    private FeeStandardAdapter parkingRecordsAdapter;
    private DialogPlus dialogCenterView;
    private EditText et_price;
    private EditText et_top_price;
    private EditText et_free_time;
    private TextView tv_modify;

    /**
     * The row picked by the most recent long press. While it is null, updateData sends nothing.
     */
    private FeeStandardBean.ParkingslistBean parkingslistBean;//修改收费标准

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fee_standard);

        // Must run before getParkingDate below, because that call goes through mPresenter.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build().inject(this);


        //导航栏
        //全透明实现
        UltimateBar ultimateBar = UltimateBar.newImmersionBuilder().build(this);
        ultimateBar.apply();

        // Starts the chain: the name reply requests the fee list, so fee data loads once per
        // creation and not on resume.
        getParkingDate();

    }

    private void getParkingDate() {
        // The pid stored through GreenDaoHelper identifies the current lot, and both load requests
        // send it.
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pid", pid);
        // The request code routes the reply in receiveReturnResponse and must match its case label.
        mPresenter.sendGetResponse(this, "parkingsname", paramsMap, AuthContant.PARKINGSNAME);
    }

    /**
     * Called only from the PARKINGSNAME reply branch, so the fee list is always requested after
     * the name reply.
     */
    private void getFeeStandardDate() {
        String pid = GreenDaoHelper.getObject("pid");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pid", pid);
        mPresenter.sendGetResponse(this, "parkingprice", paramsMap, AuthContant.PARKINGPRICE);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        tv_parings_name = findViewById(R.id.tv_parings_name);

        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        // The dialog and its three EditTexts are built once here and reused for every long press.
        initDialog();
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("收费标准");


    }

    private void initDialog() {
        View viewContent = View.inflate(this, R.layout.item_dialog_fee_stard, null);
        dialogCenterView = DialogUtils.getCenterSettingDialogView(this, viewContent);
        et_price = (EditText) dialogCenterView.findViewById(R.id.et_price);
        et_top_price = (EditText) dialogCenterView.findViewById(R.id.et_top_price);
        et_free_time = (EditText) dialogCenterView.findViewById(R.id.et_free_time);

        // On confirm the dialog is dismissed after updateData, even when validation fails and only
        // the toast appears.
        dialogCenterView.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateData();
                dismissDialog();
            }
        });
    }

    private void updateData() {
        // Only emptiness is checked here; the text goes to the server as typed.
        if (TextUtils.isEmpty(et_price.getText().toString()) ||
                TextUtils.isEmpty(et_top_price.getText().toString()) ||
                TextUtils.isEmpty(et_free_time.getText().toString())) {
            AndroidUtil.showToast(FeeStandardActivity.this, "请填写完数据再进行修改");
        } else {
            // If no row has been long-pressed yet, the confirm silently does nothing.
            if (parkingslistBean != null) {
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("id", parkingslistBean.getId() + "");
                paramsMap.put("price", et_price.getText().toString());
                paramsMap.put("pricecaps", et_top_price.getText().toString());
                paramsMap.put("freetime", et_free_time.getText().toString());
                // This update goes through sendResponse rather than sendGetResponse, and its reply
                // lands in the UPDATEPARKINGSPRICE case.
                mPresenter.sendResponse(this, "parkingsset/updateprice", paramsMap, AuthContant.UPDATEPARKINGSPRICE);
            }
        }

    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {

    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }

    private void showDialog() {
        // The isShowing check keeps a repeated long press from calling show on a dialog that is
        // already visible.
        if (dialogCenterView != null && !dialogCenterView.isShowing())
            dialogCenterView.show();

    }

    private void dismissDialog() {
        if (dialogCenterView != null && dialogCenterView.isShowing()) {
            dialogCenterView.dismiss();
        }
    }

    @Override
    public void processClick(View view) {
        // Clicks reach this switch through the iv_arrow listener registered with this activity in
        // initListener.
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
        }
    }

    @Override
    public void receiveReturnResponse(String jsonData, int auth) {
        // A new Gson is built per reply, and the reply is parsed into a bean type chosen by the
        // request code.
        Gson gson = new Gson();
        switch (auth) {
            case AuthContant.PARKINGSNAME:
                parkingsNameBean = gson.fromJson(jsonData, ParkingsNameBean.class);
                if (parkingsNameBean != null) {
                    // Only the first lot in the returned list is shown as the lot name.
                    ParkingsNameBean.ParkingslistBean parkingslistBean = parkingsNameBean.getParkingslist().get(0);
                    tv_parings_name.setText(parkingslistBean.getName());
                }
                // The fee list request is made whether or not the name reply parsed into a bean.
                getFeeStandardDate();
                break;
            case AuthContant.PARKINGPRICE:
                feeStandardBean = gson.fromJson(jsonData, FeeStandardBean.class);
                setData();
                break;

            case AuthContant.UPDATEPARKINGSPRICE:
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // optString returns an empty string when the key is absent, so the toast shows
                    // just the appended space.
                    String message = jsonObject.optString("message");
                    AndroidUtil.showToast(this, message + " ");
                    if (parkingslistBean != null) {
                        // Finds the edited row by id rather than by its earlier position, because
                        // the position is not kept after the long press.
                        int position = getDataPosition(parkingslistBean);
                        if (position > -1) {
                            // Reads the values that are still in the dialog fields. If any of them
                            // fails to parse, the catch below skips the row refresh, and the toast
                            // has already been shown.
                            parkingslistBean.setPrice(Double.parseDouble(et_price.getText().toString()));
                            parkingslistBean.setTop_price(Double.parseDouble(et_top_price.getText().toString()));
                            parkingslistBean.setFree_time(Integer.parseInt(et_free_time.getText().toString()));
                            parkingRecordsAdapter.getData().set(position, parkingslistBean);
                            // Redraws only the edited row instead of the whole list.
                            parkingRecordsAdapter.notifyItemChanged(position);
                        }
                    }

                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * A linear scan comparing ids with equals. For example, with rows of id "7" and "9" and a bean
     * id of "9", it returns 1. It returns -1 for a null bean, an empty id or no match.
     */
    private int getDataPosition(FeeStandardBean.ParkingslistBean parksListBean) {
        if (parksListBean != null && !TextUtils.isEmpty(parksListBean.getId())) {
            for (int i = 0; i < parkingRecordsAdapter.getItemCount(); i++) {
                if (parksListBean.getId().equals(parkingRecordsAdapter.getItem(i).getId()))
                    return i;
            }
        }
        return -1;
    }

    private void setData() {
        if (feeStandardBean != null) {
            List<FeeStandardBean.ParkingslistBean> listData = feeStandardBean.getParkingslist();
            // The adapter is created here with the server's list, so no adapter exists before this
            // reply.
            parkingRecordsAdapter = new FeeStandardAdapter(R.layout.item_parking_feestard, listData);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            // dp2px(0) gives a spacing of zero pixels between items.
            mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceFirstSecondItemDecoration(FontSizeUtil.dp2px(0, this)));
            mRecyclerView.setAdapter(parkingRecordsAdapter);
            parkingRecordsAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Keeps the pressed row for updateData and for the update reply, then loads
                    // its current values into the dialog as text.
                    parkingslistBean = parkingRecordsAdapter.getData().get(position);
                    et_price.setText(parkingslistBean.getPrice() + "");
                    et_top_price.setText(parkingslistBean.getTop_price() + "");
                    et_free_time.setText(parkingslistBean.getFree_time() + "");
                    showDialog();
                    return false;
                }
            });

        }
    }
}
