/*
 * Groups a list of Company entries under one pySort value. Each Company holds an orgTag key, id
 * and name, plus a selection flag. Company is an inner, non-static class, so each instance belongs
 * to an enclosing BBCompanyInfo.
 */
package com.dormetix.baobao.store.model.entity;

import java.util.List;

public class BBCompanyInfo {
    private String pySort;
    private List<Company> orgTag;

    public String getPySort() {
        return pySort;
    }

    public List<Company> getOrgTag() {
        return orgTag;
    }

    public void setOrgTag(List<Company> orgTag) {
        this.orgTag = orgTag;
    }

    public void setPySort(String pySort) {
        this.pySort = pySort;
    }

    public class Company {
        private String orgTagKey;
        private String orgTagId;
        private String orgTagName;

        /**
         * Mutable selection state, false by default and changed by the company picker. Company
         * does not override equals, so a list finds an entry only when it is the very same object.
         */
        private boolean selected;

        public void setOrgTagId(String orgTagId) {
            this.orgTagId = orgTagId;
        }

        public void setOrgTagName(String orgTagName) {
            this.orgTagName = orgTagName;
        }

        public void setOrgTagKey(String orgTagKey) {
            this.orgTagKey = orgTagKey;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getOrgTagId() {
            return orgTagId;
        }

        public String getOrgTagName() {
            return orgTagName;
        }

        public String getOrgTagKey() {
            return orgTagKey;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
