package com.dorvaza.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Overrides nothing, so every JPush callback keeps the base receiver's behaviour.
 */
public class MyMessageReceiver extends JPushMessageReceiver {

}
