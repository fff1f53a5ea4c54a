/*
 * Stand-in for the Umeng share SDK (not served here), written from this app's calls only. It
 * shares nothing: every share reports a failure to its listener.
 */
package com.umeng.socialize.media;

/** The shared link; nothing is sent, so its parts are not kept. */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
