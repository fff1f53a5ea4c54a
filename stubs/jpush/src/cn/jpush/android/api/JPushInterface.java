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

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, Collections.<String>emptySet());
            }
        });
    }
}
