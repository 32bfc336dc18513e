/*
 * Handler bound to the main looper that forwards each message to a weakly held MessageHandler. The
 * caller must keep its MessageHandler strongly reachable elsewhere; once it is collected, messages
 * are dropped without notice.
 */
package com.solritec.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，消息转给{@link MessageHandler}；只弱引用它，不会让页面泄漏
 */
public class CommonHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageHandler> mMessageHandler;

    public CommonHandler(MessageHandler messageHandler) {
        super(Looper.getMainLooper());
        this.mMessageHandler = new WeakReference<>(messageHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler messageHandler = mMessageHandler.get();
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }
}
