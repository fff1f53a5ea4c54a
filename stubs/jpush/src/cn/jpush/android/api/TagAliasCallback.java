/*
 * Stand-in for the JPush SDK (not served here), written from this app's calls only.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
