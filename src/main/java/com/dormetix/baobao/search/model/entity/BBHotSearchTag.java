/*
 * Plain data holder for one hot search tag, with four string fields and a getter and setter for
 * each. Hot search responses carry lists of it, and the presenter caches those lists.
 */
package com.dormetix.baobao.search.model.entity;

public class BBHotSearchTag {
  private String orgTagId;
  private String orgTagName;
  private String orgTagKey;
  private String spuNum;

  public String getOrgTagId() {
    return orgTagId;
  }

  public void setOrgTagId(String orgTagId) {
    this.orgTagId = orgTagId;
  }

  public String getOrgTagName() {
    return orgTagName;
  }

  public void setOrgTagName(String orgTagName) {
    this.orgTagName = orgTagName;
  }

  public String getOrgTagKey() {
    return orgTagKey;
  }

  public void setOrgTagKey(String orgTagKey) {
    this.orgTagKey = orgTagKey;
  }

  public String getSpuNum() {
    return spuNum;
  }

  public void setSpuNum(String spuNum) {
    this.spuNum = spuNum;
  }
}
