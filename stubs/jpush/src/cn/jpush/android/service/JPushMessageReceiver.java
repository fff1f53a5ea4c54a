/*
 * Stand-in for the JPush SDK (not served here), written from this app's calls only: the base class
 * of the app's push receiver, a plain BroadcastReceiver.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
