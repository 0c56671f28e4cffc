/*
 * Holds three int values from getNewQuestionnaireCount; the flags are ints, not booleans, so
 * callers compare numbers, and any unset value reads 0.
 */
package com.dormetix.baobao.homepager.model.entity;

public class RewardConfigBean {
    private int isOpened;
    private int newCount;

    public int getIsOpened() {
        return isOpened;
    }

    public void setIsOpened(int isOpened) {
        this.isOpened = isOpened;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getIsOpenRecommendReward() {
        return isOpenRecommendReward;
    }

    public void setIsOpenRecommendReward(int isOpenRecommendReward) {
        this.isOpenRecommendReward = isOpenRecommendReward;
    }

    /**
     * Declared after its accessors; field order has no effect on them.
     */
    private int isOpenRecommendReward;

}
