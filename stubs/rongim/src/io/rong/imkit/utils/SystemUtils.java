/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.imkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * The name of the process this code runs in: the running process entry with this pid, else the
     * application's process name, else its package name.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info != null && info.pid == pid && info.processName != null) {
                            return info.processName;
                        }
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // Fall back to the application info below.
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null) {
            if (appInfo.processName != null && appInfo.processName.length() > 0) {
                return appInfo.processName;
            }
            if (appInfo.packageName != null) {
                return appInfo.packageName;
            }
        }
        return context.getPackageName();
    }
}
