/*
 * Serializable holder for one order result of seventeen fields, each behind a plain getter and
 * setter that store and return values unchanged. Fifteen fields are strings; ticketcount and
 * insurcecount are ints. Nothing here parses, combines or validates any value, so every
 * consistency rule between fields is left to the code that fills the object.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class CreateOrderGkxData implements Serializable {
    private String uid;
    /**
     * The departorgcode and departorgname pair, like the reachstationcode and reachstationname
     * pair, is set field by field; nothing keeps a code matched to its name.
     */
    private String reachstationname;
    private String departorgcode;
    /**
     * departdate and departtime are separate strings; no combined timestamp is built and no format
     * is checked.
     */
    private String departdate;
    /**
     * locktime and unlocktime are plain text with no check that one follows the other.
     */
    private String locktime;
    private String unlocktime;
    /**
     * rescode and resmsg are stored as given; this class does not decide success from rescode.
     */
    private String rescode;
    private String orderno;
    private String departtime;
    private String reachstationcode;
    /**
     * ticketcount starts at 0 and accepts any int, including negatives.
     */
    private int ticketcount;
    private String resmsg;
    private String schedulecode;
    private String seattype;
    private String departorgname;
    /**
     * insurcecount also starts at 0; no check ties it to ticketcount.
     */
    private int insurcecount;
    /**
     * order_time is independent of departdate and departtime; setting one never touches the
     * others.
     */
    private String order_time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReachstationname() {
        return reachstationname;
    }

    public void setReachstationname(String reachstationname) {
        this.reachstationname = reachstationname;
    }

    public String getDepartorgcode() {
        return departorgcode;
    }

    public void setDepartorgcode(String departorgcode) {
        this.departorgcode = departorgcode;
    }

    public String getDepartdate() {
        return departdate;
    }

    public void setDepartdate(String departdate) {
        this.departdate = departdate;
    }

    public String getLocktime() {
        return locktime;
    }

    public void setLocktime(String locktime) {
        this.locktime = locktime;
    }

    public String getUnlocktime() {
        return unlocktime;
    }

    public void setUnlocktime(String unlocktime) {
        this.unlocktime = unlocktime;
    }

    public String getRescode() {
        return rescode;
    }

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getDeparttime() {
        return departtime;
    }

    public void setDeparttime(String departtime) {
        this.departtime = departtime;
    }

    public String getReachstationcode() {
        return reachstationcode;
    }

    public void setReachstationcode(String reachstationcode) {
        this.reachstationcode = reachstationcode;
    }

    public int getTicketcount() {
        return ticketcount;
    }

    public void setTicketcount(int ticketcount) {
        this.ticketcount = ticketcount;
    }

    public String getResmsg() {
        return resmsg;
    }

    public void setResmsg(String resmsg) {
        this.resmsg = resmsg;
    }

    public String getSchedulecode() {
        return schedulecode;
    }

    public void setSchedulecode(String schedulecode) {
        this.schedulecode = schedulecode;
    }

    public String getSeattype() {
        return seattype;
    }

    public void setSeattype(String seattype) {
        this.seattype = seattype;
    }

    public String getDepartorgname() {
        return departorgname;
    }

    public void setDepartorgname(String departorgname) {
        this.departorgname = departorgname;
    }

    public int getInsurcecount() {
        return insurcecount;
    }

    public void setInsurcecount(int insurcecount) {
        this.insurcecount = insurcecount;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }
}
