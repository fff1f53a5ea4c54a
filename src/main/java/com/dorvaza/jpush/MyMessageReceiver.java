package com.dorvaza.jpush;

import android.content.Context;
import android.content.Intent;

import com.dorvaza.XApplication;
import com.dorvaza.ui.message.MessageActivity;
import com.dorvaza.util.ServiceHelper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import gorden.rxbus2.RxBus;

/**
 * 推送：收到系统通知时标记有未读通知并发 RxBus 10029；点开通知时打开消息页（系统消息一行带未读标记；应用未运行则先启动应用，由主页打开）。
 */
public class MyMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            XApplication.getInstance().setNotifiMessage(true);
            RxBus.get().send(10029);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent notice = new Intent();
            notice.putExtra("CALL_TO_ACTIVITY", MessageActivity.class);
            ServiceHelper.startActivityWithAppIsRuning(context, notice);
        }
    }
}
