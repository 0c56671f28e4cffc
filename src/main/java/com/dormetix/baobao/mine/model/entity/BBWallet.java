/*
 * Holds wallet amounts as seven String fields with paired getters and setters, all null until set.
 * The field names match those of BBUser.Income, and BBUser keeps one BBWallet alongside its
 * Income.
 */
package com.dormetix.baobao.mine.model.entity;

public class BBWallet {
    private String balance;
    private String poundage;
    private String presentedIncome;
    private String invalidIncome;
    private String monthIncome;
    private String totalIncome;
    /**
     * Amounts stay text, so any sum or comparison needs parsing first; a value such as "12.50"
     * reaches the caller unchanged, and a missing one reaches it as null.
     */
    private String income;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPresentedIncome() {
        return presentedIncome;
    }

    public void setPresentedIncome(String presentedIncome) {
        this.presentedIncome = presentedIncome;
    }

    public String getInvalidIncome() {
        return invalidIncome;
    }

    public void setInvalidIncome(String invalidIncome) {
        this.invalidIncome = invalidIncome;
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

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }
}
