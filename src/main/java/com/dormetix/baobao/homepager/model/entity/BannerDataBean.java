package com.dormetix.baobao.homepager.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Design content of the home page: the activity rules shown as cards.
 */
public class BannerDataBean {
    private List<ActivityRulesBean> activityRules;

    public List<ActivityRulesBean> getActivityRules() {
        return activityRules;
    }

    /** A banner entry of the design content; the home header keeps a list of them. */
    public static class BannerBean {
    }

    public static class ActivityRulesBean implements Serializable {
        private String activityRuleId;
        private String activityType;
        private String picturePath;
        private ActivityLandingPageBean activityLandingPage;

        public String getActivityRuleId() {
            return activityRuleId;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public ActivityLandingPageBean getActivityLandingPage() {
            return activityLandingPage;
        }
    }
}
