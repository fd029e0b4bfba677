/*
 * Holds four result strings, a result code, a sign value, a pay message and an error message, each
 * stored and returned unchanged with no checks.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class JYTWeiXinData implements Serializable{

    private String resultCode;
    /**
     * sign is stored as received; nothing here computes it or verifies it against the other
     * members.
     */
    private String sign;
    private String payMessage;
    private String errMsg;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
