// Stand-in for the Qiyu customer-service SDK: where a consultation was started from and whom it
// goes to.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public long groupId;
    public boolean robotFirst;
    public long robotId;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }

    @Override
    public String toString() {
        return title + " " + uri + " group " + groupId + (robotFirst ? " robot " + robotId : "")
                + (productDetail != null ? " product " + productDetail : "");
    }
}
