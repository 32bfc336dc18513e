/*
 * Plain data holder pairing a door gate name with an entry time, both kept as strings exactly as
 * set, with no parsing.
 */
package com.ralvaro.ui.bean;

public class SubMemberRecord {

    private String doorGateName;
    private String entryTime;

    public String getDoorGateName() {
        return doorGateName;
    }

    public void setDoorGateName(String doorGateName) {
        this.doorGateName = doorGateName;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }
}
