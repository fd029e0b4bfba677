/*
 * Holds one goods item's fields: number and name, detail and txt text, image and attach path,
 * unit, stock, prices and dak values. It is a mutable serializable bean with direct access. Its
 * charge, price and stock fields are int, so an unset one reads 0, while the string fields read
 * null.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GoodsDetailsItemData implements Serializable {


    /**
     * An int here, unlike the String dak_charge in GoodsInfoBean.GoodsEntity, so only whole
     * numbers fit.
     */
    private int dak_charge;
    private String detail;
    private String dak_type;
    private String goods_no;
    private String goods_name;
    private String pageimg;
    private String txt;
    /**
     * Reads 0 both when unset and when stock is truly zero; the class cannot tell them apart.
     */
    private int stock_number;
    private String unit;
    /**
     * Held as an int, so a fractional amount such as 9.5 cannot be stored here, whereas
     * GoodsInfoBean.GoodsEntity keeps sell_price as double.
     */
    private int sell_price;
    private int sell_charge;
    /**
     * A String here but an int in GoodsDetailsSpecInfoData.
     */
    private String order_sn;
    private String attach_path;

    public void setDak_charge(int dak_charge) {
        this.dak_charge = dak_charge;
    }

    public int getDak_charge() {
        return dak_charge;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDak_type(String dak_type) {
        this.dak_type = dak_type;
    }

    public String getDak_type() {
        return dak_type;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setPageimg(String pageimg) {
        this.pageimg = pageimg;
    }

    public String getPageimg() {
        return pageimg;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }

    public void setStock_number(int stock_number) {
        this.stock_number = stock_number;
    }

    public int getStock_number() {
        return stock_number;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setSell_price(int sell_price) {
        this.sell_price = sell_price;
    }

    public int getSell_price() {
        return sell_price;
    }

    public void setSell_charge(int sell_charge) {
        this.sell_charge = sell_charge;
    }

    public int getSell_charge() {
        return sell_charge;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setAttach_path(String attach_path) {
        this.attach_path = attach_path;
    }

    public String getAttach_path() {
        return attach_path;
    }
}
