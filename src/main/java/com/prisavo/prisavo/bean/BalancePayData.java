package com.prisavo.prisavo.bean;

/**
 * The answer to a wallet balance payment (walletInitPay, walletPay); callers read nothing from it.
 */
public class BalancePayData {
}
