/*
 * Holds one account entry: two doubles, amount and balance, plus Strings for its identifiers, time
 * and descriptions. Each field has a plain getter and setter that store and return the value
 * unchanged.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class PageData implements Serializable {
    /**
     * amount and balance start at 0.0, so an unset value reads the same as a stored zero; as
     * binary doubles, decimals like 0.1 are kept only approximately.
     */
    private double amount;
    private double balance;
    /**
     * fundDirection, balance and trxType each have a separate Desc String. The class keeps no link
     * between a value and its Desc, so setting one leaves the other as it was.
     */
    private String fundDirection;
    private String bankTrxNo;
    private String trxType;
    private String completeTime;
    private String trxTypeDesc;
    private String balanceDesc;
    private String fundDirectionDesc;


    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }

    public void setFundDirection(String fundDirection) {
        this.fundDirection = fundDirection;
    }

    public String getFundDirection() {
        return fundDirection;
    }

    public String getBankTrxNo() {
        return bankTrxNo;
    }

    public void setBankTrxNo(String bankTrxNo) {
        this.bankTrxNo = bankTrxNo;
    }

    public void setTrxType(String trxType) {
        this.trxType = trxType;
    }

    public String getTrxType() {
        return trxType;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setTrxTypeDesc(String trxTypeDesc) {
        this.trxTypeDesc = trxTypeDesc;
    }

    public String getTrxTypeDesc() {
        return trxTypeDesc;
    }

    public void setFundDirectionDesc(String fundDirectionDesc) {
        this.fundDirectionDesc = fundDirectionDesc;
    }

    public String getFundDirectionDesc() {
        return fundDirectionDesc;
    }

    public void setBalanceDesc(String balanceDesc) {
        this.balanceDesc = balanceDesc;
    }

    public String getBalanceDesc() {
        return balanceDesc;
    }
}
