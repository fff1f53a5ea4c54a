/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.imlib.model;

/**
 * Base of every message payload (text, custom cards). Subclasses carry their own fields.
 */
public abstract class MessageContent {

    protected MessageContent() {
    }
}
