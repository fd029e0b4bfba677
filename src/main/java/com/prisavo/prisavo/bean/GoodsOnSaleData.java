/*
 * Holds one sale entry's strings, each kept as given by a setter/getter pair; every member starts
 * null and nothing is parsed or checked.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GoodsOnSaleData implements Serializable {

    private String sale_region;
    private String sale_name;
    /**
     * sale_goods is a single String, not a list; if it carries several values, splitting them is
     * left to whoever reads it.
     */
    private String sale_goods;
    /**
     * The URL is kept as a raw String; it is not validated or parsed into a URL object here.
     */
    private String sale_url;
    /**
     * sale_type is free text with no allowed set enforced, so a comparison must match the stored
     * string exactly.
     */
    private String sale_type;
    private String sale_no;

    public void setSale_region(String sale_region) {
        this.sale_region = sale_region;
    }

    public String getSale_region() {
        return sale_region;
    }

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setSale_goods(String sale_goods) {
        this.sale_goods = sale_goods;
    }

    public String getSale_goods() {
        return sale_goods;
    }

    public void setSale_url(String sale_url) {
        this.sale_url = sale_url;
    }

    public String getSale_url() {
        return sale_url;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getSale_no() {
        return sale_no;
    }
}
