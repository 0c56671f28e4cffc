package com.dormetix.baobao.location;

/**
 * One level of a resident area: its area code and name.
 */
public class LocationBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
