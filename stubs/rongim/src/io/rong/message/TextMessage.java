/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * A plain text message.
 */
public class TextMessage extends MessageContent {

    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    /** A text message; null gives empty text. */
    public static TextMessage obtain(String text) {
        return new TextMessage(text == null ? "" : text);
    }

    public String getContent() {
        return content;
    }
}
