/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.imlib;

/**
 * Holds the callback and error types of the IM client.
 */
public final class RongIMClient {

    private RongIMClient() {
    }

    /** Result of RongIM.connect, delivered on the main thread. */
    public abstract static class ConnectCallback {

        /** The token was empty. */
        public abstract void onTokenIncorrect();

        /** Connected; userId is the id this device now sends as. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        RC_NOT_CONNECTED(30001, "not connected"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_SEND_FAIL(30003, "message send failed"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
