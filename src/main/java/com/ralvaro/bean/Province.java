/*
 * Holds a province's id and name, both strings, readable through getters only.
 */
package com.ralvaro.bean;

public class Province {

    private String provinceId;
    private String provinceName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
