/*
 * Holds a user's profile fields plus two views of money data, a nested Income and a BBWallet, all
 * set and read through plain accessors. Every value, amounts and counts included, is kept as a
 * String, so callers must parse before doing arithmetic and must handle null for any field never
 * set.
 */
package com.dormetix.baobao.mine.model.entity;

public class BBUser {
    private String name;
    private String companyCname;
    private String count;
    private String premium;
    /**
     * Only setIncome fills this. A new BBUser starts with null here and in wallet, so readers must
     * check both before dereferencing.
     */
    private Income income;
    private BBWallet wallet;

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanyCname(String companyCname) {
        this.companyCname = companyCname;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setIncome(Income income) {
        this.income = income;
    }

    public String getName() {
        return name;
    }

    public String getCompanyCname() {
        return companyCname;
    }

    public String getCount() {
        return count;
    }

    public String getPremium() {
        return premium;
    }

    public Income getIncome() {
        return income;
    }

    public BBWallet getWallet() {
        return wallet;
    }

    public void setWallet(BBWallet wallet) {
        this.wallet = wallet;
    }

    /**
     * Income is a non-static inner class, so each instance holds a reference to an enclosing
     * BBUser and must be created as user.new Income() from code outside BBUser.
     */
    public class Income {
        private String balance;//可提现余额
        private String presentedIncome;//已提现金额
        private String invalidIncome;//已失效
        private String monthIncome;//本月已赚取金额
        private String totalIncome;//累计已赚取金额
        private String income;//待提现余额
        private String poundage;//税费

        /**
         * Its amount fields share their names with BBWallet's, but the two types are separate and
         * nothing here copies one into the other.
         */
        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setPresentedIncome(String presentedIncome) {
            this.presentedIncome = presentedIncome;
        }

        public void setInvalidIncome(String invalidIncome) {
            this.invalidIncome = invalidIncome;
        }

        public void setMonthIncome(String monthIncome) {
            this.monthIncome = monthIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setPoundage(String poundage) {
            this.poundage = poundage;
        }

        public String getBalance() {
            return balance;
        }

        public String getPresentedIncome() {
            return presentedIncome;
        }

        public String getInvalidIncome() {
            return invalidIncome;
        }

        public String getMonthIncome() {
            return monthIncome;
        }

        public String getTotalIncome() {
            return totalIncome;
        }
    }
}
