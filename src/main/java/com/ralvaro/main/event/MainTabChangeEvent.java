/*
 * Event that carries a tab index, set once by the constructor and read back through getTabIndex.
 */
package com.ralvaro.main.event;

import com.solritec.baselib.event.Event;

public class MainTabChangeEvent implements Event {
    private int tabIndex;

    public MainTabChangeEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
