/*
 * Lets the user pick a wallet top-up amount and a payment channel, asks the server to create a
 * recharge order, and hands the reply to the matching payment SDK. Preset buttons store their
 * amount in pay_money, while the free-entry field is read only when pay is tapped. zfb_flag and
 * wx_flag keep at most one channel chosen. Server replies come back through receiveReturnResponse,
 * keyed by the number passed with each request: 1 runs the Alipay PayTask on a worker thread,
 * whose result returns through handler to a server order query tagged 11, and 2 sends a WeChat pay
 * request.
 */
package com.privorio.haotingche.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseActivity;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.pay.PayResult;
import com.privorio.haotingche.pay.ReBean;
import com.privorio.haotingche.pay.WeChatBean;
import com.privorio.haotingche.pay.ZfbCheckOdeInfo;
import com.privorio.haotingche.pay.ZfbPayResult;
import com.privorio.haotingche.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.HttpException;

/**
 * 钱包充值页面
 */
public class MoneyRechargeActivity extends BaseActivity implements MainView {

    private TextView tv_top;
    private ImageView iv_arrow;
    private ImageView iv_wx, iv_zfb;
    private LinearLayout ll_zfb, ll_wx;
    private TextView tv_pay;
    private TextView mTvTen;
    private TextView mTvTwenty;
    private TextView mTvFifty;
    private TextView mTvOneHundred;
    private EditText mEdOtherMoney;
    /**
     * Amount from the last preset tapped, taken as the label text before "元". It is set to "0"
     * when the free-entry field is tapped, and is null until either happens.
     */
    private String pay_money;
    /**
     * Tapping a channel sets its own flag and clears the other. Both start false, and until one is
     * picked, pay sends nothing.
     */
    private boolean zfb_flag = false;
    private boolean wx_flag = false;

    /**
     * Null until the Dagger inject call in onCreate returns; every request helper and checkZfb use
     * it.
     */
    @Inject
    MainPresenter mMainPresenter;

