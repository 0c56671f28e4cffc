/*
 * Describes one block of the home page, with its code, name, id and audit fields, and owns a list
 * of BlockPropertyDataBean entries. The whole tree is parceled in one pass: scalar fields are
 * written directly, and the nested list is written element by element through each entry's
 * writeToParcel. On read, the list is rebuilt through BlockPropertyDataBean.CREATOR. The
 * constructor and writeToParcel must stay in step field by field, including the list's position
 * between forceSave and totalLine.
 */
package com.dormetix.baobao.homepager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HlbBannerGridDataBean implements Parcelable {

    private String blockPropertyCode;
    private String blockPropertyDesction;
    private String blockPropertyId;
    private String blockPropertyName;
    private String createdDate;
    private String createdUserId;
    private boolean forceSave;
    private int totalLine;
    private String updatedDate;
    private String updatedUserId;
    private String validFlag;
    /**
     * May be null. A null list is written as length -1 and read back as null rather than as an
     * empty list, while an empty list stays empty.
     */
    private List<BlockPropertyDataBean> listBlockPropertyData;

    /**
     * Reads the twelve fields in the writeToParcel order.
     */
    protected HlbBannerGridDataBean(Parcel in) {
        blockPropertyCode = in.readString();
        blockPropertyDesction = in.readString();
        blockPropertyId = in.readString();
        blockPropertyName = in.readString();
        createdDate = in.readString();
        createdUserId = in.readString();
        forceSave = in.readByte() != 0;
        // Reads a count, then that many entries, each through BlockPropertyDataBean's Parcel
        // constructor; a count of 3 gives an ArrayList of three beans. A field-order mismatch
        // inside any entry also misaligns totalLine and every field after it.
        listBlockPropertyData = in.createTypedArrayList(BlockPropertyDataBean.CREATOR);
        totalLine = in.readInt();
        updatedDate = in.readString();
        updatedUserId = in.readString();
        validFlag = in.readString();
    }

    /**
     * Rebuilds a block, together with its nested entries, from a Parcel.
     */
    public static final Creator<HlbBannerGridDataBean> CREATOR = new Creator<HlbBannerGridDataBean>() {
        @Override
        public HlbBannerGridDataBean createFromParcel(Parcel in) {
            return new HlbBannerGridDataBean(in);
        }

        @Override
        public HlbBannerGridDataBean[] newArray(int size) {
            return new HlbBannerGridDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(blockPropertyCode);
        dest.writeString(blockPropertyDesction);
        dest.writeString(blockPropertyId);
        dest.writeString(blockPropertyName);
        dest.writeString(createdDate);
        dest.writeString(createdUserId);
        dest.writeByte((byte) (forceSave ? 1 : 0));
        // Writes the list size, then the writeToParcel output of each element. A null element is
        // marked as absent and comes back as null.
        dest.writeTypedList(listBlockPropertyData);
        dest.writeInt(totalLine);
        dest.writeString(updatedDate);
        dest.writeString(updatedUserId);
        dest.writeString(validFlag);
    }

    public String getBlockPropertyCode() {
        return blockPropertyCode;
    }

    public void setBlockPropertyCode(String blockPropertyCode) {
        this.blockPropertyCode = blockPropertyCode;
    }

    public String getBlockPropertyDesction() {
        return blockPropertyDesction;
    }

    public void setBlockPropertyDesction(String blockPropertyDesction) {
        this.blockPropertyDesction = blockPropertyDesction;
    }

    public String getBlockPropertyId() {
        return blockPropertyId;
    }

    public void setBlockPropertyId(String blockPropertyId) {
        this.blockPropertyId = blockPropertyId;
    }

    public String getBlockPropertyName() {
        return blockPropertyName;
    }

    public void setBlockPropertyName(String blockPropertyName) {
        this.blockPropertyName = blockPropertyName;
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

    public List<BlockPropertyDataBean> getListBlockPropertyData() {
        return listBlockPropertyData;
    }

    /**
     * Stores the given reference without copying it. Later changes to the caller's list show up
     * here and in the next writeToParcel.
     */
    public void setListBlockPropertyData(List<BlockPropertyDataBean> listBlockPropertyData) {
        this.listBlockPropertyData = listBlockPropertyData;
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
