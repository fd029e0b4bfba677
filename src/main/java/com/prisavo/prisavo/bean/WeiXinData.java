/*
 * A mutable holder of six pay parameters, each a string with a getter and setter, so every one can
 * be both filled and read.
 */
package com.prisavo.prisavo.bean;

/**
 * WeChat pay parameters from the server (appid, partnerid, prepayid, noncestr, timestamp, sign).
 * Read with fastjson, which fills a bean through its setters only.
 */
public class WeiXinData {

    private String appId;
    private String partnerid;
    private String prepayid;
    private String nonceStr;
    /**
     * The timestamp is kept as text rather than a number, so it is held exactly as received, with
     * no range check or conversion here.
     */
    private String timeStamp;
    /**
     * The sign is stored as given; nothing here computes or checks it.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
