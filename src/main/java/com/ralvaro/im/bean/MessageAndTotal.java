/*
 * Mutable holder that pairs a message body string with an integer total, set and read through
 * plain accessors.
 */
package com.ralvaro.im.bean;

public class MessageAndTotal {

    private String messageBody;
    private int total;

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
