/*
 * Stand-in for the Umeng share SDK (not served here), written from this app's calls only. It
 * shares nothing: every share reports a failure to its listener.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
