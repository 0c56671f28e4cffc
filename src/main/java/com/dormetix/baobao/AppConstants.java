package com.dormetix.baobao;

/**
 * App-wide constants: permission request codes, the merchant/template/product ids of this build,
 * the WeChat app id, and two flags the web pages set once the agent qualification succeeded.
 */
public final class AppConstants {

    /** Storage request of the update download; MainActivity answers it under requestCodeUpdate. */
    public static final int requestCodeUpdate = 1001;
    public static final int requestCodeA = requestCodeUpdate;
    public static final int requestCodeStorage = 1002;
    public static final int requestCodeC = 1003;
    public static final int permissionRequestCode = 1004;
    public static final int PERMISSION_REQUEST_CODE = 1005;

    public static final String wxAppId = "YOUR_WECHAT_APP_ID";

    public static boolean releaseFlag;
    public static boolean debugFlag;

    private static final String merchantId = "100001";
    private static final String templateId = "200001";
    private static final String productId = "300001";

    private AppConstants() {
    }

    public static String getMerchantId() {
        return merchantId;
    }

    public static String getTemplateId() {
        return templateId;
    }

    public static String getProductId() {
        return productId;
    }
}
