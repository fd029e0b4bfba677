/*
 * Models the details of one order: order number, contact and mobile, ticket count, status, station
 * names, several amounts, payment data and a list of per-rider GKXOderDetailsRiderListData
 * entries. It is a mutable serializable bean whose getters hand back fields as stored. The
 * exceptions are getSafeType and getPayMessage, which turn null into an empty string so callers
 * can use them without a null check.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.List;

public class GKXOderDetailsData implements Serializable {


    private String order_no;
    private String mobile;
    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    private int ticket_count;
    private String status;
    /**
     * Money values here are double and read 0.0 when never set; sums of such values show binary
     * rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double total_price;
    /**
     * Kept as a string, not a boolean; the class puts no limit on its values.
     */
    private String is_first;
    private String depart_org_name;
    private double insuree_money;
    private String reach_station_name;
    private double exchange_fee;
    private String contact;
    private String pay_type;
    private String order_time;
    /**
     * Holds one entry per rider; null until setRiderList is called.
     */
    private List<GKXOderDetailsRiderListData> riderList;
    private String payMessage;
    private String safeType;


    private double discount_price;


    /**
     * Returns "" instead of null, so a never-set safeType reads as empty text.
     */
    public String getSafeType() {
        return safeType==null ? "" : safeType;
    }

    public void setSafeType(String safeType) {
        this.safeType = safeType;
    }

    /**
     * Same null-to-empty rule as getSafeType: an unset payMessage comes back as "".
     */
    public String getPayMessage() {
        return payMessage==null ? "" : payMessage;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    public void setInsuree_money(double insuree_money) {
        this.insuree_money = insuree_money;
    }

    public double getInsuree_money() {
        return insuree_money;
    }

    public void setDepart_org_name(String depart_org_name) {
        this.depart_org_name = depart_org_name;
    }

    public String getDepart_org_name() {
        return depart_org_name;
    }

    public void setExchange_fee(double exchange_fee) {
        this.exchange_fee = exchange_fee;
    }

    public double getExchange_fee() {
        return exchange_fee;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the list reference as given, not a copy.
     */
    public void setRiderList(List<GKXOderDetailsRiderListData> riderList) {
        this.riderList = riderList;
    }

    public List<GKXOderDetailsRiderListData> getRiderList() {
        return riderList;
    }

    public void setReach_station_name(String reach_station_name) {
        this.reach_station_name = reach_station_name;
    }

    public String getReach_station_name() {
        return reach_station_name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTicket_count(int ticket_count) {
        this.ticket_count = ticket_count;
    }

    public int getTicket_count() {
        return ticket_count;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }


    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(double discount_price) {
        this.discount_price = discount_price;
    }
}
