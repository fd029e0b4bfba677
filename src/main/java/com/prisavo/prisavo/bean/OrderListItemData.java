/*
 * Holds one order record as a flat, mutable set of fields, with a public getter and setter for
 * each field and no other behaviour. Each setter stores its argument as given, with no checks or
 * conversions. Each getter returns whatever was last stored, so callers can fill an instance field
 * by field and read it back in any order. Fields are declared in two places: a block at the top,
 * and then one at a time next to their accessors further down. Check both places when looking for
 * a field.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's fields and
 * methods. Adding, removing, renaming or retyping any of them changes that derived value, and
 * streams written before the change are then rejected with an InvalidClassException.
 */
public class OrderListItemData implements Serializable {
    /**
     * In this top block, the Strings start as null and the numeric fields (price and reck_number)
     * start at 0.0 and 0 until their setters run. A getter called on a fresh instance returns
     * those defaults and does not throw.
     */
    private String order_no;
    private String order_sn;
    private String sendee_addr;
    /**
     * price is a binary double, so decimal amounts are held only approximately: 0.1 + 0.2 as
     * doubles gives 0.30000000000000004, not 0.3.
     */
    private double price;
    private String sendee_dak;
    private String e_card_order_no;
    private String mobile;
    private String order_dak;
    private String status;
    private String pay_type;
    /**
     * reck_number is an int, so an unset value and an explicitly set 0 both read back as 0;
     * getReck_number alone cannot tell them apart.
     */
    private int reck_number;
    private String spec;
    /**
     * weight is a String beside weight_unit, so nothing here checks that it is numeric or converts
     * units: a value such as "1.5" comes back exactly as it was set.
     */
    private String weight;
    private String weight_unit;
    private String create_oper;
    /**
     * Time values in this class, such as create_time, are plain Strings; setting one does no
     * parsing or format check, so any text is stored and returned as given.
     */
    private String create_time;
    private String brand;
    private String dept_no;
    private String edit_check_time;
    private String edit_check_oper;
    private String attach_path;
    /**
     * auth_code and valid_date are ordinary non-transient Strings like the rest. The setter keeps
     * the reference it is given, and default serialization writes the value with the other fields.
     */
    private String auth_code;
    private String valid_date;

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    /**
     * reachstationname, vehicletype and departorgname have no underscores, unlike most fields
     * here. Their accessors capitalise only the first letter, as in getReachstationname, so
     * callers must use exactly that spelling.
     */
    private String reachstationname;
    private String vehicletype;
    //出发地

    public String getDepartorgname() {
        return departorgname;
    }

    public void setDepartorgname(String departorgname) {
        this.departorgname = departorgname;
    }

    /**
     * departorgname is declared after its own accessors. Java lets methods use a field declared
     * later in the class, so this ordering has no effect on behaviour.
     */
    private String departorgname;

    public String getReachstationname() {
        return reachstationname;
    }

