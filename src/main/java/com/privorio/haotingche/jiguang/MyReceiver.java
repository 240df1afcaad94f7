/*
 * Receives JPush SDK broadcasts and branches on the action string. Registration IDs, notification
 * IDs, rich-push callbacks and connection changes are only logged. Custom messages are forwarded
 * to MessageReceiver as a local broadcast, but only while MainActivity.isForeground is set. When a
 * notification is tapped, its EXTRA JSON key 1, 2 or 3 opens the parking, parking-record or
 * private-rent screen. printBundle renders all extras for the log line written before any branch
 * runs, and every exception in onReceive is swallowed.
 */
package com.privorio.haotingche.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.bean.JPReceiverBean;
import com.privorio.haotingche.ui.activity.ParkRecordActivity;
import com.privorio.haotingche.ui.activity.ParkingActivity;
import com.privorio.haotingche.ui.activity.rule.PrivateRentsActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can return null. printBundle then throws on keySet, and the catch ends
            // handling before any branch runs.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged, not stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // getInt yields 0 when the id is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // The JSON text the notification was sent with; key selects the target screen.
                String string = bundle.getString("cn.jpush.android.EXTRA");
                Gson gson = new Gson();
                // A missing EXTRA makes fromJson return null, so getKey throws and the catch ends
                // handling with nothing opened.
                JPReceiverBean jpReceiverBean = gson.fromJson(string, JPReceiverBean.class);
                if (jpReceiverBean.getKey().trim().equals("1")) {//进入停车界面
                    Intent i = new Intent(context, ParkingActivity.class);
                    i.putExtra("type", "1");
                    // The notification's full extras travel with the chosen screen's intent.
                    openMainInfo(context, bundle, i);
                } else if (jpReceiverBean.getKey().trim().equals("2")) {//停车记录
                    Intent i = new Intent(context, ParkRecordActivity.class);
                    i.putExtra("type", "2");
                    openMainInfo(context, bundle, i);
                }else if (jpReceiverBean.getKey().trim().equals("3")){//私有停车位
                    Intent i = new Intent(context, PrivateRentsActivity.class);
                    i.putExtra("type", "3");
                    openMainInfo(context, bundle, i);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action is only logged.
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Copies every JPush extra onto i after "type" has been set. A bundle entry also named "type"
     * would replace the value chosen by the caller.
     */
    private void openMainInfo(Context context, Bundle bundle, Intent i) {
        i.putExtras(bundle);
        // setFlags replaces any earlier flags. NEW_TASK is needed to start from a receiver, and
        // CLEAR_TOP drops activities above an existing instance of the target.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle key, reading each with a getter that
        // matches how JPush stores it.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The id and connection flag are not strings, and getString on them would return null,
            // so they are read with getInt and getBoolean.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {//附加信息
                // A missing or empty EXTRA is logged and skipped, adding no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    // Adds one line per JSON field. For EXTRA {"key":"2"} it appends
                    // "key:cn.jpush.android.EXTRA, value: [key - 2]".
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON is only logged, and the loop goes on with the remaining keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            } else {
                // Non-string values read this way show as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 应用在前台时，把自定义消息以本地广播转发出去
    private void processCustomMessage(Context context, Bundle bundle) {
        // When the main screen is not in the foreground, the custom message is dropped without a
        // broadcast.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent(MessageReceiver.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MessageReceiver.KEY_MESSAGE, message);
            // Extras are attached only if they parse to a JSON object with at least one field.
            // "{}" has length 0 and is left off, so MessageReceiver then gets null extras.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra(MessageReceiver.KEY_EXTRAS, extras);
                    }
                } catch (JSONException e) {

                }

            }
            // Delivered in-process only, to receivers registered with the same
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
