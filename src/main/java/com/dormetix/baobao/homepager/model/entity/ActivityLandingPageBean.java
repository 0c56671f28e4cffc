/*
 * Holds three landing-page strings with plain getters and setters and no checks, so any of them
 * may be null. It implements Serializable, so instances can be written and read with Java object
 * serialization.
 */
package com.dormetix.baobao.homepager.model.entity;

import java.io.Serializable;

/**
 * 底部tab 活动落地页模型
 */

public class ActivityLandingPageBean implements Serializable{

	/**
	 * Kept fixed so that instances serialized before a compatible field change still deserialize;
	 * changing it makes those stored instances unreadable.
	 */
	private static final long serialVersionUID = 9024968245764803291L;

    private String landingPagePath;

    /**
     * 落地页跳转链接
     */
    private String landingPageJumpPath;

    private String landingPageType;


    public String getLandingPagePath() {
        return landingPagePath;
    }

    public void setLandingPagePath(String landingPagePath) {
        this.landingPagePath = landingPagePath;
    }

    public String getLandingPageJumpPath() {
        return landingPageJumpPath;
    }

    public void setLandingPageJumpPath(String landingPageJumpPath) {
        this.landingPageJumpPath = landingPageJumpPath;
    }

    public String getLandingPageType() {
        return landingPageType;
    }

    public void setLandingPageType(String landingPageType) {
        this.landingPageType = landingPageType;
    }
}
