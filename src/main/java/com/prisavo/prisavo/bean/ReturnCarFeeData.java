/*
 * Holds a double returnFee and a String netTicketId with plain accessors. returnFee starts at 0.0,
 * and as a binary double it holds decimal fees only approximately.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class ReturnCarFeeData implements Serializable {
    private  double returnFee;
    private String netTicketId;
    public void setReturnFee(double returnFee) {
        this.returnFee = returnFee;
    }
    public double getReturnFee() {
        return returnFee;
    }
    public void setNetTicketId(String netTicketId) {
        this.netTicketId = netTicketId;
    }
    public String getNetTicketId() {
        return netTicketId;
    }
}
