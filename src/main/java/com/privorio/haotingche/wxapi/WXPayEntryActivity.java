/*
 * Receives WeChat payment results and confirms them with the server before closing. onCreate shows
 * the pay_result layout, injects MainPresenter through Dagger, then hands the launching intent to
 * the WeChat API, which reports back through onResp; onNewIntent does the same for later intents.
 * A success reads the stored order and asks the server for its status. The reply returns through
 * receiveReturnResponse under tag 13, which shows a toast and finishes. Cancellation and
 * communication errors finish straight away.
 */
package com.privorio.haotingche.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.privorio.haotingche.R;
import com.privorio.haotingche.base.BaseApplication;
import com.privorio.haotingche.dagger.components.DaggerMainComponent;
import com.privorio.haotingche.dagger.module.MainModule;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.http.HttpContant;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.mvp.view.MainView;
import com.privorio.haotingche.pay.WeChatBean;
import com.privorio.haotingche.pay.ZfbCheckOdeInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.HttpException;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, MainView {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Created in onCreate; onNewIntent relies on it already existing.
	 */
	private IWXAPI api;

	@Inject
	MainPresenter mMainPresenter;

	/**
	 * 微信登录状态接口
	 */

	private static WeiXinLoginListener mWinXinLoginListtener;

	/**
	 * Stored in a static field, so it outlives any single activity instance and is shared by all
	 * of them.
	 */
	public static void setWinXinLoginListtener(WeiXinLoginListener winXinLoginListtener) {
		WXPayEntryActivity.mWinXinLoginListtener = winXinLoginListtener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Injection comes before handleIntent so that mMainPresenter is set by the time onResp can
		// reach checkZfb.
		DaggerMainComponent.builder()
				.applicationComponent(((BaseApplication) getApplication()).getApplicationComponent())
				.mainModule(new MainModule(this))
				.build()
				.inject(this);
		api = WXAPIFactory.createWXAPI(this, HttpContant.APP_ID);

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent() would still return the first launch intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
                // Requires a WeChatBean with an order to have been saved under the key "WeChat"
                // before payment started, since both are read directly.
                WeChatBean weChatBean = (WeChatBean) GreenDaoHelper.getObject("WeChat", WeChatBean.class);

                String trade_no = weChatBean.getOrder().getTrade_no();
                Log.i("respWeChat", resp.errStr + "===" + resp.openId + "===" + resp.errStr + "===" + resp.transaction + "====" + resp.getType() + "====" + trade_no);
                // On success the activity stays open until the server confirms the order status.
                checkZfb(trade_no);
                break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("weiixn","2");

                finish();
                break;
			case BaseResp.ErrCode.ERR_COMM:
                Log.i("weiixn","1");

                finish();
				break;
			// Any other code leaves the activity open with nothing shown.
			default:
				break;
		}

	}

	@Override
	public void receiveReturnResponse(String response, int auth) {
        Log.i("xxxxxaaawe",response+"....");
        // Only auth 13 is handled. Status 1 means paid, 0 means unpaid, and any other value is
        // shown as cancelled; the status shown, the activity closes.
        switch (auth) {
            case 13:
                Gson mGson = new Gson();
                ZfbCheckOdeInfo zfbCheckOdeInfo = mGson.fromJson(response, ZfbCheckOdeInfo.class);
                if (zfbCheckOdeInfo.getStatus() == 1) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

                } else if (zfbCheckOdeInfo.getStatus() == 0) {
                    Toast.makeText(this, "未支付", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
        }
    }

	/**
	 * A failed status query does nothing here, so the activity is not finished by it.
	 */
	@Override
	public void receiveErrorResponse(HttpException httpException, int auth) {

	}

	@Override
	public void receiveCompleteResponse(int auth) {

	}
	/**
	 * 根据订单号查询订单状态
	 */
	private void checkZfb(String trade_no) {
		// Sends no query parameters; the trade number travels in the path, "funds_record/<trade_no>".
		// The reply comes back through the MainView callbacks tagged 13.
		HashMap<String, String> map = new HashMap<>();
		mMainPresenter.sendGetResponse(this, "funds_record/" + trade_no, map,  13);
	}
	/**
	 * Callback type for the static listener set through setWinXinLoginListtener; it receives a
	 * code string.
	 */
	public interface WeiXinLoginListener {
		public void weiXinCode(String code);
	}
}
