/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.imkit.manager;

/**
 * Told the total unread count of the conversation types it was registered for, right away and on
 * each change, on the main thread.
 */
public interface IUnReadMessageObserver {

    void onCountChanged(int count);
}
