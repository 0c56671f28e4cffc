package com.dormetix.baobao.userregister.model.entity;

/**
 * Request body of the agency registration: the app's merchant, template and product ids, an
 * optional invite code, the phone, the SMS code and the chosen password.
 */
public class UserRegisterInfo {
    private final String merchantId;
    private final String templateId;
    private final String productId;
    private final String inviteCode;
    private final String userName;
    private final String verifyCode;
    private final String password;

    public UserRegisterInfo(String merchantId, String templateId, String productId, String inviteCode,
                            String userName, String verifyCode, String password) {
        this.merchantId = merchantId;
        this.templateId = templateId;
        this.productId = productId;
        this.inviteCode = inviteCode;
        this.userName = userName;
        this.verifyCode = verifyCode;
        this.password = password;
    }
}
