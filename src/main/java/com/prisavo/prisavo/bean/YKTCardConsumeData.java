package com.prisavo.prisavo.bean;

/**
 * One payment made with a transit card: time ("yyyy-MM-dd HH:mm:ss"), kind and amount.
 */
public class YKTCardConsumeData {

    private String purchaseTime;
    private String purchaseType;
    private String purchaseMoney;

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getPurchaseMoney() {
        return purchaseMoney;
    }
}
