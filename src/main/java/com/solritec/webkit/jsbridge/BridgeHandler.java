package com.solritec.webkit.jsbridge;

/**
 * Handles one named call from the page. data is the message's data as text; function answers the
 * page's callback, if it gave one.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
