/*
 * Holds the home page payload that HomeDataRequest.getHomeData builds with Gson: a design id, a
 * title, a list of Banner entries and a list of Product entries. Each Product nests a
 * TemplateContent with display text, links and rate text, and a RateCompanyAgency with commission
 * fields. Most values are kept as strings exactly as they arrive, including ones named like
 * numbers, flags or times, so callers convert them. The classes only store and return values, and
 * no method here checks or transforms anything.
 */
package com.dormetix.baobao.home.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData {

    /**
     * designId and title are plain strings copied from the JSON, and neither is checked for null
     * or blank.
     */
    private String designId;

    private String title;

    /**
     * Null when the JSON has no banner key, since Gson leaves an absent field unset instead of
     * supplying an empty list.
     */
    private List<Banner> banner;

    /**
     * Read from the JSON key content. Like banner, it is null when that key is missing.
     */
    private List<Product> content;

    public void setDesignId(String designId) {
        this.designId = designId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setContent(List<Product> content) {
        this.content = content;
    }

    public String getDesignId() {
        return designId;
    }

    public String getTitle() {
        return title;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public List<Product> getContent() {
        return content;
    }

    /**
     * A non-static inner class, so code outside Gson must create one through an enclosing
     * HomeData, as in home.new Banner().
     */
    public class Banner {

        /**
         * Both URLs are kept as raw strings, and nothing here checks their format.
         */
        private String imageUrl;
        private String proposalUrl;
        private String title;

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

    /**
     * Also a non-static inner class of HomeData. Its nested TemplateContent and RateCompanyAgency
     * are in turn inner classes of Product, so each needs a Product instance to be created outside
     * Gson.
     */
    public class Product {
        private String publishStatus;
        private String orgId;
        private String insurerName;
        private String insurerOrgId;
        private String productId;
        private String kind;
        private String label;
        private String belongType;
        /**
         * Kept as the server's text and not parsed into a date or time here.
         */
        private String productCreateTime;
        private String belongId;
        private TemplateContent templateContent;
        /**
         * showTagSet and orgTagSet are single strings, not collections, and nothing in this class
         * splits them.
         */
        private String showTagSet;
        /**
         * Holds the object under the JSON key feeRateCompanyAgency, or null when that key is
         * absent.
         */
        private RateCompanyAgency feeRateCompanyAgency;
        /**
         * Primitive, so a missing key leaves it false rather than null.
         */
        private boolean showProInfo;

        private String orgTagSet;

        /**
         * Public with no accessor. It holds 0 unless code assigns it or the JSON carries a
         * postersNum key.
         */
        public int postersNum = 0;

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setInsurerName(String insurerName) {
            this.insurerName = insurerName;
        }

        public void setInsurerOrgId(String insurerOrgId) {
            this.insurerOrgId = insurerOrgId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setBelongType(String belongType) {
            this.belongType = belongType;
        }

        public void setBelongId(String belongId) {
            this.belongId = belongId;
        }

        public String getOrgTagSet() {
            return orgTagSet;
        }

        public void setOrgTagSet(String orgTagSet) {
            this.orgTagSet = orgTagSet;
        }

        public void setProductCreateTime(String productCreateTime) {
            this.productCreateTime = productCreateTime;
        }

        public void setTemplateContent(TemplateContent templateContent) {
            this.templateContent = templateContent;
        }

        public RateCompanyAgency getFeeRateCompanyAgency() {
            return feeRateCompanyAgency;
        }

        public void setFeeRateCompanyAgency(RateCompanyAgency feeRateCompanyAgency) {
            this.feeRateCompanyAgency = feeRateCompanyAgency;
        }

        public String getOrgId() {
            return orgId;
        }

        /**
         * This productId belongs to the product entry. TemplateContent carries its own productId,
         * read from its own JSON object, and no code here keeps the two in step.
         */
        public String getProductId() {
            return productId;
        }

        public String getProductCreateTime() {
            return productCreateTime;
        }

        public String getLabel() {
            return label;
        }

        public String getKind() {
            return kind;
        }

        public String getInsurerOrgId() {
            return insurerOrgId;
        }

        public String getInsurerName() {
            return insurerName;
        }

        public String getBelongType() {
            return belongType;
        }

        public String getBelongId() {
            return belongId;
        }

        public TemplateContent getTemplateContent() {
            return templateContent;
        }

        public String getShowTagSet() {
            return showTagSet;
        }

        public void setShowTagSet(String showTagSet) {
            this.showTagSet = showTagSet;
        }

        public boolean isShowProInfo() {
            return showProInfo;
        }

        public void setShowProInfo(boolean showProInfo) {
            this.showProInfo = showProInfo;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }

        /**
         * Uses Boolean wrappers, unlike showProInfo, so isLeader and hasCommission are null when
         * their keys are missing.
         */
        public class RateCompanyAgency {

            /**
             * Commission and group rate stay strings, so callers must parse them if they need
             * numbers.
             */
            private String extendsCommission;
            private String highestGroupRate;
            private Boolean isLeader;
            private Boolean hasCommission;

            public String getExtendsCommission() {
                return extendsCommission;
            }

            public void setExtendsCommission(String extendsCommission) {
                this.extendsCommission = extendsCommission;
            }

            public String getHighestGroupRate() {
                return highestGroupRate;
            }

            public void setHighestGroupRate(String highestGroupRate) {
                this.highestGroupRate = highestGroupRate;
            }

            /**
             * Returns null when unset. Unboxing that null into a boolean, as in if
             * (agency.getIsLeader()), throws NullPointerException.
             */
            public Boolean getIsLeader() {
                return isLeader;
            }

            /**
             * The parameter is named leader but sets isLeader, the field that Gson reads from the
             * JSON key isLeader.
             */
            public void setIsLeader(Boolean leader) {
                isLeader = leader;
            }

            public Boolean getHasCommission() {
                return hasCommission;
            }

            public void setHasCommission(Boolean hasCommission) {
                this.hasCommission = hasCommission;
            }
        }

        /**
         * Display data for one product card: names, images, links and several rate fields, all
         * held as strings.
         */
        public class TemplateContent {
            private String maxAgencyRate;
            private String productId;
            private String imageUrl;
            private String proposalUrl;
            private String sort;
            /**
             * The JSON key is totalRate, while Java code uses rate through getRate and setRate.
             * Because of this annotation, renaming the field keeps the key.
             */
            @SerializedName("totalRate")
            private String rate;
            private String price; //  商品价格
            private String productName;
            private String productType;
            private String introductionId;
            private String insurerLogo;
            private String description;
            /**
             * maxAgencyRate, highestActivityRate and subsidyRate are text, so comparing them as
             * numbers needs parsing first.
             */
            private String highestActivityRate;
            /**
             * isMultiFactor, platformIssuance and hasGuideUrl read like flags but are strings, so
             * callers compare text rather than test a boolean.
             */
            private String isMultiFactor;
            private String subsidyRate;
            private String platformIssuance;
            private String hasGuideUrl;
            //预售提醒
            private String presaleRemind;

            public String getMaxAgencyRate() {
                return maxAgencyRate;
            }

            public void setMaxAgencyRate(String maxAgencyRate) {
                this.maxAgencyRate = maxAgencyRate;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setProposalUrl(String proposalUrl) {
                this.proposalUrl = proposalUrl;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setIntroductionId(String introductionId) {
                this.introductionId = introductionId;
            }

            public void setInsurerLogo(String insurerLogo) {
                this.insurerLogo = insurerLogo;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getProductId() {
                return productId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getProposalUrl() {
                return proposalUrl;
            }

            public String getSort() {
                return sort;
            }

            public String getRate() {
                return rate;
            }

            public String getProductName() {
                return productName;
            }

            public String getPrice() {
                return price;
            }

            public String getIntroductionId() {
                return introductionId;
            }

            public String getInsurerLogo() {
                return insurerLogo;
            }

            public String getDescription() {
                return description;
            }

            public String getHighestActivityRate() {
                return highestActivityRate;
            }

            public void setHighestActivityRate(String highestActivityRate) {
                this.highestActivityRate = highestActivityRate;
            }

            public String getIsMultiFactor() {
                return isMultiFactor;
            }

            public void setIsMultiFactor(String isMultiFactor) {
                this.isMultiFactor = isMultiFactor;
            }

            public String getSubsidyRate() {
                return subsidyRate;
            }

            public void setSubsidyRate(String subsidyRate) {
                this.subsidyRate = subsidyRate;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getPlatformIssuance() {
                return platformIssuance;
            }

            public void setPlatformIssuance(String platformIssuance) {
                this.platformIssuance = platformIssuance;
            }

            public String getHasGuideUrl() {
                return hasGuideUrl;
            }

            public void setHasGuideUrl(String hasGuideUrl) {
                this.hasGuideUrl = hasGuideUrl;
            }

            /**
             * Returns the presale reminder text exactly as received, or null when absent.
             */
            public String getPresaleRemind() {
                return presaleRemind;
            }

            public void setPresaleRemind(String presaleRemind) {
                this.presaleRemind = presaleRemind;
            }
        }
    }


}
