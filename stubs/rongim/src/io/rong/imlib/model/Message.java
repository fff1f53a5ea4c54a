/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.imlib.model;

/**
 * One message of a conversation. RongIM fills the sender, direction and sent time when it sends or
 * receives it.
 */
public class Message {

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private volatile String senderUserId;
    private volatile MessageDirection messageDirection;
    private volatile long sentTime;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    /**
     * A message for the conversation of the given type with targetId (the other side's user id).
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    /** Milliseconds since the epoch; 0 until sent or received. */
    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
