package com.ralvaro.event;

import com.solritec.baselib.event.Event;

/**
 * Posted after the stored login user changed (nickname, head image, phone); screens that show the
 * user re-read CommonData when they receive it.
 */
public class LoginUserUpdateEvent implements Event {

    public LoginUserUpdateEvent() {
    }
}
