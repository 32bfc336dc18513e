/*
 * Holds an area's id and name, both strings, readable through getters only.
 */
package com.ralvaro.bean;

public class Area {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
