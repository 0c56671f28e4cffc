/*
 * Holds the string names of tracking events, one public static field per event. The fields are
 * grouped by comment and by value prefix, such as reg_, forget_, home_, login_ and mine_. Callers
 * read the fields by name; nothing here sends, checks or deduplicates an event.
 */
package com.dormetix.baobao.utiles;

/**
 * The fields are not final, so an assignment anywhere changes the name for every later reader.
 */
public class TrackingEvents {
    //注册模块
    public static String regSuccessEvent = "reg_success";
    /**
     * An agent authorization application and its success are recorded under two separate names.
     */
    public static String regAgentAuthApplyEvent = "reg_agent_auth_apply";
    public static String regAgentAuthSuccessEvent = "reg_agent_auth_success";
    /**
     * The forget_ values cover clicks and results in the password reset flow. The values spell
     * captch as written, and consumers must match them exactly.
     */
    public static String forgetClickSendCaptchEvent = "forget_click_send_captch";
    public static String forgetClickConfirmEvent = "forget_click_confirm";
    public static String forgetChangeSuccessEvent = "forget_change_success";
    public static String forgetSendCaptchSuccessEvent = "forget_send_captch_success";

    /**
     * Single-word values without a module prefix, unlike the grouped names above.
     */
    public static String planbookEvent = "planbook";
    public static String productVsEvent = "product_vs";
    public static String microStoreEvent = "micro_store";
    public static String pingceEvent = "pingce";

    public static String homeWaitTaskEvent = "home_wait_task";
    public static String homeProductClickEvent = "home_product_click";
    public static String homeSearchEvent = "home_search";

    /**
     * This value uses clk, while bannerActivityClickEvent below spells out click; each name must
     * be matched as written.
     */
    public static String homeBannerClkEvent = "home_banner_clk";

    public static String companyEvent = "company";
    public static String eyeEvent = "eye";
    public static String searchEvent = "search";

    public static String categoryClickEvent = "category_click";

    public static String companyCancelClickEvent = "company_cancel_click";
    public static String companyConfirmClickEvent = "company_confirm_click";

    public static String tagClickEvent = "tag_click";

    public static String productClickEvent = "product_click";
    public static String bannerActivityClickEvent = "banner_activity_click";

    public static String eyeClickEvent = "eye_click";
    public static String orderDefaultClickEvent = "order_default_click";
    public static String loginEvent = "login";
    public static String nonsupportPayIdEvent = "nonsupport_pay_id";
    public static String webProductEvent = "web_product";
    public static String orderRewardClickEvent = "order_reward_click";
    public static String invisitorClickEvent = "invisitor_click";
    public static String rewardCommisionClickEvent = "reward_commision_click";
    /**
     * These two values are camelCase, unlike the snake_case values around them.
     */
    public static String eventHomeActivityClickEvent = "eventHomeActivityClick";
    public static String eventHomeBannerClickEvent = "eventHomeBannerClick";

    public static String searchInputClickEvent = "search_input_click";
    public static String hotSearchClickEvent = "hot_search_click";
    public static String historyClickEvent = "history_click";

    /**
     * Values for the mine section's entries, with the pending-order states split into pay,
     * continue and process names.
     */
    public static String infoEvent = "info";
    public static String walletEvent = "wallet";
    public static String pOrderEvent = "p_order";
    public static String performanceEvent = "performance";
    public static String mineWaitPayEvent = "mine_wait_pay";
    public static String mineWaitContinueEvent = "mine_wait_continue";
    public static String mineWaitProcessEvent = "mine_wait_process";
    public static String continueEvent = "continue";

    public static String insureEvent = "insure";
    public static String scanAddEvent = "scan_add";
    public static String inviteHistoryEvent = "invite_hostory";
    public static String teamEvent = "team";
    public static String mineClientEvent = "mine_client";
    public static String mineAuthEvent = "mine_auth";
    public static String mineBoundBankEvent = "mine_bound_bank";
    public static String changePwdEvent = "change_pwd";
    public static String versionEvent = "version";
    public static String exitEvent = "exit";

    /**
     * searchPageEvent holds the same value "search" as searchEvent, so records made through either
     * field cannot be told apart by value.
     */
    public static String registerEvent = "register";
    public static String homeEvent = "home";
    public static String storeEvent = "store";
    public static String exhibitionEvent = "exhibition";
    public static String mineEvent = "mine";
    public static String searchPageEvent = "search";
    public static String forgetPwdEvent = "forgetpwd";


    /**
     * Click names for the login page's buttons. The send-code step in the reset flow has both this
     * group's get_forget_code and forget_click_send_captch above.
     */
    public static String loginClickEvent = "login_click";
    public static String registerClickEvent = "register_click";
    public static String forgetClickEvent = "forget_click";
    public static String getForgetCodeEvent = "get_forget_code";
    public static String forgetChangeEvent = "forget_change";

    public static String registerGetCodeEvent = "register_get_code";
    public static String registerNextStepEvent = "register_next_step";
    public static String applyRegisterInfoEvent = "apply_register_info";
    public static String loginWithPasswordEvent = "login_with_password";
    public static String loginWithCaptchEvent = "login_with_captch";
    public static String loginClickForgetPwdEvent = "login_click_forget_pwd";
    public static String loginClickRegisterEvent = "login_click_register";
    public static String loginSendCaptchEvent = "login_send_captch";

    /**
     * A separate name for a completed login, distinct from login and login_click.
     */
    public static String loginSuccessEvent = "login_success";

    /**
     * Step names for registration, from phone entry through code check and activation to the
     * confirm button.
     */
    public static String regInputPhoneNextEvent = "reg_input_phone_next";
    public static String regCaptchPassEvent = "reg_captch_pass";
    public static String regActivationEvent = "reg_activation";
    public static String regClickConfirmBtnEvent = "reg_click_confirm_btn";
}
