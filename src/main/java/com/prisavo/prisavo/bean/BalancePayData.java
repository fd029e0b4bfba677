package com.prisavo.prisavo.bean;

/**
 * The answer to walletInitPay, read by BalancePaymentActivity for the walletPay that follows:
 * paySecret is this payment's 24-byte 3DES key, RSA-encrypted with the wallet public key and sent
 * as Base64 (as ecard_attr2 is for the password screens); payTime and nonceStr go back unchanged.
 */
public class BalancePayData {
    private String paySecret;
    private String payTime;
    private String nonceStr;

    public String getPaySecret() {
        return paySecret;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getNonceStr() {
        return nonceStr;
    }
}
