package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * One combination of a goods' specs (goodsDetailsApp "group"): id holds the chosen spec ids sorted
 * and joined with ",", id_name their names; price and stock of that combination, and group_id as
 * the order sends it.
 */
public class GoodsDetailsGroupData implements Serializable {

    private String id;
    private String id_name;
    private String group_id;
    private double price;
    private int stock_number;

    public String getId() {
        return id;
    }

    public String getId_name() {
        return id_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public double getPrice() {
        return price;
    }

    public int getStock_number() {
        return stock_number;
    }
}
