/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * Makes the row view for an item of a conversation screen.
 */
public interface IContainerItemProvider {

    /** Creates a new row view; bindView later fills it. */
    View newView(Context context, ViewGroup group);

    /**
     * Renders one message content class (named by the subclass's ProviderTag) in a conversation
     * screen and its summary in the conversation list.
     */
    public abstract static class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        /** Fills a view made by newView (possibly reused) with the given message. */
        public abstract void bindView(View v, int position, T content, UIMessage message);

        /** The text shown for this message in the conversation list. */
        public abstract Spannable getContentSummary(T data);

        /** Called when the row of this message is tapped. */
        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
