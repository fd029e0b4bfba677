/*
 * Holds four string values, two bp ids, a user id and a premium, as a mutable serializable bean;
 * each getter returns its field as set, and null until its setter runs.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GKXCheckInsuranceData implements Serializable{

    private String bpIdckyw;
    private String bpIdxlyw;
    private String userId;
    /**
     * Premium is kept as text, so any numeric use needs parsing by the caller.
     */
    private String premium;

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getBpIdckyw() {
        return bpIdckyw;
    }

    public void setBpIdckyw(String bpIdckyw) {
        this.bpIdckyw = bpIdckyw;
    }

    public String getBpIdxlyw() {
        return bpIdxlyw;
    }

    public void setBpIdxlyw(String bpIdxlyw) {
        this.bpIdxlyw = bpIdxlyw;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