    /**
     * Created on the main thread, so it lets the Alipay result produced on the pay thread reach
     * the UI and the follow-up query. Message what 5 carries the raw result string.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the result body is JSON; its
                        // alipay_trade_app_pay_response.out_trade_no is the order number used to
                        // ask the server for the recharge state.
                        String mResult=payResult.getResult();
                        Gson mGSon = new Gson();
                        ZfbPayResult mzfb=mGSon.fromJson(mResult,ZfbPayResult.class);
                        String mTranctionCode=mzfb.getAlipay_trade_app_pay_response().getOut_trade_no();
                        checkZfb(mTranctionCode);   //支付宝查询提交结果
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        ToastUtil.show(MoneyRechargeActivity.this,"支付取消");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_money_charge);
        UltimateBar.newImmersionBuilder().build(this).apply();
        // Builds the component with this activity as the view for MainModule and injects
        // mMainPresenter.
        DaggerMainComponent.builder()
                .applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        //top
        tv_top = findViewById(R.id.tv_top);
        tv_top.setVisibility(View.VISIBLE);
        iv_arrow = findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        ll_zfb = findViewById(R.id.ll_zfb);
        ll_wx = findViewById(R.id.ll_wx);
        iv_wx = findViewById(R.id.iv_wx);
        iv_zfb = findViewById(R.id.iv_zfb);
        tv_pay = findViewById(R.id.tv_pay);
        mTvTen = findViewById(R.id.tv_ten);
        mTvTwenty = findViewById(R.id.tv_twenty);
        mTvFifty = findViewById(R.id.tv_fifty);
        mTvFifty.setOnClickListener(this);
        mTvOneHundred = findViewById(R.id.tv_one_hundred);
        mEdOtherMoney = findViewById(R.id.ed_other_money);
    }

    @Override
    public void initListener() {
        iv_arrow.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_zfb.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        mTvTen.setOnClickListener(this);
        mTvTwenty.setOnClickListener(this);
        mTvOneHundred.setOnClickListener(this);
        mEdOtherMoney.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_top.setText("钱包充值");
    }

    @Override
    public void processClick(View v) {
        // Each preset tap selects that button, stores its amount and clears the free-entry field,
        // so only one amount source is live at a time.
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tv_ten:
                // If the label reads "20元", setTextStatus returns it and getStringMoney stores
                // "20" in pay_money.
                String mTvTen_s = setTextStatus(mTvTen, mTvTwenty, mTvFifty, mTvOneHundred);
                getStringMoney(mTvTen_s);
                mEdOtherMoney.setText("");
                break;
            case R.id.tv_twenty:
                String mTvTwenty_s = setTextStatus(mTvTwenty, mTvTen, mTvFifty, mTvOneHundred);
                getStringMoney(mTvTwenty_s);
                mEdOtherMoney.setText("");
                break;
            case R.id.tv_fifty:
                String mTvFifty_s = setTextStatus(mTvFifty, mTvTen, mTvTwenty, mTvOneHundred);
                getStringMoney(mTvFifty_s);
                mEdOtherMoney.setText("");
                break;
            case R.id.tv_one_hundred:
                String mTvOneHundred_s = setTextStatus(mTvOneHundred, mTvTen, mTvTwenty, mTvFifty);
                getStringMoney(mTvOneHundred_s);
                mEdOtherMoney.setText("");
                break;
            // Tapping the field deselects every preset and sets pay_money to "0", so the pay
            // branch below reads the typed text even while the field is still empty.
            case R.id.ed_other_money:
                mTvOneHundred.setSelected(false);
                mTvTen.setSelected(false);
                mTvTwenty.setSelected(false);
                mTvFifty.setSelected(false);
                mTvOneHundred.setTextColor(Color.RED);
                mTvTen.setTextColor(Color.RED);
                mTvTwenty.setTextColor(Color.RED);
                mTvFifty.setTextColor(Color.RED);
                this.pay_money = "0";
                break;
            // The WeChat row and its icon share one branch, as do the two Alipay views below.
            case R.id.ll_wx:
            case R.id.iv_wx:
                wx_flag = true;
                zfb_flag = false;
                iv_wx.setSelected(wx_flag);
                iv_zfb.setSelected(zfb_flag);
                break;
            case R.id.ll_zfb:
            case R.id.iv_zfb:
                zfb_flag = true;
                wx_flag = false;
                iv_zfb.setSelected(zfb_flag);
                iv_wx.setSelected(wx_flag);
                break;
            case R.id.tv_pay:
                // Text in the field was typed after any preset, since a preset clears the field, so
                // it is read first. Otherwise the preset amount is used as is. Empty text or
                // exactly "0" is refused, and any other text is sent unchecked.
                if (mEdOtherMoney.length() > 0 || (TextUtils.isEmpty(pay_money))||pay_money.equals("")||pay_money.equals("0")) {
                    // The typed value is read on every pay tap and not kept in pay_money.
                    String typed_money = mEdOtherMoney.getText().toString();
                    if ((TextUtils.isEmpty(typed_money))||typed_money.equals("")||typed_money.equals("0")) {
                        Toast.makeText(this, "请选择金额", Toast.LENGTH_SHORT).show();
                    }else {
                        // With no channel chosen neither call runs, and the tap has no visible
                        // effect.
                        if (zfb_flag) {
                            getZfbDatas(typed_money);
                        }
                        if (wx_flag) {
                            getWxDatas(typed_money);
                        }
                    }
                    return;
                } else {
                    // Reached only when the field is empty and pay_money is neither empty nor "0",
                    // so a preset was tapped last.
                    if (zfb_flag) {
                        getZfbDatas(pay_money);
                    }
                    if (wx_flag) {
                        getWxDatas(pay_money);
                    }
                }
                break;
        }
    }

    @NonNull
    private String getStringMoney(String label) {
        // split drops "元" and everything after it. "50元" gives "50", and a label without "元" is
        // kept whole.
        this.pay_money = label.split("元")[0];
        return pay_money;
    }

    /**
     * 向服务器传送数值

     * @param pay_money
     */
    private void getZfbDatas(String pay_money) {
        // Sends the amount string with pay_method "6" and tags the request 1, so the reply, an
        // order string, reaches the Alipay branch of receiveReturnResponse.
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", pay_money);
        map.put("pay_method", "6");
        mMainPresenter.sendResponse(this, "recharge", map, 1);
    }

