/*
 * Stand-in for the Umeng share SDK (not served here), written from this app's calls only. It
 * shares nothing: every share reports a failure to its listener.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int drawableId) {
    }
}
