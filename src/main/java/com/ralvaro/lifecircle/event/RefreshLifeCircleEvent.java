/*
 * Empty event type that implements Event; it has no fields, so only its type carries meaning.
 */
package com.ralvaro.lifecircle.event;

import com.solritec.baselib.event.Event;

public class RefreshLifeCircleEvent implements Event {
}
