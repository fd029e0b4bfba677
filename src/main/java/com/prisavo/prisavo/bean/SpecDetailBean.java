/*
 * Holds one spec option, filled by Gson from the server or by hand through its setters; being
 * Serializable, it can be carried in an Intent or Bundle.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * One option of a goods spec (a colour, a size): its id, name, picture, and the goods and spec it
 * belongs to.
 */
public class SpecDetailBean implements Serializable {

    /**
     * Every field is a string, ids included, so comparisons must use equals rather than ==; a
     * field no one sets stays null, and the setters store any value, null included, without
     * checking.
     */
    private String id;
    private String goods_no;
    private String spec_id;
    private String spec_info_name;
    private String image_path;
    private String order_sn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_info_name() {
        return spec_info_name;
    }

    public void setSpec_info_name(String spec_info_name) {
        this.spec_info_name = spec_info_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
