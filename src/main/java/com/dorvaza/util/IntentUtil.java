package com.dorvaza.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvaza.model.IntentInfo;

public class IntentUtil {

    /**
     * Starts cls, putting each IntentInfo as a String extra (read back with getStringExtra).
     * A context that is not an Activity starts it in a new task.
     */
    public static void startActivity(Context context, Class<?> cls, IntentInfo... infos) {
        Intent intent = new Intent(context, cls);
        if (infos != null) {
            for (IntentInfo info : infos) {
                if (info != null && info.getKey() != null) {
                    intent.putExtra(info.getKey(), info.getValue());
                }
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
