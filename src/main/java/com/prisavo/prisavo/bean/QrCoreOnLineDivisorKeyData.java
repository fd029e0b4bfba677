/*
 * Holds a set of values prefixed ecard_: Strings for the code, message, secret and sign, longs for
 * the server time and the secret's effect time, and an int ecard_verNo. Each field sits behind a
 * getter and setter that store and return the value unchanged.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class QrCoreOnLineDivisorKeyData implements Serializable {
    private String ecard_code;
    private String ecard_msg;
    private long ecard_serverTime;
    /**
     * ecard_authCodeSecret is not transient, so default Java serialization writes it into the
     * stream along with the other fields.
     */
    private String ecard_authCodeSecret;
    private long ecard_authCodeSecretEffTime;
    /**
     * ecard_verNo starts at 0, and since it is an int, an unset value and an explicitly set 0 look
     * the same.
     */
    private int ecard_verNo;
    private String ecard_sign;

    public void setEcard_code(String ecard_code) {
        this.ecard_code = ecard_code;
    }

    public String getEcard_code() {
        return ecard_code;
    }

    public void setEcard_msg(String ecard_msg) {
        this.ecard_msg = ecard_msg;
    }

    public String getEcard_msg() {
        return ecard_msg;
    }

    public void setEcard_serverTime(long ecard_serverTime) {
        this.ecard_serverTime = ecard_serverTime;
    }

    public long getEcard_serverTime() {
        return ecard_serverTime;
    }

    public void setEcard_authCodeSecret(String ecard_authCodeSecret) {
        this.ecard_authCodeSecret = ecard_authCodeSecret;
    }

    public String getEcard_authCodeSecret() {
        return ecard_authCodeSecret;
    }

    public void setEcard_authCodeSecretEffTime(long ecard_authCodeSecretEffTime) {
        this.ecard_authCodeSecretEffTime = ecard_authCodeSecretEffTime;
    }

    public long getEcard_authCodeSecretEffTime() {
        return ecard_authCodeSecretEffTime;
    }

    public void setEcard_verNo(int ecard_verNo) {
        this.ecard_verNo = ecard_verNo;
    }

    public int getEcard_verNo() {
        return ecard_verNo;
    }

    public void setEcard_sign(String ecard_sign) {
        this.ecard_sign = ecard_sign;
    }

    public String getEcard_sign() {
        return ecard_sign;
    }
}
