/*
 * Lists rentals returned by the "rent" request in a ParkPublishAdapter, with an add button opening
 * ParkPublishActivity, per-row edit and delete buttons, and pull-to-refresh. initView inflates the
 * views and registers with EventBus. initData injects mMainPresenter through Dagger, builds the
 * adapter and sends the first request; rentRefresh, used by onResume, pulls and events, relies on
 * both methods having run. Replies arrive in receiveReturnResponse by AuthContant tag:
 * MY_PUBLIC_CAR replaces the list or shows the no-data view, while CANCEL_RENT, sent after a
 * confirmed delete, shows the server message and reloads on success.
 */
package com.privorio.haotingche.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ParkPublishAdapter;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.bean.MyCarPositionBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.event.EventPrivateContent;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.ParkPublishActivity;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkCompileActivity;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ParkPublicFragment extends BaseFragment implements MainView
{
    /**
     * Rebuilt by each getDialogView call, so it always refers to the latest confirmation dialog,
     * which that dialog's buttons dismiss.
     */
    private DialogPlus mDialogPlus;
    private RecyclerView mRecyclerView;
    private TextView tv_top;
    private ImageView iv_add;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created in initData; rentRefresh checks it for null because it does not exist before then.
     */
    ParkPublishAdapter parkNumberAdapter;
    private PtrFrameLayout pull_to_refresh;
    @Inject
    public MainPresenter mMainPresenter;
    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_ticket, null);
        UltimateBar.newImmersionBuilder().build(mContext).apply();
        // Registering here lets onOppoEvent fire once the view exists; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tv_top = mContentView.findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_add = mContentView.findViewById(R.id.iv_add);
        iv_add.setVisibility(View.VISIBLE);
        mRecyclerView = mContentView.findViewById(R.id.recyclerView);
        pull_to_refresh = mContentView.findViewById(R.id.pull_to_refresh);
        return mContentView;
    }
    @Override
    public void initListener()
    {
        iv_add.setOnClickListener(this);
        // RxView.clicks installs its own click listener when subscribed, replacing the one set
        // just above, so taps on iv_add go to this stream: the first tap in each 2 s window opens
        // ParkPublishActivity with a fade.
        addDisposable(RxView.clicks(iv_add)
                //2秒内只允许点击一次
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    intentActivity(mContext, ParkPublishActivity.class);
                    mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }));
    }
    @Override
    public void initData()
    {
        // Injection must come before the first request below, which calls mMainPresenter.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication)mContext.getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        tv_top.setText(getResources().getString(R.string.rb_car_zl));
        // The adapter starts empty; each MY_PUBLIC_CAR reply replaces its data through setNewData.
        List<Person> personData = new ArrayList<>();
        parkNumberAdapter = new ParkPublishAdapter(R.layout.item_park_car_list,personData);
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Adds 15 dp, converted to pixels by DensityUtil, under each row.
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(mContext, 15)));
        mRecyclerView.setAdapter(parkNumberAdapter);
        // First load; offline, the network-weak view with its retry button is shown instead.
        if(NetWorkUtils.isNetworkConnection(mContext))
        {
            mMainPresenter.sendGetResponse(mContext,"rent",AuthContant.MY_PUBLIC_CAR);
        }
        else
        {
            parkNumberAdapter.setEmptyView(getInternetWeakView());
        }

        parkNumberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position)
            {
                // ParkPublishAdapter registers each row's tv_edit and tv_delete, so view is the
                // tapped button and position its row.
                if(TimeClickUtils.isFastClick())
                {
                    // Only tv_edit is checked; any other child view is handled as delete, building
                    // a confirmation dialog for the row's id turned into a string.
                    if(view.getId() == R.id.tv_edit)
                    {
                        Intent in = new Intent(mContext, PrivateParkCompileActivity.class);
                        // Edit passes the row, cast to RentalsBean as loaded by MY_PUBLIC_CAR
                        // replies, to PrivateParkCompileActivity as the "rentalsBean" extra.
                        MyCarPositionBean.RentalsBean rentalsBean = (MyCarPositionBean.RentalsBean) parkNumberAdapter.getData().get(position);
                        in.putExtra("rentalsBean", rentalsBean);
                        startActivity(in);
                    }
                    else
                    {
                        getDialogView(R.layout.item_opportunity_cancel,
                                ""+((MyCarPositionBean.RentalsBean) parkNumberAdapter.getData().get(position)).getId());
                        // Shown only after getDialogView has replaced mDialogPlus with the dialog
                        // for this row.
                        mDialogPlus.show();
                    }
                }
            }
        });
        /**
         * 下拉刷新加载动画条
         */
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(mContext);
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // A pull re-sends the rent request; the reply handlers close the header, or
                // rentRefresh closes it at once when offline.
                rentRefresh();
            }
        });
    }
    @Override
    public void onClick(View v)
    {

    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, including the return from the edit and publish screens started
        // here.
        rentRefresh();
    }
    private void rentRefresh()
    {
        // The network check comes first: offline, no request is sent, any pull refresh closes and
        // the network-weak view becomes the empty view.
        if(NetWorkUtils.isNetworkConnection(mContext))
        {
            mMainPresenter.sendGetResponse(mContext,"rent",AuthContant.MY_PUBLIC_CAR);
        }
        else
        {
            if (pull_to_refresh.isRefreshing())
            {
                pull_to_refresh.refreshComplete();
            }
            if(parkNumberAdapter != null)
            {
                parkNumberAdapter.setEmptyView(getInternetWeakView());

            }
        }
    }
    @Override
    public void receiveReturnResponse(String response, int auth)
    {
        Gson gson = new Gson();
        switch (auth)
        {
            case AuthContant.MY_PUBLIC_CAR:
                // status_code is read from the reply body and is 0 when absent, since optInt falls
                // back to 0.
                int status_code = 0;
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    status_code = jsonObject.optInt("status_code");
                    // Any code other than 204 is treated as a list: for example 200, or a body
                    // without status_code (read as 0), is parsed as MyCarPositionBean and its
                    // rentals replace the adapter data.
                    if (!TextUtils.isEmpty(response) && status_code != 204)
                    {
                        pull_to_refresh.refreshComplete();
                        MyCarPositionBean positionBean = gson.fromJson(response, MyCarPositionBean.class);
                        List<MyCarPositionBean.RentalsBean> rentals = positionBean.getRentals();
                        parkNumberAdapter.setNewData(rentals);
                    } else if (status_code == 204)
                    {
                        pull_to_refresh.refreshComplete();
                        List<MyCarPositionBean.RentalsBean> rentals = new ArrayList<>();
                        parkNumberAdapter.setNewData(rentals);
                        parkNumberAdapter.setEmptyView(getNoDataView());
                    }
                } catch (JSONException e)
                {
                    // A reply that is not JSON still ends a pull refresh.
                    pull_to_refresh.refreshComplete();
                    e.printStackTrace();
                }
                break;
            case AuthContant.CANCEL_RENT:
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only 200 reloads the list before showing the message; 500 only shows the
                    // message; other codes do nothing.
                    int status_code_username = jsonObject.optInt("status_code");
                    String message = jsonObject.optString("message");
                    if(status_code_username == 200)
                    {
                        rentRefresh();
                        Toast.makeText(mContext,""+message,Toast.LENGTH_SHORT).show();
                    }
                    else if(status_code_username == 500)
                    {
                        Toast.makeText(mContext,""+message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            default:break;
        }
    }
    @Override
    public void receiveErrorResponse(HttpException httpException, int auth)
    {
        // Any failed tag, including a failed delete, stops a pull refresh and swaps in the
        // network-error view. BaseQuickAdapter shows it only while the list is empty.
        if (pull_to_refresh.isRefreshing())
        {
            pull_to_refresh.refreshComplete();
        }
        parkNumberAdapter.setEmptyView(getInternetWeakView());
    }
    @Override
    public void receiveCompleteResponse(int auth)
    {
        // Every completed request (an empty 204 or a 500 reply) stops a pull refresh and resets
        // the empty view to the no-data view.
        if (pull_to_refresh.isRefreshing())
        {
            pull_to_refresh.refreshComplete();
        }
        parkNumberAdapter.setEmptyView(getNoDataView());
    }
    /**
     * 返回网络不给力界面
     */
    private View getInternetWeakView()
    {
        View inflate = View.inflate(mContext, R.layout.empty_internet_weak, null);
        View tv_refresh = inflate.findViewById(R.id.tv_refresh);
        // Retry re-sends the rent request straight to the presenter, without the connectivity
        // check in rentRefresh; only the first tap in each 2 s window counts.
        addDisposable(RxView.clicks(tv_refresh)
                //2秒内只允许点击一次
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> mMainPresenter.sendGetResponse(mContext,"rent",AuthContant.MY_PUBLIC_CAR)));
        return inflate;
    }
    /**
     * 返回空页面
     */
    private View getNoDataView()
    {
        // Empty-list view whose tv_publish button opens ParkPublishActivity with a fade.
        View inflate = View.inflate(mContext, R.layout.empty_no_data, null);
        View viewById = inflate.findViewById(R.id.tv_publish);
        viewById.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                intentActivity(mContext, ParkPublishActivity.class);
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        return inflate;
    }
    /**
     * 删除确认弹框
     */
    public void getDialogView(int resource, String rid)
    {
        // Builds, without showing it, a centered non-cancelable dialog with 35 dp side margins;
        // the caller shows it through mDialogPlus.
        View mDialog = View.inflate(mContext, resource, null);
        mDialogPlus = DialogPlus
                .newDialog(mContext)
                .setContentHolder(new ViewHolder(mDialog))
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.drawable.shape_solid_white_r10dp)
                .setMargin(DensityUtil.dip2px(mContext, 35), 0, DensityUtil.dip2px(mContext, 35), 0)
                .setCancelable(false)
                .create();
        // The shared cancel layout is reused: its icon and time are hidden, the delete question is
        // set and the two-button row is shown.
        mDialog.findViewById(R.id.iv_cancel_icon).setVisibility(View.GONE);
        mDialog.findViewById(R.id.tv_cancel_time).setVisibility(View.GONE);
        TextView textView = mDialog.findViewById(R.id.tv_cancel_description);
        textView.setText("是否删除发布的车位?");
        mDialog.findViewById(R.id.ll_cancel_oppointment).setVisibility(View.VISIBLE);
        mDialog.findViewById(R.id.btn_cancel_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mDialogPlus.dismiss();
                // The dialog closes before the delete is sent; the reply is handled in the
                // CANCEL_RENT case of receiveReturnResponse.
                cancelRent(rid);
            }
        });
        mDialog.findViewById(R.id.btn_cancel_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mDialogPlus.dismiss();
            }
        });
    }
    private void cancelRent(String rid)
    {
        HashMap<String,String> params = new HashMap<>();
        params.put("id",rid);
        // Sent with sendResponse, not the GET call used for the list, with the row id as the only
        // parameter.
        mMainPresenter.sendResponse(mContext,"cancelRent",params,AuthContant.CANCEL_RENT);
    }
    /**
     * Delivered on the main thread, so rentRefresh can touch the views; a null event or a false
     * flag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOppoEvent(EventPrivateContent event)
    {
        if(event != null)
        {
            if(event.flag == true)
            {
                rentRefresh();
            }
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


}