    private void getWxDatas(String pay_money) {
        // Same request as the Alipay one but with pay_method "3" and tag 2, so the reply goes to
        // the WeChat branch.
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", pay_money);
        map.put("pay_method", "3");
        mMainPresenter.sendResponse(this, "recharge", map, 2);
        Calendar.getInstance().getTime();
    }

    @Override
    public void receiveReturnResponse(String response, int auth) {
        switch (auth) {
            case 1:
                String orderInfo=response;
                Gson gson=new Gson();
                ReBean reBean=gson.fromJson(orderInfo, ReBean.class);
                // A reply with any other status code ends here with no message.
                if (reBean.getStatus_code()==200){
                    // The signed order string that PayTask.pay needs; it is final so the runnable
                    // can capture it.
                    final String data=reBean.getData();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(MoneyRechargeActivity.this);
                            // 调用支付接口，获取支付结果
                            String result = alipay.pay(data,true);
                            Log.i("result",result.toString());
                            // What 5 matches the handler's only case, and sendToTarget posts the
                            // result to the main thread.
                            Message message = handler.obtainMessage(5,result);
                            message.sendToTarget();
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                break;
            case 2:
                // The raw WeChat reply is stored under "WeChat" before parsing, whatever its
                // status.
                GreenDaoHelper.insertorupdate("WeChat",response);
                Gson gsons=new Gson();
                WeChatBean weChatBean=gsons.fromJson(response,WeChatBean.class);
                if (weChatBean.getStatus_code()==200){
                    WeChatBean.DataBean date=weChatBean.getData();
                    // A new IWXAPI is made for each reply and registered with the server-sent
                    // appid before the request is sent.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                    api.registerApp(date.getAppid());
                    PayReq req = new PayReq();
                    req.appId = date.getAppid();
                    req.partnerId = date.getPartnerid();
                    req.prepayId = date.getPrepayid();
                    // Fixed package value that the WeChat pay request format requires; the other
                    // fields are copied from the server reply.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = date.getNoncestr();
                    // The numeric timestamp is turned into a string by concatenation.
                    req.timeStamp =date.getTimestamp() + "";
                    req.sign= date.getSign();
                    api.sendReq(req);
                }
                break;

            // Reply to checkZfb: status 1 shows success, 0 shows unpaid, and any other value shows
            // a cancel toast.
            case 11:
                Gson mGson=new Gson();
                ZfbCheckOdeInfo zfbCheckOdeInfo=mGson.fromJson(response,ZfbCheckOdeInfo.class);
                if (zfbCheckOdeInfo.getStatus()==1) {
                    //支付成功
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                }else if (zfbCheckOdeInfo.getStatus()==0){
                    Toast.makeText(this, "未支付", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                }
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
     * 查询支付宝支付结果
     * @param trade_no
     */
    private void checkZfb(String trade_no){
        HashMap<String,String>  map=new HashMap<>();
        // GET funds_record/ followed by the trade number, with an empty parameter map; the reply
        // comes back tagged 11.
        mMainPresenter.sendGetResponse(this,
                "funds_record/"+trade_no,map,11);
    }

    private void submit() {
        String money = mEdOtherMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "money不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Marks t1 selected with white text and the other three unselected with red text, then returns
     * t1's label for getStringMoney to parse.
     */
    private String setTextStatus(TextView t1, TextView t2, TextView t3, TextView t4) {
        t1.setSelected(true);
        t2.setSelected(false);
        t3.setSelected(false);
        t4.setSelected(false);
        t1.setTextColor(Color.WHITE);
        t2.setTextColor(Color.RED);
        t3.setTextColor(Color.RED);
        t4.setTextColor(Color.RED);
        return t1.getText().toString();
    }


}
