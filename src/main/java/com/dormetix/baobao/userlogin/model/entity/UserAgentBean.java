package com.dormetix.baobao.userlogin.model.entity;

/**
 * Agency info of the user: team name, and identification "Y" when registered as an agent.
 */
public class UserAgentBean {
    private String groupCname;
    private String identification;

    public String getGroupCname() {
        return groupCname;
    }

    public String getIdentification() {
        return identification;
    }
}
