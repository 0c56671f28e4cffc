/*
 * Holds nineteen boolean flags, each with a getter and a setter and nothing else. All are
 * primitive, so a flag that is never set stays false. Most field names carry their own is prefix
 * and their accessors add another, as in isIsFrozen for isFrozen. increaseUserMarker,
 * openMarriedDeal and openMultiLevelProduct have no prefix and get the plain form, such as
 * isIncreaseUserMarker.
 */
package com.dormetix.baobao.home.model.entity;

public class HomeRedpacketData {

    /**
     * If Gson fills this class, the JSON keys are these field names, such as isExtendsTemplate,
     * not names derived from the accessors.
     */
    private boolean isExtendsTemplate;
    private boolean isShowLifetime;
    private boolean increaseUserMarker;
    private boolean isOpennessShowHistory;
    private boolean isEnableAdvise;
    private boolean isEnableShareTrace;
    private boolean openMarriedDeal;
    private boolean isOpenGiftInsuranceDetail;
    private boolean isShowAccident;
    private boolean isEnableOrgCallback;
    private boolean openMultiLevelProduct;
    private boolean isAgencyAuth;
    private boolean isShowProductDetailSource;
    private boolean isAllowOuterAgencyAuth;
    private boolean isFrozen;
    private boolean isOpenRegister;
    private boolean isShowWallet;
    private boolean isShowAnnuity;
    private boolean isHaveAppAuthority;

    /**
     * JavaBeans introspection turns isIsExtendsTemplate and setIsExtendsTemplate into a property
     * named isExtendsTemplate, which matches the field.
     */
    public boolean isIsExtendsTemplate() {
        return isExtendsTemplate;
    }

    public void setIsExtendsTemplate(boolean isExtendsTemplate) {
        this.isExtendsTemplate = isExtendsTemplate;
    }

    public boolean isIsShowLifetime() {
        return isShowLifetime;
    }

    public void setIsShowLifetime(boolean isShowLifetime) {
        this.isShowLifetime = isShowLifetime;
    }

    /**
     * The field has no is prefix, so this pair maps to the property increaseUserMarker.
     */
    public boolean isIncreaseUserMarker() {
        return increaseUserMarker;
    }

    public void setIncreaseUserMarker(boolean increaseUserMarker) {
        this.increaseUserMarker = increaseUserMarker;
    }

    public boolean isIsOpennessShowHistory() {
        return isOpennessShowHistory;
    }

    public void setIsOpennessShowHistory(boolean isOpennessShowHistory) {
        this.isOpennessShowHistory = isOpennessShowHistory;
    }

    public boolean isIsEnableAdvise() {
        return isEnableAdvise;
    }

    public void setIsEnableAdvise(boolean isEnableAdvise) {
        this.isEnableAdvise = isEnableAdvise;
    }

    public boolean isIsEnableShareTrace() {
        return isEnableShareTrace;
    }

    public void setIsEnableShareTrace(boolean isEnableShareTrace) {
        this.isEnableShareTrace = isEnableShareTrace;
    }

    public boolean isOpenMarriedDeal() {
        return openMarriedDeal;
    }

    public void setOpenMarriedDeal(boolean openMarriedDeal) {
        this.openMarriedDeal = openMarriedDeal;
    }

    public boolean isIsOpenGiftInsuranceDetail() {
        return isOpenGiftInsuranceDetail;
    }

    public void setIsOpenGiftInsuranceDetail(boolean isOpenGiftInsuranceDetail) {
        this.isOpenGiftInsuranceDetail = isOpenGiftInsuranceDetail;
    }

    public boolean isIsShowAccident() {
        return isShowAccident;
    }

    public void setIsShowAccident(boolean isShowAccident) {
        this.isShowAccident = isShowAccident;
    }

    public boolean isIsEnableOrgCallback() {
        return isEnableOrgCallback;
    }

    public void setIsEnableOrgCallback(boolean isEnableOrgCallback) {
        this.isEnableOrgCallback = isEnableOrgCallback;
    }

    public boolean isOpenMultiLevelProduct() {
        return openMultiLevelProduct;
    }

    public void setOpenMultiLevelProduct(boolean openMultiLevelProduct) {
        this.openMultiLevelProduct = openMultiLevelProduct;
    }

    public boolean isIsAgencyAuth() {
        return isAgencyAuth;
    }

    public void setIsAgencyAuth(boolean isAgencyAuth) {
        this.isAgencyAuth = isAgencyAuth;
    }

    public boolean isIsShowProductDetailSource() {
        return isShowProductDetailSource;
    }

    public void setIsShowProductDetailSource(boolean isShowProductDetailSource) {
        this.isShowProductDetailSource = isShowProductDetailSource;
    }

    public boolean isIsAllowOuterAgencyAuth() {
        return isAllowOuterAgencyAuth;
    }

    public void setIsAllowOuterAgencyAuth(boolean isAllowOuterAgencyAuth) {
        this.isAllowOuterAgencyAuth = isAllowOuterAgencyAuth;
    }

    /**
     * Like every getter here, it returns the stored value with no fallback, so an unset flag reads
     * false.
     */
    public boolean isIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(boolean isFrozen) {
        this.isFrozen = isFrozen;
    }

    public boolean isIsOpenRegister() {
        return isOpenRegister;
    }

    public void setIsOpenRegister(boolean isOpenRegister) {
        this.isOpenRegister = isOpenRegister;
    }

    public boolean isIsShowWallet() {
        return isShowWallet;
    }

    public void setIsShowWallet(boolean isShowWallet) {
        this.isShowWallet = isShowWallet;
    }

    public boolean isIsShowAnnuity() {
        return isShowAnnuity;
    }

    public void setIsShowAnnuity(boolean isShowAnnuity) {
        this.isShowAnnuity = isShowAnnuity;
    }

    public boolean isIsHaveAppAuthority() {
        return isHaveAppAuthority;
    }

    /**
     * Each setter stores the value as given, and nothing links one flag to another.
     */
    public void setIsHaveAppAuthority(boolean isHaveAppAuthority) {
        this.isHaveAppAuthority = isHaveAppAuthority;
    }
}
