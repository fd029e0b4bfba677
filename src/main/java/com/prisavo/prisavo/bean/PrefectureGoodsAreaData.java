/*
 * Holds three Strings, sale_name, sale_url and sale_no, with getters and setters that store and
 * return them unchanged. PrefectureGoodsData holds one of these as its goodsArea, so this class
 * must stay Serializable.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class PrefectureGoodsAreaData implements Serializable {
    private String sale_name;
    private String sale_url;
    private String sale_no;

    public void setSale_name(String sale_name) {
        this.sale_name = sale_name;
    }

    public String getSale_name() {
        return sale_name;
    }

    public void setSale_url(String sale_url) {
        this.sale_url = sale_url;
    }

    public String getSale_url() {
        return sale_url;
    }

    public void setSale_no(String sale_no) {
        this.sale_no = sale_no;
    }

    public String getSale_no() {
        return sale_no;
    }
}
