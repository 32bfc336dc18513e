package com.solritec.webkit.jsbridge;

/**
 * Carries an answer back to the side that asked: to the page for a call it made, or to Java for a
 * call Java made.
 */
public interface CallBackFunction {

    void onCallBack(String data);

}
