/*
 * Plain data holder for one gate entry: a device code, the gate name and its description, an icon
 * URL, and an id. Each value is read and written through a getter and setter with no checks, so
 * any of them can be null.
 */
package com.ralvaro.ui.bean;

public class DoorClock {
    private String deviceCode;
    private String gateDescribe;
    private String gateName;
    private String iconUrl;
    private String id;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getGateDescribe() {
        return gateDescribe;
    }

    public void setGateDescribe(String gateDescribe) {
        this.gateDescribe = gateDescribe;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
