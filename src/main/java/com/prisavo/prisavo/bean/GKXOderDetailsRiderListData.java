/*
 * Describes one rider line within an order's details: identity and contact fields, ticket and seat
 * data, departure date and time, take and insurance data, and several amounts. It is a mutable
 * serializable bean with direct field access. No getter replaces null, so string fields read null
 * until set, while the four double fields read 0.0.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GKXOderDetailsRiderListData implements Serializable {


    private String iseinsurance;
    private String idcard;
    /**
     * One of two similarly named double fields, insureemoney and insureemmoney, each with its own
     * getter and setter; they hold separate values and nothing here links them.
     */
    private double insureemoney;
    /**
     * Departure date and time are kept as two separate strings; the class does no parsing or
     * formatting of either.
     */
    private String departdate;
    private String ticketid;
    private String insuranceno;
    private String takestatus;
    private String cardtype;
    private String insureprintno;
    private String takecode;
    private String seatno;
    private String tickettype;
    /**
     * Refund price is a string while price and discountPrice are double, so comparing them needs
     * this one parsed first.
     */
    private String refundprice;
    private String phonenum;
    /**
     * Second insurance-amount field; writing insureemoney does not change it, nor the reverse.
     */
    private double insureemmoney;
    /**
     * Reads 0.0 if never set, which cannot be told apart from a real zero price.
     */
    private double price;
    /**
     * Rider-level status, held separately from the status field of GKXOderDetailsData.
     */
    private String status;
    private String seattype;
    private String departtime;
    private String name;
    private String insurecompanyname;
    /**
     * Unlike its neighbours this field is camel-case, so its bean property name, taken from
     * getDiscountPrice, is discountPrice.
     */
    private double discountPrice;

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setInsuranceno(String insuranceno) {
        this.insuranceno = insuranceno;
    }

    public String getInsuranceno() {
        return insuranceno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setDepartdate(String departdate) {
        this.departdate = departdate;
    }

    public String getDepartdate() {
        return departdate;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setDeparttime(String departtime) {
        this.departtime = departtime;
    }

    public String getDeparttime() {
        return departtime;
    }

    public void setRefundprice(String refundprice) {
        this.refundprice = refundprice;
    }

    public String getRefundprice() {
        return refundprice;
    }

    public void setInsurecompanyname(String insurecompanyname) {
        this.insurecompanyname = insurecompanyname;
    }

    public String getInsurecompanyname() {
        return insurecompanyname;
    }

    public void setTickettype(String tickettype) {
        this.tickettype = tickettype;
    }

    public String getTickettype() {
        return tickettype;
    }

    public void setTakestatus(String takestatus) {
        this.takestatus = takestatus;
    }

    public String getTakestatus() {
        return takestatus;
    }

    public void setInsureprintno(String insureprintno) {
        this.insureprintno = insureprintno;
    }

    public String getInsureprintno() {
        return insureprintno;
    }

    /**
     * Writes only insureemmoney; insureemoney keeps its own value.
     */
    public void setInsureemmoney(double insureemmoney) {
        this.insureemmoney = insureemmoney;
    }

    public double getInsureemmoney() {
        return insureemmoney;
    }

    public void setTakecode(String takecode) {
        this.takecode = takecode;
    }

    public String getTakecode() {
        return takecode;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setSeattype(String seattype) {
        this.seattype = seattype;
    }

    public String getSeattype() {
        return seattype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public String getTicketid() {
        return ticketid;
    }

    public void setIseinsurance(String iseinsurance) {
        this.iseinsurance = iseinsurance;
    }

    public String getIseinsurance() {
        return iseinsurance;
    }

    /**
     * Returns the insureemoney field, not insureemmoney.
     */
    public double  getInsureemoney() {
        return insureemoney;
    }

    public void setInsureemoney(double insureemoney) {
        this.insureemoney = insureemoney;
    }

    public void setSeatno(String seatno) {
        this.seatno = seatno;
    }

    public String getSeatno() {
        return seatno;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }
}
