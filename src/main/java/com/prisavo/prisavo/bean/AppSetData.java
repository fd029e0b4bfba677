package com.prisavo.prisavo.bean;

/**
 * Names of the wallet preference keys. setData ties them to one user's phone, so that keys stored
 * for one account are not read for another.
 */
public class AppSetData {

    public static String PHONE = "";
    public static String USER_QR = "USER_QR";
    public static String privatekey = "privatekey";
    public static String keyuserIndex = "keyuserIndex";
    public static String keymwVersion = "keymwVersion";
    public static String randSecret = "randSecret";
    public static String ecard_authCodeSecret = "ecard_authCodeSecret";
    public static String ecard_authCodeSecretEffTime = "ecard_authCodeSecretEffTime";
    public static String ecard_verNo = "ecard_verNo";

    public static void setData(String phone) {
        USER_QR = "USER_QR" + phone;
        privatekey = "privatekey" + phone;
        keyuserIndex = "keyuserIndex" + phone;
        keymwVersion = "keymwVersion" + phone;
        randSecret = "randSecret" + phone;
        ecard_authCodeSecret = "ecard_authCodeSecret" + phone;
        ecard_authCodeSecretEffTime = "ecard_authCodeSecretEffTime" + phone;
        ecard_verNo = "ecard_verNo" + phone;
    }
}
