/*
 * Reacts to the broadcast carrying MESSAGE_RECEIVED_ACTION, which MyReceiver.processCustomMessage
 * sends while the main screen is in the foreground. It parses the extras JSON with Gson and reads
 * its key. Keys 1, 2 and 3 open the parking, parking-record and private-rent screens, passing the
 * same digit as the "type" extra. Any other key does nothing.
 */
package com.privorio.haotingche.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.privorio.haotingche.bean.JPReceiverBean;
import com.privorio.haotingche.ui.activity.ParkRecordActivity;
import com.privorio.haotingche.ui.activity.ParkingActivity;
import com.privorio.haotingche.ui.activity.rule.PrivateRentsActivity;

//自定义接收器
public class MessageReceiver extends BroadcastReceiver {
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every failure inside, from malformed JSON to a missing key, is swallowed, so the
        // receiver then simply does nothing.
        try {
            // Broadcasts with any other action are ignored.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(messge);
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(extras);
                }
                Gson gson = new Gson();
                // When no extras were attached, fromJson returns null and the getKey call below
                // throws. The catch absorbs that, so no screen opens.
                JPReceiverBean jpReceiverBean = gson.fromJson(extras, JPReceiverBean.class);
                // trim lets padded keys match, e.g. " 2 " is treated as "2".
                if (jpReceiverBean.getKey().trim().equals("1")) {//进入停车界面
                    Intent i = new Intent(context, ParkingActivity.class);
                    i.putExtra("type", "1");
                    // Required because the start comes from a receiver's Context rather than from
                    // an Activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else if (jpReceiverBean.getKey().trim().equals("2")) {//停车记录
                    Intent i = new Intent(context, ParkRecordActivity.class);
                    i.putExtra("type", "2");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else if (jpReceiverBean.getKey().trim().equals("3")){//私有停车位
                    Intent i = new Intent(context, PrivateRentsActivity.class);
                    i.putExtra("type", "3");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        } catch (Exception e) {
        }
    }

}
