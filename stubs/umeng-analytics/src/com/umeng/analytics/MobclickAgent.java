/*
 * Stand-in for the Umeng analytics SDK, written from this app's calls only. The served jars
 * (analytics 8.0.0 with common 2.0.0) carry classes that the JVM's bytecode verifier rejects (no
 * valid stack map frames), so they can't run in this host. Analytics only reports page visits to a
 * service that isn't here: this records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
