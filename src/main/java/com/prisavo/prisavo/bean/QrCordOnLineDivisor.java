/*
 * Holds a set of values prefixed ecard_, with the server time and online effect time as longs and
 * the rest as Strings. Its getters and setters store and return each value unchanged.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class QrCordOnLineDivisor implements Serializable {
    private String ecard_code;
    private String ecard_msg;
    /**
     * ecard_serverTime and ecard_onlineEffectTime are longs that start at 0, so an unset time
     * reads as 0. Nothing in this class compares either value with anything.
     */
    private long ecard_serverTime;
    private String ecard_onlineFactor;
    private long ecard_onlineEffectTime;
    /**
     * ecard_sign is kept as given; no method here checks it against the other fields.
     */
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

    public void setEcard_onlineFactor(String ecard_onlineFactor) {
        this.ecard_onlineFactor = ecard_onlineFactor;
    }

    public String getEcard_onlineFactor() {
        return ecard_onlineFactor;
    }

    public void setEcard_onlineEffectTime(long ecard_onlineEffectTime) {
        this.ecard_onlineEffectTime = ecard_onlineEffectTime;
    }

    public long getEcard_onlineEffectTime() {
        return ecard_onlineEffectTime;
    }

    public void setEcard_sign(String ecard_sign) {
        this.ecard_sign = ecard_sign;
    }

    public String getEcard_sign() {
        return ecard_sign;
    }
}
