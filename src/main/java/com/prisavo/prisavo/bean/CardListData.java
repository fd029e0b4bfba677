/*
 * Plain serializable holder for one card record: twenty-seven private fields, each with a getter
 * that returns it and a setter that stores the argument unchanged, with no validation, conversion
 * or derived values. No method reads another field, so objects can be filled through the setters
 * in any order and every field stays independent of the others.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives the version from the class shape;
 * adding, removing or retyping a field makes copies serialized earlier fail to read back with
 * InvalidClassException.
 */
public class CardListData implements Serializable {

    /**
     * cardtype, cardstatus and cardstatuscomment are three separate strings; nothing here ties the
     * comment text to the status value, so a caller changing one must set the others itself.
     */
    private String cardtype;
    private String cardstatuscomment;
    private String cardstatus;
    private String user_no;
    private String card_nick;
    private String card_no;
    private String card_id;
    private String create_oper;
    private String pic_url;
    private String card_name;
    private String user_name;
    private String relatecard;
    /**
     * charge is the only primitive field, so it starts at 0.0 and can never be null, unlike the
     * String fields, which start as null; an unset charge and a real zero read back the same.
     */
    private double charge;
    /**
     * Every time and date field is a String, so no format is parsed or enforced and any text,
     * including empty, is kept as given.
     */
    private String query_time;
    private String phone_no;
    private String dept_no;
    private String create_time;
    private String user_id;
    private String service_no;
    private String order_sn;
    private String exp_date;
    /**
     * card_charge is text and has no link to the numeric charge or to show_charge; setting one
     * never updates the others.
     */
    private String card_charge;
    /**
     * eff_date and exp_date are independent strings; nothing checks that one comes before the
     * other.
     */
    private String eff_date;
    private String card_time;
    private String show_charge;
    private String port_time;
    private String show_time;



    /**
     * Like every setter here, it stores the reference as given and accepts null.
     */
    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }
    public String getCardtype() {
        return cardtype;
    }

    public void setCardstatuscomment(String cardstatuscomment) {
        this.cardstatuscomment = cardstatuscomment;
    }
    public String getCardstatuscomment() {
        return cardstatuscomment;
    }

    public void setCardstatus(String cardstatus) {
        this.cardstatus = cardstatus;
    }
    public String getCardstatus() {
        return cardstatus;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }
    public String getUser_no() {
        return user_no;
    }

    public void setCard_nick(String card_nick) {
        this.card_nick = card_nick;
    }
    public String getCard_nick() {
        return card_nick;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
    public String getCard_no() {
        return card_no;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    public String getCard_id() {
        return card_id;
    }

    public void setCreate_oper(String create_oper) {
        this.create_oper = create_oper;
    }
    public String getCreate_oper() {
        return create_oper;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
    public String getPic_url() {
        return pic_url;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }
    public String getCard_name() {
        return card_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public String getUser_name() {
        return user_name;
    }

    public void setRelatecard(String relatecard) {
        this.relatecard = relatecard;
    }
    public String getRelatecard() {
        return relatecard;
    }

    /**
     * Any double is accepted, including negatives and NaN, since no range is checked.
     */
    public void setCharge(double charge) {
        this.charge = charge;
    }
    public double getCharge() {
        return charge;
    }

    public void setQuery_time(String query_time) {
        this.query_time = query_time;
    }
    public String getQuery_time() {
        return query_time;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }
    public String getPhone_no() {
        return phone_no;
    }

    public void setDept_no(String dept_no) {
        this.dept_no = dept_no;
    }
    public String getDept_no() {
        return dept_no;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getCreate_time() {
        return create_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_id() {
        return user_id;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }
    public String getService_no() {
        return service_no;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
    public String getOrder_sn() {
        return order_sn;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }
    public String getExp_date() {
        return exp_date;
    }

    public void setEff_date(String eff_date) {
        this.eff_date = eff_date;
    }
    public String getEff_date() {
        return eff_date;
    }

    /**
     * From here on getters come before setters; the order has no effect.
     */
    public String getShow_charge() {
        return show_charge;
    }

    public void setShow_charge(String show_charge) {
        this.show_charge = show_charge;
    }

    public String getPort_time() {
        return port_time;
    }

    public void setPort_time(String port_time) {
        this.port_time = port_time;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getCard_time() {
        return card_time;
    }

    public void setCard_time(String card_time) {
        this.card_time = card_time;
    }

    public String getCard_charge() {
        return card_charge;
    }

    public void setCard_charge(String card_charge) {
        this.card_charge = card_charge;
    }

}
