package com.dorvaza.jpush;

import android.content.Context;
import android.content.Intent;

import com.dorvaza.XApplication;
import com.dorvaza.ui.message.NotificationMessageActivity;
import com.dorvaza.util.ServiceHelper;
import com.dorvaza.util.code.RxBusCode;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import gorden.rxbus2.RxBus;

/**
 * 推送：收到系统通知时标记有未读通知并发 RxBus 10029；点开通知时打开系统消息页（应用未运行则先启动应用，由主页打开）。
 */
public class MyMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            XApplication.getInstance().setNotifiMessage(true);
            RxBus.get().send(RxBusCode.PUSH_MESSAGE);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent notice = new Intent();
            notice.putExtra("CALL_TO_ACTIVITY", NotificationMessageActivity.class);
            ServiceHelper.startActivityWithAppIsRuning(context, notice);
        }
    }
}
