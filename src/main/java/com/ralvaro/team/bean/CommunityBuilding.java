package com.ralvaro.team.bean;

import java.util.List;

/**
 * A building of the community with its units.
 */
public class CommunityBuilding {

    /**
     * Whether its units are shown under it; not sent by the server.
     */
    public boolean isExtend;

    private String buildingName;
    private List<CommunityUnit> unitList;

    public String getBuildingName() {
        return buildingName;
    }

    public List<CommunityUnit> getUnitList() {
        return unitList;
    }
}
