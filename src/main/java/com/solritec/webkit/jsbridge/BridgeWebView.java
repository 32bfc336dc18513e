package com.solritec.webkit.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that talks to the page through WebViewJavascriptBridge.js.
 * <ul>
 * <li>Java to page: {@link #callHandler}/{@link #send} queue a {@link Message}; it is run in the
 * page by {@code WebViewJavascriptBridge._handleMessageFromNative}. Messages queued before the
 * first page has finished are kept in the startup list, which the WebViewClient dispatches after
 * injecting the script.</li>
 * <li>Page to Java: the page loads {@code yy://__QUEUE_MESSAGE__/}; the WebViewClient calls
 * {@link #flushMessageQueue()}, which asks the page for its queue; the page answers by loading
 * {@code yy://return/_fetchQueue/<json>}, which the WebViewClient hands to
 * {@link #handlerReturnData(String)}.</li>
 * </ul>
 * The WebViewClient that owns the url routing is set by the user of this view.
 */
public class BridgeWebView extends WebView {

    private final String TAG = "BridgeWebView";

    /** Java callbacks waiting for an answer, by callback id or by the function name the page answers under. */
    Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    /** Handlers for the page's calls, by handler name. */
    Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    /** Takes the page's messages that name no handler. */
    BridgeHandler defaultHandler = new DefaultHandler();

    private List<Message> startupMessage = new ArrayList<Message>();

    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /**
     * @param handler used for the page's messages that name no registered handler
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Registers a handler the page can call by name through {@code WebViewJavascriptBridge.callHandler}.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the handler the page registered under handlerName; callBack receives its answer.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /**
     * Sends data to the page's default handler (the one given to {@code WebViewJavascriptBridge.init}).
     */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            String callbackStr = String.format(BridgeUtil.CALLBACK_ID_FORMAT, ++uniqueId + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackStr, responseCallback);
            m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /**
     * Runs the message in the page. Only on the main thread, where the WebView may be used.
     */
    public void dispatchMessage(Message m) {
        String messageJson = m.toJson()
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        String javascriptCommand = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, messageJson);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runJavascript(javascriptCommand);
        }
    }

    /**
     * Takes the page's answer from a {@code yy://return/<function>/<data>} url and passes the data to
     * the Java callback waiting under that function name.
     */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallBack(data);
            responseCallbacks.remove(functionName);
        }
    }

    /**
     * Asks the page for the messages it has queued and handles each: an answer goes to the Java
     * callback it names, a call goes to its handler (or the default handler), whose answer is sent
     * back to the page when the page asked for one.
     */
    public void flushMessageQueue() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                List<Message> list = Message.toArrayList(data);
                for (Message m : list) {
                    String responseId = m.getResponseId();
                    if (!TextUtils.isEmpty(responseId)) {
                        CallBackFunction function = responseCallbacks.get(responseId);
                        if (function != null) {
                            function.onCallBack(m.getResponseData());
                            responseCallbacks.remove(responseId);
                        }
                    } else {
                        CallBackFunction responseFunction;
                        final String callbackId = m.getCallbackId();
                        if (!TextUtils.isEmpty(callbackId)) {
                            responseFunction = new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    Message responseMsg = new Message();
                                    responseMsg.setResponseId(callbackId);
                                    responseMsg.setResponseData(data);
                                    queueMessage(responseMsg);
                                }
                            };
                        } else {
                            responseFunction = new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    // the page asked for no answer
                                }
                            };
                        }
                        BridgeHandler handler;
                        if (!TextUtils.isEmpty(m.getHandlerName())) {
                            handler = messageHandlers.get(m.getHandlerName());
                        } else {
                            handler = defaultHandler;
                        }
                        if (handler != null) {
                            handler.handler(m.getData(), responseFunction);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs a {@code javascript:WebViewJavascriptBridge.<function>(...)} script and keeps
     * returnCallback for the page's answer under that function name.
     */
    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        runJavascript(jsUrl);
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    /**
     * From KitKat on the script is evaluated as is; a javascript: url would have its %-escapes
     * decoded first, which would change the message data.
     */
    private void runJavascript(String javascriptUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(javascriptUrl.substring(BridgeUtil.JAVASCRIPT_STR.length()), null);
        } else {
            loadUrl(javascriptUrl);
        }
    }
}
