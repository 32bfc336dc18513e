/*
 * Bundles four MessageAndTotal entries, one for each message category (life, property, system and
 * user ask), into one value object; each field stays null until its setter is called.
 */
package com.ralvaro.im.bean;

public class MessageInfoVO {

    private MessageAndTotal life;
    private MessageAndTotal property;
    private MessageAndTotal system;
    private MessageAndTotal userAsk;

    /**
     * The getter returns the stored reference itself, so changes made through it also show up in
     * this object.
     */
    public MessageAndTotal getLife() {
        return life;
    }

    public void setLife(MessageAndTotal life) {
        this.life = life;
    }

    public MessageAndTotal getProperty() {
        return property;
    }

    public void setProperty(MessageAndTotal property) {
        this.property = property;
    }

    public MessageAndTotal getSystem() {
        return system;
    }

    public void setSystem(MessageAndTotal system) {
        this.system = system;
    }

    public MessageAndTotal getUserAsk() {
        return userAsk;
    }

    public void setUserAsk(MessageAndTotal userAsk) {
        this.userAsk = userAsk;
    }
}
