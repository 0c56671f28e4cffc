/*
 * Mutable holder for a title, a proposal URL and an image URL, with one setter and one getter per
 * field. No constructor sets them, so each reads null until its setter runs.
 */
package com.dormetix.baobao.homepager.model.entity;

/**
 * 首页Banner数据实体
 */

public class HomeBanner {

    private String title;
    private String proposalUrl;
    private String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProposalUrl(String proposalUrl) {
        this.proposalUrl = proposalUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getProposalUrl() {
        return proposalUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
