/*
 * Serializable holder of six message fields with plain getters and setters and no logic; userIndex
 * is a long that starts at 0, and the rest are strings that start as null.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class ErWeiMaSMSData implements Serializable {

    private String msgNo;
    /**
     * expireTime is text, and nothing here compares it to the clock, so an expired value is stored
     * and returned like any other.
     */
    private String expireTime;
    private long userIndex;
    /**
     * nonceStr is stored as given; no uniqueness or format check happens in this class.
     */
    private String nonceStr;
    private String mwVersion;
    private String msgContext;


    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }
    public String getExpireTime() {
        return expireTime;
    }

    public void setUserIndex(long userIndex) {
        this.userIndex = userIndex;
    }
    public long getUserIndex() {
        return userIndex;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }
    public String getMsgNo() {
        return msgNo;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }
    public String getNonceStr() {
        return nonceStr;
    }

    public void setMwVersion(String mwVersion) {
        this.mwVersion = mwVersion;
    }
    public String getMwVersion() {
        return mwVersion;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }
    public String getMsgContext() {
        return msgContext;
    }

}
