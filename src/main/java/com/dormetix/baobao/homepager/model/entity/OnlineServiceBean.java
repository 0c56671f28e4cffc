package com.dormetix.baobao.homepager.model.entity;

/**
 * Answer of the online-service query; status "200" means the service entry is offered.
 */
public class OnlineServiceBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
