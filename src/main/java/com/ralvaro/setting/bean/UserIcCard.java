/*
 * Carries one IC card, an id and a user-given alias, across screens as a Parcelable. The
 * no-argument constructor serves plain creation, while the Parcel constructor and CREATOR rebuild
 * the card after transfer. setAlias lets an edited name be kept on the same object.
 */
package com.ralvaro.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One IC card of the user. Parcelable, because EditIcActvity receives it as an intent extra.
 */
public class UserIcCard implements Parcelable {

    private String id;
    private String alias;//IC卡名称

    public UserIcCard() {
    }

    /**
     * Reads id and then alias, the order writeToParcel writes them. Changing only one side would
     * swap the two strings.
     */
    protected UserIcCard(Parcel in) {
        id = in.readString();
        alias = in.readString();
    }

    public static final Creator<UserIcCard> CREATOR = new Creator<UserIcCard>() {
        @Override
        public UserIcCard createFromParcel(Parcel in) {
            return new UserIcCard(in);
        }

        @Override
        public UserIcCard[] newArray(int size) {
            return new UserIcCard[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(alias);
    }
}
