/*
 * Describes one spec entry of a goods item, an id, the goods number, a spec id, an order_sn, an
 * image path and a spec name, as a mutable serializable bean with direct field access.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GoodsDetailsSpecInfoData implements Serializable {


    private String id;
    private String goods_no;
    private String spec_id;
    /**
     * An int that reads 0 when unset; in GoodsInfoBean.SpecEntity the same-named field is a
     * String.
     */
    private int order_sn;
    private String image_path;
    private String spec_info_name;


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setOrder_sn(int order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_sn() {
        return order_sn;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setSpec_info_name(String spec_info_name) {
        this.spec_info_name = spec_info_name;
    }

    public String getSpec_info_name() {
        return spec_info_name;
    }
}
