// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (the RongCloud SDK is not served here):
// the connect callback and its error code, as io.rong.imkit.RongIM.connect answers them.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** connect was called before RongIM.init. */
        CLIENT_NOT_INIT(33001);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ConnectCallback {
        /** The token names no user. */
        public abstract void onTokenIncorrect();

        /** Signed in; userId is the id the token belongs to. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
