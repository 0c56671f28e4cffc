/*
 * Plain holder for three organization strings, each null until its setter is called. It has an
 * explicit no-argument constructor and no other logic.
 */
package com.dormetix.baobao.userlogin.model.entity;

public class Organization {
    private String orgId;
    private String orgCname;
    private String orgFullname;

    public Organization() {
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgCname(String orgCname) {
        this.orgCname = orgCname;
    }

    public void setOrgFullname(String orgFullname) {
        this.orgFullname = orgFullname;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgCname() {
        return orgCname;
    }

    public String getOrgFullname() {
        return orgFullname;
    }
}
