/*
 * Plain holder for a tag's id and display name, each a String with a getter and setter and no
 * checks on either value.
 */
package com.dormetix.baobao.store.model.entity;

public class BBProductTag
{
    private String orgTagId;
    private String orgTagName;

    public String getOrgTagId()
    {
        return orgTagId;
    }

    public void setOrgTagId(String orgTagId)
    {
        this.orgTagId = orgTagId;
    }

    public String getOrgTagName()
    {
        return orgTagName;
    }

    public void setOrgTagName(String orgTagName)
    {
        this.orgTagName = orgTagName;
    }
}
