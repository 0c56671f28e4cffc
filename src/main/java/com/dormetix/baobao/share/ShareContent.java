/*
 * Holds one share payload: a title, a description, a link and an image address, with no setters.
 * ShareManager builds these from a map and reads them to fill WeChat requests, QQ bundles and the
 * copied link.
 */
package com.dormetix.baobao.share;

public class ShareContent {

    /**
     * @param title       分享标题
     * @param description 分享内容
     * @param url         分享URL
     * @param pictureUrl  图片资源地址
     */
    public ShareContent(String title, String description, String url, String pictureUrl) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = pictureUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


    private String title;
    private String description;
    private String url;
    private String imageUrl;// 图片资源地址
}
