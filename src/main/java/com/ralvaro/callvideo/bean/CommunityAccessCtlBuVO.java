/*
 * Carries a community id with building and unit numbers, and flattens them to a Parcel and back in
 * one fixed order.
 */
package com.ralvaro.callvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Building and unit of a door device. Parcelable, because InputCallNumActivity receives it as an
 * intent extra.
 */
public class CommunityAccessCtlBuVO implements Parcelable {

    private String communityId;
    private int building;//楼栋
    private int unit;//单元

    public CommunityAccessCtlBuVO() {
    }

    /**
     * Reads in the order writeToParcel writes, a string then two ints; changing the order on only
     * one side puts values in the wrong fields.
     */
    protected CommunityAccessCtlBuVO(Parcel in) {
        communityId = in.readString();
        building = in.readInt();
        unit = in.readInt();
    }

    /**
     * Looked up by the platform when unparcelling; newArray only sizes an empty array.
     */
    public static final Creator<CommunityAccessCtlBuVO> CREATOR = new Creator<CommunityAccessCtlBuVO>() {
        @Override
        public CommunityAccessCtlBuVO createFromParcel(Parcel in) {
            return new CommunityAccessCtlBuVO(in);
        }

        @Override
        public CommunityAccessCtlBuVO[] newArray(int size) {
            return new CommunityAccessCtlBuVO[size];
        }
    };

    public String getCommunityId() {
        return communityId;
    }

    public int getBuilding() {
        return building;
    }

    public int getUnit() {
        return unit;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(communityId);
        dest.writeInt(building);
        dest.writeInt(unit);
    }
}
