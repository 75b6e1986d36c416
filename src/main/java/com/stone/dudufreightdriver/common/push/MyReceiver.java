/*
 * Receives JPush broadcast intents and branches on the action string. Registration,
 * opened-notification and unknown actions are only logged, and custom messages are ignored. For a
 * received notification, the alert text decides the event: certification-related alerts post an
 * UpdateCertificationEvent carrying the text, and all others post UpdateStatus on the default
 * EventBus.
 */
package com.stone.dudufreightdriver.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.stone.dudufreightdriver.common.event.UpdateCertificationEvent;
import com.stone.dudufreightdriver.common.event.UpdateStatus;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle.getString("cn.jpush.android.EXTRA"));
        // The registration id is only logged here, not stored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收 Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//消息推送

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//通知推送
            Log.d(TAG, "收到了通知");
            Log.d("TAG", "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.ALERT"));
            // A match needs a non-empty alert containing either the identity-certification phrase
            // or the certification-status phrase.
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.ALERT")) && (bundle.getString("cn.jpush.android.ALERT").contains("您的身份认证") || bundle.getString("cn.jpush.android.ALERT").contains("您的认证状态"))) {
                EventBus.getDefault().post(new UpdateCertificationEvent(bundle.getString("cn.jpush.android.ALERT")));
            }else {
                // This covers any other notification, including one with an empty or missing
                // alert.
                EventBus.getDefault().post(new UpdateStatus());
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//通知点击后触发
            Log.d(TAG, "用户点击打开了通知");

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
