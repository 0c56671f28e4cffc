/*
 * Carries one banner entry, with its id, image URL, index, link URL and title all held as strings,
 * and parcels it for passing between Android components. The Parcel constructor and writeToParcel
 * must keep the same five-field order.
 */
package com.dormetix.baobao.homepager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告栏 实体
 * */
public class HlbBannerDataBean implements Parcelable{

    private String bannerId;
    private String bannerImgUrl;
    /**
     * Kept as text. Compared as strings, "10" sorts before "2", so numeric ordering needs parsing
     * first.
     */
    private String bannerIndex;
    private String bannerLinkUrl;
    private String bannerTitle;

    /**
     * The class's only constructor, called by CREATOR. Each field comes back null where null was
     * written.
     */
    protected HlbBannerDataBean(Parcel in) {
        bannerId = in.readString();
        bannerImgUrl = in.readString();
        bannerIndex = in.readString();
        bannerLinkUrl = in.readString();
        bannerTitle = in.readString();
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    public String getBannerIndex() {
        return bannerIndex;
    }

    public void setBannerIndex(String bannerIndex) {
        this.bannerIndex = bannerIndex;
    }

    public String getBannerLinkUrl() {
        return bannerLinkUrl;
    }

    public void setBannerLinkUrl(String bannerLinkUrl) {
        this.bannerLinkUrl = bannerLinkUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public static final Creator<HlbBannerDataBean> CREATOR = new Creator<HlbBannerDataBean>() {
        @Override
        public HlbBannerDataBean createFromParcel(Parcel in) {
            return new HlbBannerDataBean(in);
        }

        @Override
        public HlbBannerDataBean[] newArray(int size) {
            return new HlbBannerDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must follow the read order in the constructor. Swapping two of these lines would swap
        // those fields after unparceling, with no error raised.
        dest.writeString(bannerId);
        dest.writeString(bannerImgUrl);
        dest.writeString(bannerIndex);
        dest.writeString(bannerLinkUrl);
        dest.writeString(bannerTitle);
    }
}
