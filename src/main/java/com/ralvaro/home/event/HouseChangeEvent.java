/*
 * An event that carries a single CommunityBean, set in the constructor and read back through
 * getCommunityBean. The field is package-visible, so code in the same package can also replace it.
 */
package com.ralvaro.home.event;

import com.solritec.baselib.event.Event;
import com.solritec.ui.bean.CommunityBean;

public class HouseChangeEvent implements Event {
    CommunityBean communityBean;

    public HouseChangeEvent(CommunityBean communityBean) {
        this.communityBean = communityBean;
    }

    public CommunityBean getCommunityBean() {
        return communityBean;
    }
}
