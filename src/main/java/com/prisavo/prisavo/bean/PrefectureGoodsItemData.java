/*
 * Holds one goods entry: Strings for its codes, names, service number and attachment path, an int
 * order_sn and an int count, and a float sell_price. Each field has a getter and setter that pass
 * the value through unchanged. Numeric fields start at 0 until set.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class PrefectureGoodsItemData implements Serializable {
    /**
     * order_sn is an int here, though OrderListItemData keeps a field with the same name as a
     * String, so a value moved between the two must be converted.
     */
    private int order_sn;
    private String goods_no;
    private String goods_code;
    private String goods_name;
    private String tree_name;
    private String service_no;
    private String attach_path;
    private int count;
    /**
     * sell_price is a float with about seven significant digits: 0.1f widens to
     * 0.10000000149011612 as a double. OrderListItemData holds its sell_price as a double.
     */
    private float sell_price;

    public void setTree_name(String tree_name) {
        this.tree_name = tree_name;
    }

    public String getTree_name() {
        return tree_name;
    }

    public void setSell_price(float sell_price) {
        this.sell_price = sell_price;
    }

    public float getSell_price() {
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

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getService_no() {
        return service_no;
    }

    public void setOrder_sn(int order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_sn() {
        return order_sn;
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
