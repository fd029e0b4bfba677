package com.prisavo.prisavo.bean;

/**
 * One recharge of a transit card: time ("yyyy-MM-dd HH:mm:ss"), outlet and amount.
 */
public class YKTCardRechargeData {

    private String refillTime;
    private String refillDept;
    private String refillMoney;

    public String getRefillTime() {
        return refillTime;
    }

    public String getRefillDept() {
        return refillDept;
    }

    public String getRefillMoney() {
        return refillMoney;
    }
}
