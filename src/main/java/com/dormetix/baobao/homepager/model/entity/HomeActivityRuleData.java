package com.dormetix.baobao.homepager.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Activity rules shown in the home entry dialog; Serializable so it can travel as a fragment
 * argument.
 */
public class HomeActivityRuleData implements Serializable {
    private List<RuleBean> dataList;

    public List<RuleBean> getDataList() {
        return dataList;
    }

    public static class RuleBean implements Serializable {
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
