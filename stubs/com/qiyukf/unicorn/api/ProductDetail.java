// Stand-in for the Qiyu customer-service SDK: the product a consultation is about.
package com.qiyukf.unicorn.api;

public class ProductDetail {
    String title;
    String desc;
    String picture;
    String note;
    String url;
    boolean alwaysSend;
    boolean openReselect;

    @Override
    public String toString() {
        return title + " (" + url + ") " + desc + " / " + note + " / " + picture
                + (alwaysSend ? " always sent" : "") + (openReselect ? " reselectable" : "");
    }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setAlwaysSend(boolean alwaysSend) {
            detail.alwaysSend = alwaysSend;
            return this;
        }

        public Builder setIsOpenReselect(boolean openReselect) {
            detail.openReselect = openReselect;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
