/*
 * Nested response bean for one page of a tab's products. pageInfo holds the total page count and
 * the items, and each item carries template content and commission data. Fields are filled by
 * deserialisation and only read through getters. The SerializedName on privateFlag maps the JSON
 * key private, which cannot be a Java field name.
 */
package com.dormetix.baobao.homepager.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the products of a home tab.
 */
public class ProductListDataBean {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        /**
         * The total number of pages, not the current one; it is 0 when absent.
         */
        private int pages;
        /**
         * Null when absent, so check before iterating.
         */
        private List<ItemBean> list;

        public int getPages() {
            return pages;
        }

        public List<ItemBean> getList() {
            return list;
        }

        public static class ItemBean {
            private String productId;
            private String showTagSet;
            /** "1" marks a private product. */
            @SerializedName("private")
            private String privateFlag;
            private TemplateContentBean templateContent;
            private FeeRateCompanyAgencyBean feeRateCompanyAgency;

            public String getProductId() {
                return productId;
            }

            public String getShowTagSet() {
                return showTagSet;
            }

            /**
             * The getter is named after the JSON key, not after the field.
             */
            public String getPrivate() {
                return privateFlag;
            }

            public TemplateContentBean getTemplateContent() {
                return templateContent;
            }

            public FeeRateCompanyAgencyBean getFeeRateCompanyAgency() {
                return feeRateCompanyAgency;
            }

            public static class TemplateContentBean {
                private String productName;
                private String description;
                private String imageUrl;
                private String insurerLogo;
                /**
                 * The price and rates are kept as strings as received and may be null, so callers
                 * must parse them before doing arithmetic.
                 */
                private String price;
                private String rate;
                private String maxAgencyRate;
                private String highestActivityRate;
                /**
                 * A string flag, not a boolean.
                 */
                private String isMultiFactor;

                public String getProductName() {
                    return productName;
                }

                public String getDescription() {
                    return description;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getInsurerLogo() {
                    return insurerLogo;
                }

                public String getPrice() {
                    return price;
                }

                public String getRate() {
                    return rate;
                }

                public String getMaxAgencyRate() {
                    return maxAgencyRate;
                }

                public String getHighestActivityRate() {
                    return highestActivityRate;
                }

                public String getIsMultiFactor() {
                    return isMultiFactor;
                }
            }

            public static class FeeRateCompanyAgencyBean {
                private String highestGroupRate;
                /**
                 * Primitive booleans default to false when the key is missing.
                 */
                private boolean hasCommission;
                private boolean isLeader;

                public String getHighestGroupRate() {
                    return highestGroupRate;
                }

                public boolean isHasCommission() {
                    return hasCommission;
                }

                /**
                 * The field name isLeader gives the JSON key isLeader, and bean naming then turns
                 * the getter into isIsLeader.
                 */
                public boolean isIsLeader() {
                    return isLeader;
                }
            }
        }
    }
}
