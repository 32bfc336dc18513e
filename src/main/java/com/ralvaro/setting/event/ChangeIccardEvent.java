/*
 * Event object carrying one UserIcCard that is fixed at construction and read back through
 * getUserIcCard.
 */
package com.ralvaro.setting.event;

import com.solritec.baselib.event.Event;
import com.ralvaro.setting.bean.UserIcCard;

public class ChangeIccardEvent implements Event {

    UserIcCard userIcCard;

    public ChangeIccardEvent(UserIcCard userIcCard) {
        this.userIcCard = userIcCard;
    }

    public UserIcCard getUserIcCard() {
        return userIcCard;
    }
}
