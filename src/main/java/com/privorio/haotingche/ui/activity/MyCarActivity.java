/*
 * Shows the user's cars from the locally stored "user_info" record in a list, with a footer that
 * opens the add-car screen, and lets a long press delete a car after confirmation. The confirm
 * button sends a removal request tagged AuthContant.DELETE_CAR. Its reply shows the server's
 * message, asks the server for the user again with tag AuthContant.USER, and closes the screen. A
 * reply tagged USER writes the raw response under "user_info" and closes the screen.
 */
package com.privorio.haotingche.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.MyCarAdapter;
import com.privorio.haotingche.adapter.MyCarListAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 我的车辆
 */

public class MyCarActivity extends BaseActivity implements MainView {
    private TextView tv_top;
    private ImageView iv_arrow;
    private RecyclerView recyclerView;
    private MyCarListAdapter mAdapter;
    private View mFootView;
    private View mFootDescriptionView;

    @Inject
    MainPresenter mPresenter;
    MyCarAdapter parkNumberAdapter;

    /**
     * Built again by getDialogView on each long press, so the confirm button always carries the
     * car id of the latest press.
     */
    private DialogPlus mDialogPlus;  //弹窗布局
    private TextView tv_cancel;

    /**
     * Empty list the adapter starts with; setNewData swaps in the stored cars when a user record
     * exists.
     */
    private List<UserInfoBean.CarsBean> person_list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_car);
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
    }

    @Override
    protected void initView() {
        //top
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        tv_top.setText(getResources().getString(R.string.st_mycar));
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.listView_my_car);
        mFootView = getFootView();
        mFootDescriptionView = getFootDescriptionView();
        mAdapter = new MyCarListAdapter(R.layout.item_my_car, person_list);
        // The footer is added before the adapter is attached, so the add-car row shows even when
        // there are no cars.
        mAdapter.addFooterView(mFootView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds 10dp, converted to pixels, of space below each item.
        recyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(
                DensityUtil.dip2px(this, 10)));
        recyclerView.setAdapter(mAdapter);
        // The list comes only from the local copy and no request is sent on open. With no stored
        // record only the footer shows.
        UserInfoBean userInfoResponse = GreenDaoHelper.getObject("user_info", UserInfoBean.class);

        if (userInfoResponse != null) {
            List<UserInfoBean.CarsBean> listBeen = userInfoResponse.getCars();
            mAdapter.setNewData(listBeen);
        }
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        tv_top.setOnClickListener(this);
        // RxView.clicks sets its own click listener on subscribe, replacing the one set above.
        // Back taps therefore go through throttleFirst: the first closes the screen and others
        // within 2 seconds are ignored.
        addDisposable(RxView.clicks(iv_arrow)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                }));
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfoBean userInfoResponse = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
                if (userInfoResponse != null) {
                    List<UserInfoBean.CarsBean> corsBeanList = userInfoResponse.getCars();
                    // The car id is taken from the stored cars list at the pressed position and
                    // passed on as a string.
                    getDialogView(R.layout.item_opportunity_cancel, corsBeanList.get(position).getId() + "");
                }
                mDialogPlus.show();
                return false;
            }
        });

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private View getFootView() {
        View view = View.inflate(this, R.layout.item_textview_car, null);
        // Taps are throttled to one per 2 seconds. Each one opens AddCarActivity with the custom
        // transition and closes this screen.
        addDisposable(RxView.clicks(view)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    this.intentActivity(this, AddCarActivity.class);
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                    finish();
                }));
        return view;
    }

    private View getFootDescriptionView() {
        View view = View.inflate(this, R.layout.item_textview_addcar, null);
        return view;
    }

    @Override
    public void processClick(View v) {


    }


    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            case AuthContant.USER:
                GreenDaoHelper.insertorupdate("user_info", response);
                finish();
                break;

            case AuthContant.DELETE_CAR:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Shows the server's "message" as is, empty when it is missing.
                    String message = jsonObject.optString("message");
                    Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // A reply that is not JSON shows no message.
                    e.printStackTrace();
                }
                // Either way the user refetch is sent with auth 4, and the screen closes without
                // waiting for it.
                mPresenter.sendGetResponse(this,
                        "user", AuthContant.USER); //重新获取用户信息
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

    /**
     * Inflates the given layout into a centered dialog with 35dp side margins that back or outside
     * taps cannot close. It hides the icon and time views, sets the delete question and shows the
     * yes/no row.
     */
    public void getDialogView(int inflate, final String car_id) {
        View mDialog = LayoutInflater.from(this).inflate(inflate, null);
        mDialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(mDialog))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.shape_solid_white_r10dp)
                .setMargin(DensityUtil.dip2px(this, 35), 0, DensityUtil.dip2px(this, 35), 0)
                .setCancelable(false)
                .create();
        mDialog.findViewById(R.id.iv_cancel_icon).setVisibility(View.GONE);
        mDialog.findViewById(R.id.tv_cancel_time).setVisibility(View.GONE);
        ((TextView)mDialog.findViewById(R.id.tv_cancel_description)).setText("是否删除车牌号?");
        mDialog.findViewById(R.id.ll_cancel_oppointment).setVisibility(View.VISIBLE);

        // Confirm sends car/remove/ with cid set to the captured id and the DELETE_CAR tag, then
        // closes the dialog; the reply is handled in receiveReturnResponse.
        mDialog.findViewById(R.id.btn_cancel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("cid", car_id + "");
                mPresenter.sendResponse(MyCarActivity.this, "car/remove/", map, AuthContant.DELETE_CAR);
                mDialogPlus.dismiss();
            }
        });
        mDialog.findViewById(R.id.btn_cancel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; nothing is sent.
                mDialogPlus.dismiss();
            }
        });
    }
}
