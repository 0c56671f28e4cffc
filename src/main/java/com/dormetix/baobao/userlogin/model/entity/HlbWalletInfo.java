/*
 * Wallet and income figures held entirely as strings, read from and written to JSON through Gson's
 * reflective field mapping. Nothing here parses the amounts, so a caller doing arithmetic must
 * parse them and handle null for keys the JSON lacked.
 */
package com.dormetix.baobao.userlogin.model.entity;

import com.google.gson.Gson;

public class HlbWalletInfo {

    public String getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }

    public String getCumulativeIncome() {
        return cumulativeIncome;
    }

    public void setCumulativeIncome(String cumulativeIncome) {
        this.cumulativeIncome = cumulativeIncome;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getExtractMoney() {
        return extractMoney;
    }

    public void setExtractMoney(String extractMoney) {
        this.extractMoney = extractMoney;
    }

    public String getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(String freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTotalPolicyNums() {
        return totalPolicyNums;
    }

    public void setTotalPolicyNums(String totalPolicyNums) {
        this.totalPolicyNums = totalPolicyNums;
    }

    public String getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(String totalPremium) {
        this.totalPremium = totalPremium;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    /**
     * These field names are the JSON keys Gson matches when reading or writing; a key missing from
     * the input leaves its field null.
     */
    private String availableMoney;
    private String cumulativeIncome;
    private String currencySymbol;
    private String extractMoney;
    private String freezeMoney;
    private String monthIncome;
    private String totalIncome;
    private String totalPolicyNums;
    private String totalPremium;
    /**
     * Held as a `String`, so any flag semantics are left to the caller to interpret.
     */
    private String verified;
    private String withdraw;

    /**
     * Uses a fresh default `Gson`, which leaves out null fields, so figures never filled are
     * absent from the JSON.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
