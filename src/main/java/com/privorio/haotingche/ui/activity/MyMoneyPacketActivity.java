/*
 * Shows the wallet screen: the user's balance plus a two-row menu that opens balance recharge or
 * Alipay withdrawal, and a "明细" link to the transaction details. The balance is first shown from
 * the "user_info" entry cached in GreenDaoHelper. Each onResume then asks MainPresenter for fresh
 * user info. The reply comes back through receiveReturnResponse or receiveErrorResponse with
 * AuthContant.USER. A successful reply is written to the cache and the balance label is set again
 * from it. A failed reply shows the server's error message as a toast.
 */
package com.privorio.haotingche.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.MyMoneyPacketAdapter;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.bean.CancelErroBean;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.contants.AuthContant;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.data.PersonInfoData;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.utils.TimeClickUtils;
import com.privorio.haotingche.utils.TitleBar;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * 我的钱包
 */

public class MyMoneyPacketActivity extends BaseActivity implements MainView{

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView recyclerView;
    @Inject //只需要这个变量成为mPresenter的实例
    MainPresenter mPresenter;
    private TextView tv_cancel,tv_top,tv_money_mp;
    private ImageView iv_arrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_money_packet);
        // Injection runs in onCreate so that mPresenter is set before onResume first calls
        // getUserInfo, which Android always runs after onCreate.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication)getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
        UltimateBar.newImmersionBuilder().build(this).apply();
        // initTitleBar ignores its title argument, so the empty string has no effect here.
        initTitleBar("").transparent();//沉浸式状态
    }

    @Override
    protected void initView() {
        // "#00000000" is ARGB with zero alpha, so the top bar is fully transparent and the
        // immersive background shows through.
        findViewById(R.id.rl_app_top).setBackgroundColor(Color.parseColor("#00000000"));
        tv_cancel = findViewById(R.id.tv_mx);
        tv_top =findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        recyclerView =findViewById(R.id.recyclerView);
        tv_money_mp=findViewById(R.id.tv_money_mp);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_cancel.setText("明细");

    }

    @Override
    public void initListener() {
        tv_top.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Info is fetched on every resume, not only once, so coming back from the recharge or
        // withdrawal screen shows the current balance.
        getUserInfo();
    }

    @Override
    public void initData() {
        tv_top.setText("我的钱包");
        // Rows come from PersonInfoData's fixed wallet menu; the click handler below depends on
        // their order.
        List<Person>personData = PersonInfoData.getMoneyPacketData();
        MyMoneyPacketAdapter parkNumberAdapter = new MyMoneyPacketAdapter(R.layout.item_recycler,personData);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(parkNumberAdapter);
        parkNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               //点击重复进入apk 防止方法快速点击
                if (TimeClickUtils.isFastClick()){
                    // Row 0 opens recharge and row 1 opens Alipay withdrawal; any other position
                    // does nothing.
                    switch (position){
                        case 0://余额充值
                            intentActivity(MyMoneyPacketActivity.this,MoneyRechargeActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                        case 1://支付宝提现
                            intentActivity(MyMoneyPacketActivity.this, AlipayCashActivity.class);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            break;
                    }
                }
            }
        });
        // The cached balance is shown at once, so the label is not blank while the network request
        // from onResume is still pending.
        UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        if (userInfoBeann!=null){
            // Adding to an empty string turns the balance into text, whatever type getBalance
            // returns.
            tv_money_mp.setText(""+userInfoBeann.getBalance());
        }
    }

    @Override
    public void processClick(View v) {
        // tv_top is registered in initListener but has no case here, so tapping it does nothing.
        switch (v.getId()){
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_mx://钱包明细
                intentActivity(MyMoneyPacketActivity.this, DetailActivity.class);
                break;
        }
    }
    //标题栏
    protected TitleBar initTitleBar(CharSequence title) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        return titleBar;
    }
    /*
    *用户信息
    * */
    private void getUserInfo() {
        // Nothing comes back from this call itself; the reply arrives later in
        // receiveReturnResponse or receiveErrorResponse, tagged AuthContant.USER.
        mPresenter.sendGetResponse(this, "user", AuthContant.USER);//获取用户信息
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth){
            case AuthContant.USER:
                // The reply is stored first and then read back through getObject, so this screen
                // and initData read the balance from the same cached source.
                GreenDaoHelper.insertorupdate("user_info",response);
                UserInfoBean userInfoBeann = GreenDaoHelper.getObject("user_info", UserInfoBean.class);
                if (userInfoBeann!=null){
                    tv_money_mp.setText(""+userInfoBeann.getBalance());
                }
                break;
        }
    }

    @Override
    public void receiveErrorResponse(HttpException httpException, int auth) {
        // Only USER failures parse the error body for a server message; any other auth value shows
        // the generic server-error toast.
        switch (auth){
            case AuthContant.USER:
                getErroDatas(httpException);
                break;
            default:
                Toast.makeText(this,getResources().getString(R.string.st_server_error),Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void receiveCompleteResponse(int auth) {

    }
    /*
* 因为错误的code处理
* */
    private void getErroDatas(HttpException httpException) {

        try {
            // An OkHttp error body can be read only once, so it is read here into a string before
            // parsing. If reading throws IOException, nothing is shown. An empty or non-JSON body,
            // such as a gateway's error page, shows the generic server-error string.
            String bodys = httpException.response().errorBody().string();

            Gson gsons = new Gson();
            CancelErroBean beans = gsons.fromJson(bodys, CancelErroBean.class);
            // If Gson gives no object, for example because the body was blank, the generic
            // server-error string is shown in place of a message.
            Toast.makeText(this, beans != null ? beans.getMessage() : getResources().getString(R.string.st_server_error), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {

        } catch (JsonSyntaxException e) {
            Toast.makeText(this,getResources().getString(R.string.st_server_error),Toast.LENGTH_SHORT).show();
        }

    }
}
