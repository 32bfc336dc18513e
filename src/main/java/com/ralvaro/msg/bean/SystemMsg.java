/*
 * Carries one message between screens as a Parcelable. The protected constructor reads the fields
 * from a Parcel in the same order writeToParcel writes them, and CREATOR is what Android calls to
 * rebuild the object on the receiving side. Only messageState has a setter, so a screen can mark a
 * message read on its local copy.
 */
package com.ralvaro.msg.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A system or property message. messageState: 0 unread, 1 read. Parcelable so the list can hand
 * it to the detail screen.
 */
public class SystemMsg implements Parcelable {

    private long messageId;
    private int messageState;
    private String createTime;
    private String messageTitle;
    private String messageContent;

    public long getMessageId() {
        return messageId;
    }

    public int getMessageState() {
        return messageState;
    }

    /**
     * The one mutator: it lets the read state change locally, while every other field keeps the
     * value it arrived with.
     */
    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    /**
     * The read order must match writeToParcel exactly (long, int, then three strings). A new field
     * has to go at the same position in both methods, or later values are read into the wrong
     * fields.
     */
    protected SystemMsg(Parcel in) {
        messageId = in.readLong();
        messageState = in.readInt();
        createTime = in.readString();
        messageTitle = in.readString();
        messageContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeInt(messageState);
        dest.writeString(createTime);
        dest.writeString(messageTitle);
        dest.writeString(messageContent);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemMsg> CREATOR = new Creator<SystemMsg>() {
        @Override
        public SystemMsg createFromParcel(Parcel in) {
            return new SystemMsg(in);
        }

        @Override
        public SystemMsg[] newArray(int size) {
            return new SystemMsg[size];
        }
    };
}