    public void setReachstationname(String reachstationname) {
        this.reachstationname = reachstationname;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    /**
     * dak_charge is an int, while charge, charge_order, price and sell_price are doubles. A
     * fractional amount must be cast before it is passed here, and the cast truncates: (int) 12.5
     * stores 12.
     */
    public void setDak_charge(int dak_charge) {
        this.dak_charge = dak_charge;
    }

    public int getDak_charge() {
        return dak_charge;
    }

    private int dak_charge;
    private String send_oper;

    public String getSend_oper() {
        return send_oper;
    }

    public void setSend_oper(String send_oper) {
        this.send_oper = send_oper;
    }

    private String detail;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    private String ware_no;

    public void setWare_no(String ware_no) {
        this.ware_no = ware_no;
    }

    public String getWare_no() {
        return ware_no;
    }

    private String trans_name;

    public void setTrans_name(String trans_name) {
        this.trans_name = trans_name;
    }

    public String getTrans_name() {
        return trans_name;
    }

    private String sendee;

    public void setSendee(String sendee) {
        this.sendee = sendee;
    }

    public String getSendee() {
        return sendee;
    }

    private String card_id;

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

    /**
     * amount is an int here, while PageData keeps its amount as a double, so a value moved from
     * there to here needs a cast that drops the fraction.
     */
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    private String tree_name;

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setDd_type(String dd_type) {
        this.dd_type = dd_type;
    }

    public String getDd_type() {
        return dd_type;
    }

    private String dd_type;

    public void setOrder_dak(String order_dak) {
        this.order_dak = order_dak;
    }

    public String getOrder_dak() {
        return order_dak;
    }

    private String send_time;

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_time() {
        return send_time;
    }

    private String order_time;

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    private String goods_size;

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setGoods_size(String goods_size) {
        this.goods_size = goods_size;
    }

    public String getGoods_size() {
        return goods_size;
    }

    /**
     * user_no is declared here, but its getter and setter sit much further down, next to the
     * weight_unit accessors.
     */
    private String user_no;
    private String trans_order_no;

    public void setTrans_order_no(String trans_order_no) {
        this.trans_order_no = trans_order_no;
    }

    public String getTrans_order_no() {
        return trans_order_no;
    }

    private String dak_type;

    public void setDak_type(String dak_type) {
        this.dak_type = dak_type;
    }

    public String getDak_type() {
        return dak_type;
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

    /**
     * charge_sell is a String, unlike the numeric charge fields. It is returned exactly as set,
     * and any arithmetic on it needs the caller to parse it first.
     */
    private String charge_sell;
    private String pay_time;

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    private String back_case;

    public void setBack_case(String back_case) {
        this.back_case = back_case;
    }

    public String getBack_case() {
        return back_case;
    }

    private String goods_oper;

    public void setGoods_oper(String goods_oper) {
        this.goods_oper = goods_oper;
    }

    public String getGoods_oper() {
        return goods_oper;
    }

    private String back_remark;
    private String check_oper;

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

    private String ware_send_no;

    public void setReck_number(int reck_number) {
        this.reck_number = reck_number;
    }

    public int getReck_number() {
        return reck_number;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpec() {
        return spec;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    private String edit_oper;

    public void setEdit_oper(String edit_oper) {
        this.edit_oper = edit_oper;
    }

    public String getEdit_oper() {
        return edit_oper;
    }

    private String edit_time;

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    /**
     * charge_order is a double with the same approximate decimal behaviour as price; it starts at
     * 0.0 when never set.
     */
    private double charge_order;
    private String goods_name;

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

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    /**
     * sell_price is a double here, while PrefectureGoodsItemData keeps a sell_price as a float, so
     * the two hold the same decimal with different precision.
     */
    private double sell_price;

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    public double getSell_price() {
        return sell_price;
    }

    private String edit_flag;

    public void setEdit_flag(String edit_flag) {
        this.edit_flag = edit_flag;
    }

    public String getEdit_flag() {
        return edit_flag;
    }

    /**
     * charge_trans is an int like dak_charge, so a fractional amount is cut toward zero by the
     * cast a caller must write to pass it in.
     */
    private int charge_trans;

    public void setCharge_trans(int charge_trans) {
        this.charge_trans = charge_trans;
    }

    public int getCharge_trans() {
        return charge_trans;
    }

    private String area_name;

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_name() {
        return area_name;
    }

    private String goods_time;

    public void setGoods_time(String goods_time) {
        this.goods_time = goods_time;
    }

    public String getGoods_time() {
        return goods_time;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setWeight_unit(String weight_unit) {
        this.weight_unit = weight_unit;
    }

    public String getWeight_unit() {
        return weight_unit;
    }

    private String check_time;

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getCheck_time() {
        return check_time;
    }

    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    private String type_icon;

    public void setType_icon(String type_icon) {
        this.type_icon = type_icon;
    }

    public String getType_icon() {
        return type_icon;
    }

    /**
     * charge is a double that defaults to 0.0; as with the other int and double fields here, a
     * stored zero and an unset value read the same.
     */
    private double charge;

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public double getCharge() {
        return charge;
    }

    private String color;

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

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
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
