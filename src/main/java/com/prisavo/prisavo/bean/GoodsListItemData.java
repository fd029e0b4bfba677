/*
 * Holds one goods row as plain values, each set and read back unchanged by a matching accessor
 * pair with no validation or conversion.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GoodsListItemData implements Serializable{

    /**
     * A double, so it reads 0.0 until setSell_price is called; an unset price and an explicit zero
     * price look the same.
     */
    private double sell_price;
    private String goods_no;
    /**
     * Reads 0 until set, so an unset count can't be told apart from an explicit zero.
     */
    private int count;
    private String goods_name;
    private String goods_code;
    /**
     * Stored as given; no path joining or URL building happens here.
     */
    private String attach_path;

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    public double getSell_price() {
        return sell_price;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setAttach_path(String attach_path) {
        this.attach_path = attach_path;
    }

    public String getAttach_path() {
        return attach_path;
    }
}
