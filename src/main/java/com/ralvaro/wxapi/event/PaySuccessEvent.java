package com.ralvaro.wxapi.event;

import com.solritec.baselib.event.Event;

/**
 * Carries no data; PaySuccessEvent's arrival alone signals that a WeChat payment completed
 * successfully.
 */
public class PaySuccessEvent implements Event{


    public PaySuccessEvent() {
    }


}
