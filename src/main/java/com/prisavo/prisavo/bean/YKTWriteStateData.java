package com.prisavo.prisavo.bean;

/**
 * The card system's answer to a card write (applyWrite, affirmWrite); responseCode "00000" = ok.
 * The callers turn it back into JSON (fastjson, through the getters, leaving out nulls) for
 * RechargeData.parseRechargeResponse, which needs every field below present.
 */
public class YKTWriteStateData {

    private String messageType;
    private String responseCode;
    private String errorDescription;
    private String logIndexId;
    private String referenceNo;
    private String terminalNo;
    private String terminalTransNo;
    private String cardNo;
    private String mac2;
    private String rechargeTime;
    private String specialInfo;
    private String minRecharge;
    private String maxBalance;

    public String getMessageType() {
        return messageType;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getLogIndexId() {
        return logIndexId;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String getTerminalTransNo() {
        return terminalTransNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMac2() {
        return mac2;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public String getSpecialInfo() {
        return specialInfo;
    }

    public String getMinRecharge() {
        return minRecharge;
    }

    public String getMaxBalance() {
        return maxBalance;
    }
}
