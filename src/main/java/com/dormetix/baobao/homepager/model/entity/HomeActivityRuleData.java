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

    /** The same rule as the home cards show. */
    public static class RuleBean extends BannerDataBean.ActivityRulesBean {
    }
}
