/*
 * Wrapper around a list of LocationBean that gathers locations before they are uploaded.
 */
package com.dormetix.baobao.location;

import java.util.List;

/**
 * 地址上传
 */
public class LocationList {

    private List<LocationBean> locations;


    public List<LocationBean> getLocations() {
        return locations;
    }

    public void setLocations(List<LocationBean> locations) {
        this.locations = locations;
    }
}
