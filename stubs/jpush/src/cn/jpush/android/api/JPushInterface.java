/*
 * Stand-in for the JPush SDK (not served here), written from this app's calls only. There is no
 * push service on this device: setting an alias is answered at once on the main thread with
 * success (0), and pushes reach the app only through JPushMessageReceiver.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {

    /**
     * The broadcasts that the push service sends to the app's receiver (declared in the manifest
     * with an intent-filter for these actions): a notification has arrived, and the user tapped it.
     * EXTRA_ALERT carries the notification's text.
     */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, Collections.<String>emptySet());
            }
        });
    }
}
