/*
 * Holds the callee's rongId, which can be read through a getter but is set by nothing in this
 * class.
 */
package com.solritec.call;

/**
 * 门禁呼叫的被叫人
 */
public class CallInfo {

    private String rongId;

    public String getRongId() {
        return rongId;
    }
}
