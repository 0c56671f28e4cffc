/*
 * Filled through setSuccess and setData, with getData for reaching the nested DataBean; the nested
 * class only holds values for serialization.
 */
package com.dormetix.baobao.share.entity;

/**
 * Share result handed back to the web page as JSON.
 */
public class ShareSuccessBean {
    private boolean success;
    private DataBean data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Whether the share happened, and sharedWay, the channel used.
         */
        private boolean isShared;
        private String sharedWay;

        public void setIsShared(boolean isShared) {
            this.isShared = isShared;
        }

        public void setSharedWay(String sharedWay) {
            this.sharedWay = sharedWay;
        }
    }
}
