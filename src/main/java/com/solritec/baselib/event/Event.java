package com.solritec.baselib.event;

/**
 * 事件标记接口，所有通过{@link EventBus}发送的事件都实现它
 */
public interface Event {
}
