/*
 * Holds a city's id and name, both strings, readable through getters only.
 */
package com.ralvaro.bean;

public class City {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
