/*
 * Receives JPush broadcasts, logs each action and branches on four JPush action constants. Only
 * the notification-opened branch acts, printing a line to standard output; the other three
 * branches are empty. Any other action is logged as unhandled.
 */
package com.mivaza.zizuozishou.newactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * @ClassName: MessageReceiver
 * @Description: 用户自定义接收消息器
 */
public class MessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 在这里可以做些统计，或者做些其他工作
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // 在这里可以自己写代码去定义用户收到的自定义消息后的操作
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // 在这里可以自己写代码去定义用户收到的通知后的操作
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            System.out.println("用户点击打开了通知");
            // 在这里可以自己写代码去定义用户点击后的行为
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
