/*
 * Holds one category group: a parent category and the list of its child categories, each a
 * BBCategory with the same fields. BBCategory is a static nested class, so it can be created on
 * its own without an enclosing BBCategoryInfo. Every value, including isParent and the sort key,
 * is kept as a String and passed through unchanged by plain getters and setters.
 */
package com.dormetix.baobao.store.model.entity;

import java.util.List;

public class BBCategoryInfo
{
    private BBCategory parent;
    /**
     * Stays null until set, and getChild returns this same list object, so a change a caller makes
     * to it shows up here too.
     */
    private List<BBCategory> child;

    public BBCategory getParent()
    {
        return parent;
    }

    public List<BBCategory> getChild()
    {
        return child;
    }

    public void setParent(BBCategory parent)
    {
        this.parent = parent;
    }

    public void setChild(List<BBCategory> child)
    {
        this.child = child;
    }

    public static class BBCategory {

        private String orgCategoryId;
        private String orgCategoryPlanId;
        private String orgCategoryName;
        private String isParent;
        /**
         * Links a child to its parent's orgCategoryId; the class does not check that the two
         * values match.
         */
        private String parentOrgCategoryId;
        private String pageId;
        private String sort;

        public void setOrgCategoryId(String orgCategoryId) {
            this.orgCategoryId = orgCategoryId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setParentOrgCategoryId(String parentOrgCategoryId) {
            this.parentOrgCategoryId = parentOrgCategoryId;
        }

        public void setOrgCategoryName(String orgCategoryName) {
            this.orgCategoryName = orgCategoryName;
        }

        public void setIsParent(String isParent) {
            this.isParent = isParent;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setOrgCategoryPlanId(String orgCategoryPlanId) {
            this.orgCategoryPlanId = orgCategoryPlanId;
        }

        public String getOrgCategoryPlanId() {
            return orgCategoryPlanId;
        }

        public String getPageId() {
            return pageId;
        }

        public String getOrgCategoryId() {
            return orgCategoryId;
        }

        public String getOrgCategoryName() {
            return orgCategoryName;
        }

        public String getParentOrgCategoryId() {
            return parentOrgCategoryId;
        }

        public String getIsParent() {
            return isParent;
        }

        public String getSort() {
            return sort;
        }
    }
}
