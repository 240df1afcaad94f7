/*
 * Drives the recharge screen through both payment channels and checks that no order counts as paid
 * on the client's word alone. It covers the missing-amount toast, an Alipay order for a preset,
 * and a WeChat order for a typed amount. It also sends a WeChat success answer the way the WeChat
 * app delivers it. It then checks which amount is ordered when presets and typed amounts are
 * mixed. At the end, the history screen and the server's funds records are both checked.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MoneyRechargeActivityTest extends AppTest {

    @Test
    public void ordersStayUnpaidAndWeChatsAnswerIsCheckedAtTheServer() throws Exception {
        String token = signIn("13700010002");
        MoneyRechargeActivity recharge = start(MoneyRechargeActivity.class);
        recharge.findViewById(R.id.ll_zfb).performClick();
        recharge.findViewById(R.id.tv_pay).performClick();
        // Alipay is chosen but no amount is, so paying stops with the 请选择金额 toast.
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());

        // Alipay: the order is made, the SDK answers without paying
        recharge.findViewById(R.id.tv_fifty).performClick();
        recharge.findViewById(R.id.tv_pay).performClick();
        settle();
        // WeChat: the order is made and handed to the WeChat SDK
        recharge.findViewById(R.id.ed_other_money).performClick();
        ((EditText) recharge.findViewById(R.id.ed_other_money)).setText("20");
        recharge.findViewById(R.id.ll_wx).performClick();
        recharge.findViewById(R.id.tv_pay).performClick();
        settle();

        // WeChat reports back to WXPayEntryActivity as the WeChat app does; the app asks the server
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle, token key and target fields make MMessageActV2.send start the app's
        // WXPayEntryActivity, whose intent nextStarted then picks up.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Context app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        WXPayEntryActivity result = start(WXPayEntryActivity.class, nextStarted());
        // ERR_OK from the SDK still ends in 未支付, because the order has not been paid.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());

        // an amount typed after paying a typed one, or after picking a preset, is the one ordered
        EditText other = recharge.findViewById(R.id.ed_other_money);
        // 30 is typed after the 20 order and must be ordered as 30. Then 40 is typed after tapping
        // the ten preset and must win over the preset.
        other.setText("30");
        recharge.findViewById(R.id.tv_pay).performClick();
        settle();
        recharge.findViewById(R.id.tv_ten).performClick();
        other.setText("40");
        recharge.findViewById(R.id.tv_pay).performClick();
        settle();

        String history = text(start(DetailActivity.class));
        assertTrue(history, history.contains("支付宝充值") && history.contains("微信充值") && history.contains("未支付"));
        String orders = api(token, "GET", "funds_record", null).get("data").toString();
        // 30.00 and 40.00 appear as orders and 10.00 does not, so the preset tapped before typing
        // 40 was never ordered.
        assertTrue(orders, orders.contains("\"30.00\"") && orders.contains("\"40.00\"") && !orders.contains("\"10.00\""));
    }
}
