package com.ralvaro.team.bean;

import java.util.List;

/**
 * A unit of a building with its floors.
 */
public class CommunityUnit {

    /**
     * Whether its floors are shown under it; not sent by the server.
     */
    public boolean isExtend;

    private String unitName;
    private List<CommunityFloor> floorList;

    public String getUnitName() {
        return unitName;
    }

    public List<CommunityFloor> getFloorList() {
        return floorList;
    }
}
