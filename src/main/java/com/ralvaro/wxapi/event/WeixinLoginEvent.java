package com.ralvaro.wxapi.event;

import com.solritec.baselib.event.Event;

/**
 * Carries the WeChat login authorization code from WXEntryActivity to EventBus subscribers.
 */
public class WeixinLoginEvent implements Event{

    public String code;

    public WeixinLoginEvent(String code) {
        this.code = code;
    }
}
