package com.ralvaro.member;

import com.solritec.baselib.event.Event;

/**
 * Carries no data; MemberListActivity reacts to any posted instance by triggering a refresh.
 */
public class RefreshMemberListEvent implements Event {
}
