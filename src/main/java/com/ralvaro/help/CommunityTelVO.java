/*
 * Holds a community's name and its property, security and service telephone numbers as plain
 * strings, which CallHelpActivity shows and dials when tapped.
 */
package com.ralvaro.help;

/**
 * The help telephones of a community (AppService.getTel): property office, security and service.
 */
public class CommunityTelVO {
    private String communityName;
    /**
     * Numbers are kept as received; CallHelpActivity puts them after "tel:" unchanged.
     */
    private String propertyTel;
    private String securityTel;
    private String serviceTel;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getPropertyTel() {
        return propertyTel;
    }

    public void setPropertyTel(String propertyTel) {
        this.propertyTel = propertyTel;
    }

    public String getSecurityTel() {
        return securityTel;
    }

    public void setSecurityTel(String securityTel) {
        this.securityTel = securityTel;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }
}
