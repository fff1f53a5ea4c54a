/*
 * Sends a single request that reports a contact action for the given id. It only logs the outcome,
 * returns nothing and does not retry when the request fails.
 */
package com.dorvaza.util;

import com.dorvaza.AppLogger;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;

public class CountUtils {



    public static void contact_him(String him) {
        XApiMethod.contact_him(him).subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String pagebean) {
                AppLogger.e("统计成功!");
            }

            @Override
            public void onError(String msg) {
                AppLogger.e(msg);
            }
        });
    }
}
