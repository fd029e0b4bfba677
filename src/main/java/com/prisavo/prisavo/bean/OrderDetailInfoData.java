/*
 * Holds one order's detail as a flat bean: mostly Strings, a few ints and doubles, each behind a
 * getter/setter pair that stores and returns the value unchanged. Nothing here validates, converts
 * or links members, so sums, status checks and date handling all happen in callers. Strings start
 * null, ints 0 and doubles 0.0 until set, so a numeric member never filled reads as zero rather
 * than as missing. It is Serializable without an explicit serialVersionUID, so the JVM derives one
 * from the class shape and adding, removing or retyping a member changes it.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class OrderDetailInfoData implements Serializable {

    private String send_oper;
    private String remark;
    private String ware_no;
    private String trans_name;
    private String sendee;
    /**
     * card_id is kept as a String, so leading zeros or letters survive; a numeric type would drop
     * leading zeros.
     */
    private String card_id;
    /**
     * order_no, trans_order_no, e_card_order_no and ware_send_no are separate Strings; nothing
     * here keeps them consistent with each other.
     */
    private String order_no;
    /**
     * amount is an int, so it holds whole values only and reads 0 until set; a fractional value
     * would not fit this type.
     */
    private int amount;
    /**
     * remind_time, like the other *_time members except rest_time, is a String; no format is
     * enforced, so parsing and ordering are left to callers.
     */
    private String remind_time;
    private String tree_name;
    private String send_time;
    private String order_time;
    /**
     * pay_type is free text; no allowed set of values is checked, so a comparison must match the
     * stored string exactly.
     */
    private String pay_type;
    private String trans_order_no;
    private String apply_time;
    /**
     * rest_time is an int, unlike the other *_time members which are Strings, so it holds a whole
     * number rather than date text; it reads 0 until set.
     */
    private int rest_time;
    /**
     * status is a String with no enumerated values enforced; an unset status is null, not an empty
     * string.
     */
    private String status;
    /**
     * charge_sell is a String while charge and charge_order are doubles, so it must be parsed
     * before any arithmetic with them; Double.parseDouble throws on a null or non-numeric value.
     */
    private String charge_sell;
    private String pay_time;
    private String back_case;
    private String goods_oper;
    private String back_remark;
    private String check_oper;
    /**
     * price is a double, so decimal values are not exact in binary: e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, and sums may need rounding before display.
     */
    private double price;
    private String receipt_time;
    private String sendee_dak;
    private String create_time;
    private String order_sn;
    private String e_card_order_no;
    /**
     * mobile stays a String, so a leading 0 or a plus sign is kept exactly as given.
     */
    private String mobile;
    private String ware_send_no;
    private String edit_oper;
    private String edit_time;
    /**
     * remind_num is an int defaulting to 0, so a record never given a value and one explicitly set
     * to 0 look the same.
     */
    private int remind_num;
    /**
     * charge_order is a double and reads 0.0 until set; like price it carries binary rounding
     * error when summed.
     */
    private double charge_order;
    private String goods_name;
    private String sendee_addr;
    private String create_oper;
    /**
     * edit_flag is a String, not a boolean; an unset flag is null, so null must be handled before
     * comparing it.
     */
    private String edit_flag;
    /**
     * charge_trans is an int while charge and charge_order are doubles; a fractional value must be
     * cast to fit, which truncates, e.g. (int) 12.9 gives 12.
     */
    private int charge_trans;
    private String area_name;
    private String apply_img;
    private String goods_time;
    private String refund_time;
    private String user_no;
    private String check_time;
    private String unit;
    /**
     * charge is a double defaulting to 0.0; a sum with charge_trans widens the int, e.g. 10.5 + 3
     * is computed as the double 13.5.
     */
    private double charge;
    private String order_dak;
    private String color;
    private String dept_no;
    /**
     * image_path, apply_img and attach_path are separate Strings stored as given; no path joining
     * or URL building happens here.
     */
    private String image_path;
    private String edit_check_time;
    private String edit_check_oper;
    private String attach_path;

    public void setSend_oper(String send_oper) {
        this.send_oper = send_oper;
    }

    public String getSend_oper() {
        return send_oper;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setWare_no(String ware_no) {
        this.ware_no = ware_no;
    }

    public String getWare_no() {
        return ware_no;
    }

    public void setTrans_name(String trans_name) {
        this.trans_name = trans_name;
    }

    public String getTrans_name() {
        return trans_name;
    }

    public void setSendee(String sendee) {
        this.sendee = sendee;
    }

    public String getSendee() {
        return sendee;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public String getRemind_time() {
        return remind_time;
    }

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setTrans_order_no(String trans_order_no) {
        this.trans_order_no = trans_order_no;
    }

    public String getTrans_order_no() {
        return trans_order_no;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setRest_time(int rest_time) {
        this.rest_time = rest_time;
    }

    public int getRest_time() {
        return rest_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCharge_sell(String charge_sell) {
        this.charge_sell = charge_sell;
    }

    public String getCharge_sell() {
        return charge_sell;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setBack_case(String back_case) {
        this.back_case = back_case;
    }

    public String getBack_case() {
        return back_case;
    }

    public void setGoods_oper(String goods_oper) {
        this.goods_oper = goods_oper;
    }

    public String getGoods_oper() {
        return goods_oper;
    }

    public void setBack_remark(String back_remark) {
        this.back_remark = back_remark;
    }

    public String getBack_remark() {
        return back_remark;
    }

    public void setCheck_oper(String check_oper) {
        this.check_oper = check_oper;
    }

    public String getCheck_oper() {
        return check_oper;
    }

    /**
     * Stores the double as given; negative values and NaN are accepted since nothing is checked.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setReceipt_time(String receipt_time) {
        this.receipt_time = receipt_time;
    }

    public String getReceipt_time() {
        return receipt_time;
    }

    public void setSendee_dak(String sendee_dak) {
        this.sendee_dak = sendee_dak;
    }

    public String getSendee_dak() {
        return sendee_dak;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setE_card_order_no(String e_card_order_no) {
        this.e_card_order_no = e_card_order_no;
    }

    public String getE_card_order_no() {
        return e_card_order_no;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setWare_send_no(String ware_send_no) {
        this.ware_send_no = ware_send_no;
    }

    public String getWare_send_no() {
        return ware_send_no;
    }

    public void setEdit_oper(String edit_oper) {
        this.edit_oper = edit_oper;
    }

    public String getEdit_oper() {
        return edit_oper;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setRemind_num(int remind_num) {
        this.remind_num = remind_num;
    }

    public int getRemind_num() {
        return remind_num;
    }

    public void setCharge_order(double charge_order) {
        this.charge_order = charge_order;
    }

    public double getCharge_order() {
        return charge_order;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setSendee_addr(String sendee_addr) {
        this.sendee_addr = sendee_addr;
    }

    public String getSendee_addr() {
        return sendee_addr;
    }

    public void setCreate_oper(String create_oper) {
        this.create_oper = create_oper;
    }

    public String getCreate_oper() {
        return create_oper;
    }

    public void setEdit_flag(String edit_flag) {
        this.edit_flag = edit_flag;
    }

    public String getEdit_flag() {
        return edit_flag;
    }

    public void setCharge_trans(int charge_trans) {
        this.charge_trans = charge_trans;
    }

    public int getCharge_trans() {
        return charge_trans;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setApply_img(String apply_img) {
        this.apply_img = apply_img;
    }

    public String getApply_img() {
        return apply_img;
    }

    public void setGoods_time(String goods_time) {
        this.goods_time = goods_time;
    }

    public String getGoods_time() {
        return goods_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Accepts any double, including negatives, with no rounding applied.
     */
    public void setCharge(double charge) {
        this.charge = charge;
    }

    public double getCharge() {
        return charge;
    }

    public void setOrder_dak(String order_dak) {
        this.order_dak = order_dak;
    }

    public String getOrder_dak() {
        return order_dak;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public void setDept_no(String dept_no) {
        this.dept_no = dept_no;
    }

    public String getDept_no() {
        return dept_no;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setEdit_check_time(String edit_check_time) {
        this.edit_check_time = edit_check_time;
    }

    public String getEdit_check_time() {
        return edit_check_time;
    }

    public void setEdit_check_oper(String edit_check_oper) {
        this.edit_check_oper = edit_check_oper;
    }

    public String getEdit_check_oper() {
        return edit_check_oper;
    }

    public void setAttach_path(String attach_path) {
        this.attach_path = attach_path;
    }

    public String getAttach_path() {
        return attach_path;
    }
}
