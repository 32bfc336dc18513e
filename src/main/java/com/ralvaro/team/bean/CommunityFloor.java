package com.ralvaro.team.bean;

import java.util.List;

/**
 * A floor of a unit. Its floorList holds the members living on it.
 */
public class CommunityFloor {

    /**
     * Whether its members are shown under it; not sent by the server.
     */
    public boolean isExtend;

    private String floorName;
    private List<CommunityMember> floorList;

    public String getFloorName() {
        return floorName;
    }

    public List<CommunityMember> getFloorList() {
        return floorList;
    }
}
