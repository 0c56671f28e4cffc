/*
 * Read-only holder: fields have no setters, so they are filled by deserialization; getCategoryId
 * tells which slot it is and getBanner lists its entries.
 */
package com.dormetix.baobao.store.model.entity;

import com.dormetix.baobao.homepager.model.entity.ActivityLandingPageBean;

import java.util.List;

/**
 * An operations slot of the store page; categoryId "220000" shows its banners as a carousel.
 */
public class BBDesign {
    private String categoryId;
    private List<BBBanner> banner;

    public String getCategoryId() {
        return categoryId;
    }

    public List<BBBanner> getBanner() {
        return banner;
    }

    /**
     * One banner: its id, image path, activity type and the landing page it links to.
     */
    public static class BBBanner {
        private String banner_id;
        private String banner_path;
        private String activityType;
        private ActivityLandingPageBean activityLandingPage;

        public String getBanner_id() {
            return banner_id;
        }

        public String getBanner_path() {
            return banner_path;
        }

        public String getActivityType() {
            return activityType;
        }

        public ActivityLandingPageBean getActivityLandingPage() {
            return activityLandingPage;
        }
    }
}
