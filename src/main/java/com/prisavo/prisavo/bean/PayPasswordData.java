/*
 * Holds a set of values prefixed ecard_, all Strings except the int ecard_serverTime, each exposed
 * through a getter and setter that store and return the value as given. Nothing here computes,
 * checks or ties the fields together. An instance holds whatever mix of values its setters last
 * received.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class PayPasswordData implements Serializable {
    private String ecard_code;
    private String ecard_msg;
    private String ecard_msgType;
    private String ecard_settrage;
    /**
     * ecard_serverTime is an int here but a long in QrCordOnLineDivisor and
     * QrCoreOnLineDivisorKeyData. An int holds at most 2,147,483,647, so a larger value can only
     * be set through a narrowing cast, which changes it.
     */
    private int ecard_serverTime;
    private String ecard_random;
    /**
     * ecard_sign is stored exactly as passed; no method here compares it with the other fields or
     * recomputes it.
     */
    private String ecard_sign;
    private String ecard_attr4;
    private String ecard_attr0;
    private String ecard_attr1;
    private String ecard_attr2;
    private String ecard_attr3;


    /**
     * ecard_attr0 to ecard_attr4 are five independent Strings. Their accessors are listed with
     * attr4 first, but that order has no effect, and every field here is non-transient and written
     * by default serialization.
     */
    public String getEcard_attr4() {
        return ecard_attr4;
    }

    public void setEcard_attr4(String ecard_attr4) {
        this.ecard_attr4 = ecard_attr4;
    }

    public String getEcard_attr0() {
        return ecard_attr0;
    }

    public void setEcard_attr0(String ecard_attr0) {
        this.ecard_attr0 = ecard_attr0;
    }

    public String getEcard_attr1() {
        return ecard_attr1;
    }

    public void setEcard_attr1(String ecard_attr1) {
        this.ecard_attr1 = ecard_attr1;
    }

    public String getEcard_attr2() {
        return ecard_attr2;
    }

    public void setEcard_attr2(String ecard_attr2) {
        this.ecard_attr2 = ecard_attr2;
    }

    public String getEcard_attr3() {
        return ecard_attr3;
    }

    public void setEcard_attr3(String ecard_attr3) {
        this.ecard_attr3 = ecard_attr3;
    }

    public String getEcard_code() {
        return ecard_code;
    }

    public void setEcard_code(String ecard_code) {
        this.ecard_code = ecard_code;
    }

    public String getEcard_msg() {
        return ecard_msg;
    }

    public void setEcard_msg(String ecard_msg) {
        this.ecard_msg = ecard_msg;
    }

    public String getEcard_msgType() {
        return ecard_msgType;
    }

    public void setEcard_msgType(String ecard_msgType) {
        this.ecard_msgType = ecard_msgType;
    }

    public String getEcard_settrage() {
        return ecard_settrage;
    }

    public void setEcard_settrage(String ecard_settrage) {
        this.ecard_settrage = ecard_settrage;
    }

    public int getEcard_serverTime() {
        return ecard_serverTime;
    }

    public void setEcard_serverTime(int ecard_serverTime) {
        this.ecard_serverTime = ecard_serverTime;
    }

    public String getEcard_random() {
        return ecard_random;
    }

    public void setEcard_random(String ecard_random) {
        this.ecard_random = ecard_random;
    }

    public String getEcard_sign() {
        return ecard_sign;
    }

    public void setEcard_sign(String ecard_sign) {
        this.ecard_sign = ecard_sign;
    }
}
