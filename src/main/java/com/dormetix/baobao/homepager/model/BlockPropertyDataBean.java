/*
 * Holds one data entry of a block as flat fields and moves it across Android Parcel boundaries,
 * for example inside a Bundle or an Intent extra. The Parcel constructor, which CREATOR calls,
 * reads the fields in exactly the order writeToParcel writes them, so the two methods must be
 * edited together. A reordered or missing field shifts every later read and yields wrong values
 * rather than an error. The getters and setters apply no checks, so any String field may hold
 * null.
 */
package com.dormetix.baobao.homepager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockPropertyDataBean implements Parcelable {

    private String createdDate;
    private String createdUserId;
    /**
     * Kept as a boolean in memory but sent through the parcel as one byte, 1 for true and 0 for
     * false.
     */
    private boolean forceSave;
    private String propertyDataContent;
    private String propertyDataId;
    private String propertyDataImageUrl;
    /**
     * Parceled with writeInt and readInt, like totalLine; these two are the only int fields, so
     * their read and write calls must stay at matching positions among the strings.
     */
    private int propertyDataIndex;
    private String propertyDataSubTitle;
    private String propertyDataSubTitleCode;
    private String propertyDataThumbnailUrl;
    private String propertyDataTitle;
    private String propertyDataTitleCode;
    private String propertyDataTypeCode;
    private String propertyDataUrl;
    private int totalLine;
    private String updatedDate;
    private String updatedUserId;
    private String validFlag;

    /**
     * Reads all eighteen fields in the fixed writeToParcel order. readString gives back null for a
     * string written as null, so null fields survive the round trip.
     */
    protected BlockPropertyDataBean(Parcel in) {
        createdDate = in.readString();
        createdUserId = in.readString();
        // Any nonzero byte reads as true. writeToParcel writes only 1 or 0, so true becomes 1 and
        // reads back as true.
        forceSave = in.readByte() != 0;
        propertyDataContent = in.readString();
        propertyDataId = in.readString();
        propertyDataImageUrl = in.readString();
        // This readInt must line up with the writeInt in writeToParcel. Reading the slot as a
        // string instead would consume the wrong bytes and misalign every field after it.
        propertyDataIndex = in.readInt();
        propertyDataSubTitle = in.readString();
        propertyDataSubTitleCode = in.readString();
        propertyDataThumbnailUrl = in.readString();
        propertyDataTitle = in.readString();
        propertyDataTitleCode = in.readString();
        propertyDataTypeCode = in.readString();
        propertyDataUrl = in.readString();
        totalLine = in.readInt();
        updatedDate = in.readString();
        updatedUserId = in.readString();
        validFlag = in.readString();
    }

    /**
     * The Parcelable contract requires a public static field named CREATOR, which the framework
     * looks up to rebuild instances of this class.
     */
    public static final Creator<BlockPropertyDataBean> CREATOR = new Creator<BlockPropertyDataBean>() {
        @Override
        public BlockPropertyDataBean createFromParcel(Parcel in) {
            return new BlockPropertyDataBean(in);
        }

        @Override
        public BlockPropertyDataBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the caller to fill.
            return new BlockPropertyDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parceled content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdDate);
        dest.writeString(createdUserId);
        // Encodes the boolean as 1 or 0, matching the != 0 test on read.
        dest.writeByte((byte) (forceSave ? 1 : 0));
        dest.writeString(propertyDataContent);
        dest.writeString(propertyDataId);
        dest.writeString(propertyDataImageUrl);
        dest.writeInt(propertyDataIndex);
        dest.writeString(propertyDataSubTitle);
        dest.writeString(propertyDataSubTitleCode);
        dest.writeString(propertyDataThumbnailUrl);
        dest.writeString(propertyDataTitle);
        dest.writeString(propertyDataTitleCode);
        dest.writeString(propertyDataTypeCode);
        dest.writeString(propertyDataUrl);
        dest.writeInt(totalLine);
        dest.writeString(updatedDate);
        dest.writeString(updatedUserId);
        dest.writeString(validFlag);
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public boolean isForceSave() {
        return forceSave;
    }

    public void setForceSave(boolean forceSave) {
        this.forceSave = forceSave;
    }

    public String getPropertyDataContent() {
        return propertyDataContent;
    }

    public void setPropertyDataContent(String propertyDataContent) {
        this.propertyDataContent = propertyDataContent;
    }

    public String getPropertyDataId() {
        return propertyDataId;
    }

    public void setPropertyDataId(String propertyDataId) {
        this.propertyDataId = propertyDataId;
    }

    public String getPropertyDataImageUrl() {
        return propertyDataImageUrl;
    }

    public void setPropertyDataImageUrl(String propertyDataImageUrl) {
        this.propertyDataImageUrl = propertyDataImageUrl;
    }

    public int getPropertyDataIndex() {
        return propertyDataIndex;
    }

    /**
     * Accepts any int, including negatives. It is not checked against totalLine or against any
     * list size.
     */
    public void setPropertyDataIndex(int propertyDataIndex) {
        this.propertyDataIndex = propertyDataIndex;
    }

    public String getPropertyDataSubTitle() {
        return propertyDataSubTitle;
    }

    public void setPropertyDataSubTitle(String propertyDataSubTitle) {
        this.propertyDataSubTitle = propertyDataSubTitle;
    }

    public String getPropertyDataSubTitleCode() {
        return propertyDataSubTitleCode;
    }

    public void setPropertyDataSubTitleCode(String propertyDataSubTitleCode) {
        this.propertyDataSubTitleCode = propertyDataSubTitleCode;
    }

    public String getPropertyDataThumbnailUrl() {
        return propertyDataThumbnailUrl;
    }

    public void setPropertyDataThumbnailUrl(String propertyDataThumbnailUrl) {
        this.propertyDataThumbnailUrl = propertyDataThumbnailUrl;
    }

    public String getPropertyDataTitle() {
        return propertyDataTitle;
    }

    public void setPropertyDataTitle(String propertyDataTitle) {
        this.propertyDataTitle = propertyDataTitle;
    }

    public String getPropertyDataTitleCode() {
        return propertyDataTitleCode;
    }

    public void setPropertyDataTitleCode(String propertyDataTitleCode) {
        this.propertyDataTitleCode = propertyDataTitleCode;
    }

    public String getPropertyDataTypeCode() {
        return propertyDataTypeCode;
    }

    public void setPropertyDataTypeCode(String propertyDataTypeCode) {
        this.propertyDataTypeCode = propertyDataTypeCode;
    }

    public String getPropertyDataUrl() {
        return propertyDataUrl;
    }

    public void setPropertyDataUrl(String propertyDataUrl) {
        this.propertyDataUrl = propertyDataUrl;
    }

    public int getTotalLine() {
        return totalLine;
    }

    public void setTotalLine(int totalLine) {
        this.totalLine = totalLine;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUpdatedUserId() {
        return updatedUserId;
    }

    public void setUpdatedUserId(String updatedUserId) {
        this.updatedUserId = updatedUserId;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }
}
