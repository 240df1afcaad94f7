/*
 * Shows a vertical list of strings through LiveAdapter, with a camera icon that opens
 * PublishInfoActivity and a pull-to-refresh header. initView builds the views, injects mPresenter
 * through Dagger with this fragment as the MainView, and wires load-more. Load-more reads the page
 * last cached by GreenDaoHelper under "ParkRecordBean" and requests its next page through
 * getParkRecordDatas and the presenter. receiveReturnResponse caches each PARK_RECORD reply under
 * that key, then ends the refresh or load-more state. list_park only grows in onResume, which
 * appends the stored "test_picture" value.
 */
package com.privorio.haotingche.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.LiveAdapter;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.base.BaseFragment;
import com.privorio.haotingche.bean.ParkRecordBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.ui.activity.PublishInfoActivity;
import com.privorio.haotingche.ui.api.NetWorkUtils;
import com.privorio.haotingche.utils.DensityUtil;
import com.privorio.haotingche.utils.SpaceItemDecorationUtils;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.jakewharton.rxbinding2.view.RxView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.HttpException;

public class LiveFragment extends BaseFragment implements MainView
{

    private RecyclerView recyclerView;
    private LiveAdapter parkNumberAdapter;
    private TextView tv_top;
    private ImageView iv_camera;
    //下拉刷新的frame
    private PtrFrameLayout pull_to_refresh;
    /**
     * Backing list passed to LiveAdapter; only onResume changes it, appending to it and handing
     * the same list back through setNewData.
     */
    private ArrayList<String> list_park = new ArrayList<>();
    @Inject
    MainPresenter mPresenter;
    @Override
    public View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_live, null);
        // Applies UltimateBar's immersion style to the host activity each time this view is built.
        UltimateBar.newImmersionBuilder().build(mContext).apply();
        /**
         * 初始化控件
         */
        recyclerView = mContentView.findViewById(R.id.recyclerView);
        tv_top = mContentView.findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_camera = mContentView.findViewById(R.id.iv_camera);
        iv_camera.setVisibility(View.VISIBLE);
        pull_to_refresh = mContentView.findViewById(R.id.pull_to_refresh);
        tv_top.setText(getResources().getString(R.string.life));
        /**
         * 依赖注入
         */
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication)mContext.getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(LiveFragment.this);
        /**
         * 初始化数据
         */
        parkNumberAdapter = new LiveAdapter(R.layout.item_weixin_friend,list_park,getActivity());
        // Vertical, non-reversed layout; the decoration below adds 10 dp, converted to pixels by
        // DensityUtil, under each item.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(SpaceItemDecorationUtils.getSpaceBottomItemDecoration(DensityUtil.dip2px(mContext, 10)));
        recyclerView.setAdapter(parkNumberAdapter);
        /**
         * RecyclerView的条目点击事件
         */
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if(TimeClickUtils.isFastClick())
                {

                }
            }
        });
        /**
         * RecyclerView自动加载事件
         */
        parkNumberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Load-more depends on the page last cached by receiveReturnResponse, whose JSON
                // gives current_page, last_page and next_page_url. With nothing cached there is no
                // page to follow.
                if(!TextUtils.isEmpty(GreenDaoHelper.getObject("ParkRecordBean")))
                {
                    String string = GreenDaoHelper.getObject("ParkRecordBean");
                    Gson gson = new Gson();
                    ParkRecordBean parkRecordBean = gson.fromJson(string, ParkRecordBean.class);
                    // More pages exist while current_page differs from last_page: for example,
                    // current 2 and last 5 fetches page 3, while 5 and 5 ends loading for good.
                    if(parkRecordBean.getCurrent_page() != parkRecordBean.getLast_page())
                    {
                        if(NetWorkUtils.isNetworkConnection(mContext))
                        {
                            // Drops the API base prefix so the presenter receives a relative path,
                            // the same form as the "reserves" path sent by the retry button.
                            String last_uri = parkRecordBean.getNext_page_url().replace("http://api.parking.example/api/app/","");
                            getParkRecordDatas(last_uri,AuthContant.PARK_RECORD);
                        }
                        else
                        {
                            // Offline, the load is marked failed rather than ended, so the adapter
                            // can ask for it again.
                            parkNumberAdapter.loadMoreFail();
                        }
                    }
                    else
                    {
                        parkNumberAdapter.loadMoreEnd();
                    }
                }
                else
                {
                    // No page was loaded, so there is nothing more to load.
                    parkNumberAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        /**
         * 下拉刷新加载动画条
         */
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(mContext);
        // The header takes 1500 ms to close; adding it as a UI handler as well lets it animate
        // with the pull.
        pull_to_refresh.setDurationToCloseHeader(1500);
        pull_to_refresh.setHeaderView(ptrClassicDefaultHeader);
        pull_to_refresh.addPtrUIHandler(ptrClassicDefaultHeader);
        pull_to_refresh.setPtrHandler(new PtrDefaultHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // A pull sends no request here; the refresh is ended at once so the header closes.
                pull_to_refresh.refreshComplete();
            }
        });
        /**
         * 初始化时无数据RecyclerView显示
         */
        parkNumberAdapter.setEmptyView(getEmView("暂无分享"));
        return mContentView;
    }
    /**
     * Camera taps go to onClick of this fragment, which acts as the listener.
     */
    @Override
    public void initListener()
    {
        /**
         * 控件的点击事件
         */
        iv_camera.setOnClickListener(this);
    }
    @Override
    public void initData()
    {
    }
    /**
     * 列表的请求网络
     */
    private void getParkRecordDatas(String uri, int auth)
    {
        //登录判断
        String object = GreenDaoHelper.getObject("user");
        // Without a stored "user" entry nothing is requested: the empty view is reset and any
        // running pull refresh is closed so its header does not stay open.
        if (TextUtils.isEmpty(object))
        {
            parkNumberAdapter.setEmptyView(getEmView("暂无分享"));
            if (pull_to_refresh.isRefreshing())
            {
                pull_to_refresh.refreshComplete();
            }
        }
        //不空
        else
        {
            HashMap<String,String> params = new HashMap<>();
            // The auth tag sent here is the value that receiveReturnResponse and
            // receiveErrorResponse switch on; params stays empty.
            if(NetWorkUtils.isNetworkConnection(mContext))
            {
                mPresenter.sendGetResponse(mContext,uri,params,auth);
            }
            else
            {
                if (pull_to_refresh.isRefreshing())
                {
                    pull_to_refresh.refreshComplete();
                }
                // Offline, the empty view becomes the network-weak view, whose refresh button
                // calls this method again.
                parkNumberAdapter.setEmptyView(getInternetWeakView());
            }
        }
    }
    //网络请求返回
    @Override
    public void receiveReturnResponse(String response, int auth)
    {
        switch (auth)
        {
            case AuthContant.PARK_RECORD:
                Log.i("xxxxresposeaa",""+response);
                // Caches the raw reply under "ParkRecordBean" so the next load-more reads this
                // page's numbers and next_page_url.
                GreenDaoHelper.insertorupdate("ParkRecordBean",response);
                Gson mGson = new Gson();
                ParkRecordBean bean = mGson.fromJson(response, ParkRecordBean.class);
                // A reply ends whichever state started it: a running pull refresh is closed,
                // otherwise the pending load-more is marked complete.
                if(pull_to_refresh.isRefreshing())
                {
                    if(parkNumberAdapter != null)
                    {
                        pull_to_refresh.refreshComplete();
                    }

                }
                else
                {
                    if(parkNumberAdapter != null)
                    {
                        parkNumberAdapter.loadMoreComplete();
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void receiveErrorResponse(HttpException httpException, int auth)
    {
        switch (auth)
        {
            case AuthContant.PARK_RECORD:
                // On failure both states are ended: a pull refresh closes, and load-more is marked
                // failed so it can be retried.
                if (pull_to_refresh.isRefreshing())
                {
                    pull_to_refresh.refreshComplete();
                }
                if(parkNumberAdapter != null)
                {
                    parkNumberAdapter.loadMoreFail();
                }
                break;
            default:
                break;
        }

    }
    @Override
    public void receiveCompleteResponse(int auth)
    {
    }
    /**
     * 返回RessyclerView无数据界面
     */
    private View getEmView(String description)
    {
        // Inflated without a parent; the description fills tv_change_qc.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_empty, null);
        TextView tv_change_qc = inflate.findViewById(R.id.tv_change_qc);
        tv_change_qc.setText(description);
        return inflate;
    }
    /**
     * 返回网络不给力界面
     */
    private View getInternetWeakView()
    {
        View inflate = View.inflate(mContext, R.layout.empty_internet_weak, null);
        View tv_refresh = inflate.findViewById(R.id.tv_refresh);
        // Only the first tap in each 2 s window retries; the subscription goes to addDisposable,
        // and the retry requests the relative path "reserves".
        addDisposable(RxView.clicks(tv_refresh)
                //2秒内只允许点击一次
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    getParkRecordDatas("reserves", AuthContant.PARK_RECORD);
                }));
        return inflate;
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_camera:
                intentActivity(mContext, PublishInfoActivity.class);
                // Fade in and out for the switch to PublishInfoActivity.
                mContext.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume with either key stored appends the "test_picture" value once more to
        // list_park, then hands the same list to setNewData.
        if(GreenDaoHelper.getObject("test_picture") != null || GreenDaoHelper.getObject("text_s") != null)
        {
            list_park.add(GreenDaoHelper.getObject("test_picture"));
            parkNumberAdapter.setNewData(list_park);
        }

    }
}
