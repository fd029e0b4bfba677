package com.prisavo.prisavo.bean;

/**
 * The wallet balance (balance), as decimal text.
 */
public class BalanceQueryBean {

    private String account_balance;

    public String getAccount_balance() {
        return account_balance;
    }
}
