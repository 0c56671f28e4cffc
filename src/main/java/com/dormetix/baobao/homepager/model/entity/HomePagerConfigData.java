/*
 * Holds the switches returned by getOrgOpenness and getOrgOpennessWithAuth as 25 primitive boolean
 * fields, each with one plain getter and one setter and no other logic. Because they are
 * primitive, a flag that is never set reads false, never null, so callers cannot tell absent data
 * from an explicit false. Accessor names follow the field names: a field that already starts with
 * is gets a doubled prefix, such as isIsFrozen and setIsFrozen, while a field without it gets isX
 * and setX. When the object is filled by field name, the field names, not the accessors, must
 * match the response keys.
 */
package com.dormetix.baobao.homepager.model.entity;

/**
 * 首页配置bean
 */

public class HomePagerConfigData {

    /**
     * Fields declared with an is prefix; their accessors repeat it, so isIsExtendsTemplate reads
     * isExtendsTemplate.
     */
    private boolean isExtendsTemplate;
    private boolean isShowPlatformPush;
    private boolean isShowLifetime;
    private boolean isOpennessShowHistory;
    private boolean isEnableAdvise;
    private boolean isEnableShareTrace;
    private boolean isShowAccident;
    private boolean isAgencyAuth;
    /**
     * One of five fields without the is prefix, along with openMultiLevelProduct,
     * enableBatchIdentification, increaseUserMarker and orgRegWhiteListFlag; their getters add a
     * single is.
     */
    private boolean openMarriedDeal;
    private boolean isShowProductDetailSource;
    private boolean isFrozen;
    private boolean isAllowOuterAgencyAuth;
    private boolean isEnableOrgCallback;
    private boolean openMultiLevelProduct;
    private boolean isShowPlatformMessage;
    private boolean isShowPlatformTopic;
    private boolean isOpenRegister;
    private boolean isShowWallet;
    private boolean enableBatchIdentification;
    private boolean isHaveAppAuthority;
    private boolean isShowAnnuity;
    private boolean isShowOnlineService;
    private boolean isOpenGiftInsuranceDetail;
    private boolean increaseUserMarker;
    private boolean orgRegWhiteListFlag;


    /**
     * Reads orgRegWhiteListFlag directly; its accessors keep the field name with only is or set in
     * front, unlike the isIs pairs below.
     */
    public boolean isOrgRegWhiteListFlag() {
		return orgRegWhiteListFlag;
	}

	public void setOrgRegWhiteListFlag(boolean orgRegWhiteListFlag) {
		this.orgRegWhiteListFlag = orgRegWhiteListFlag;
	}

	public boolean isIncreaseUserMarker() {
        return increaseUserMarker;
    }

    public void setIncreaseUserMarker(boolean increaseUserMarker) {
        this.increaseUserMarker = increaseUserMarker;
    }

    /**
     * The doubled prefix comes from the field name isOpenGiftInsuranceDetail; callers must use
     * isIsOpenGiftInsuranceDetail, and there is no single-is form.
     */
    public boolean isIsOpenGiftInsuranceDetail() {
        return isOpenGiftInsuranceDetail;
    }

    public void setIsOpenGiftInsuranceDetail(boolean isOpenGiftInsuranceDetail) {
        this.isOpenGiftInsuranceDetail = isOpenGiftInsuranceDetail;
    }

    public boolean isIsShowOnlineService() {
        return isShowOnlineService;
    }

    public void setIsShowOnlineService(boolean isShowOnlineService) {
        this.isShowOnlineService = isShowOnlineService;
    }

    public boolean isIsEnableOrgCallback() {
        return isEnableOrgCallback;
    }

    public void setIsEnableOrgCallback(boolean isEnableOrgCallback) {
        this.isEnableOrgCallback = isEnableOrgCallback;
    }

    /**
     * Despite its name this reads the field openMultiLevelProduct; there is no field called
     * isOpenMultiLevelProduct, so this is not an isIs-style accessor.
     */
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

    public boolean isEnableBatchIdentification() {
        return enableBatchIdentification;
    }

    public void setEnableBatchIdentification(boolean enableBatchIdentification) {
        this.enableBatchIdentification = enableBatchIdentification;
    }

    public boolean isIsShowProductDetailSource() {
        return isShowProductDetailSource;
    }

    public void setIsShowProductDetailSource(boolean isShowProductDetailSource) {
        this.isShowProductDetailSource = isShowProductDetailSource;
    }

    /**
     * Like every getter here, it returns the stored value with no default handling, so an unset
     * flag gives false.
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

    public boolean isIsHaveAppAuthority() {
        return isHaveAppAuthority;
    }

    public void setIsHaveAppAuthority(boolean isHaveAppAuthority) {
        this.isHaveAppAuthority = isHaveAppAuthority;
    }

    /**
     * Returns isShowPlatformPush as stored; getModuleCategory in HomePagerApi takes a boolean
     * query parameter of the same name, which the caller has to pass in itself.
     */
    public boolean isIsShowPlatformPush() {
        return isShowPlatformPush;
    }

    public void setIsShowPlatformPush(boolean isShowPlatformPush) {
        this.isShowPlatformPush = isShowPlatformPush;
    }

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

    public boolean isIsShowAccident() {
        return isShowAccident;
    }

    public void setIsShowAccident(boolean isShowAccident) {
        this.isShowAccident = isShowAccident;
    }

    /**
     * Reads openMarriedDeal, another field without the is prefix, so the getter has a single is.
     */
    public boolean isOpenMarriedDeal() {
        return openMarriedDeal;
    }

    public void setOpenMarriedDeal(boolean openMarriedDeal) {
        this.openMarriedDeal = openMarriedDeal;
    }

    public boolean isIsShowPlatformMessage() {
        return isShowPlatformMessage;
    }

    public void setIsShowPlatformMessage(boolean isShowPlatformMessage) {
        this.isShowPlatformMessage = isShowPlatformMessage;
    }

    public boolean isIsAllowOuterAgencyAuth() {
        return isAllowOuterAgencyAuth;
    }

    public void setIsAllowOuterAgencyAuth(boolean isAllowOuterAgencyAuth) {
        this.isAllowOuterAgencyAuth = isAllowOuterAgencyAuth;
    }

    public boolean isIsShowPlatformTopic() {
        return isShowPlatformTopic;
    }

    public void setIsShowPlatformTopic(boolean isShowPlatformTopic) {
        this.isShowPlatformTopic = isShowPlatformTopic;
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
}
