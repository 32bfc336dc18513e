package com.solritec.webkit.jsbridge;

import com.solritec.baselib.log.LibLogger;

/**
 * Takes the page's messages that name no handler (WebViewJavascriptBridge.send): logs them and
 * answers with an empty result, so the page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {

    private static final String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        LibLogger.di(TAG, "message from web without handler, data = " + data);
        if (function != null) {
            function.onCallBack("");
        }
    }

}
