/*
 * Gathers goods detail data into one object: a GoodsEntity with the item's own fields, a list of
 * SpecEntity specs that each carry their own SpecDetailBean list, a list of DakEntity code rows,
 * and a list of GoodsDetailsGroupData groups. The nested types are static, so each can be built
 * and filled on its own and then attached through the outer setters. Every class here is a mutable
 * serializable bean whose setters store references as given and whose getters return them
 * unchanged, with object fields null until set.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */

public class GoodsInfoBean implements Serializable {
    /**
     * A single GoodsEntity, not a list; null until setGoods runs.
     */
    private GoodsEntity goods;
    /**
     * One SpecEntity per spec; each holds its own SpecDetailBean list, so the data is two levels
     * deep.
     */
    private List<SpecEntity> spec_list;
    /**
     * List of DakEntity rows, held as given and null until setDak_list runs.
     */
    private List<DakEntity> dak_list;
    /**
     * Same element type as GoodsDetailsData.group, so a group list can be assigned between the two
     * beans without conversion.
     */
    private List<GoodsDetailsGroupData> group;

    public void setSpec_list(List<SpecEntity> spec_list) {
        this.spec_list = spec_list;
    }

    public List<SpecEntity> getSpec_list() {
        return spec_list;
    }

    public void setGoods(GoodsEntity goods) {
        this.goods = goods;
    }

    public GoodsEntity getGoods() {
        return goods;
    }

    public void setGroup(List<GoodsDetailsGroupData> group) {
        this.group = group;
    }

    public List<GoodsDetailsGroupData> getGroup() {
        return group;
    }

    public void setDak_list(List<DakEntity> dak_list) {
        this.dak_list = dak_list;
    }

    public List<DakEntity> getDak_list() {
        return dak_list;
    }

    /**
     * Holds the goods item's own fields. Unlike GoodsDetailsItemData, most numeric-looking fields
     * here are strings, while sell_price is a double and sell_price_show is a separate string.
     * Being static, it needs no outer instance to be created, and it implements Serializable as
     * Java serialization of the outer bean requires.
     */
    public static class GoodsEntity implements Serializable {


        /**
         * A String here, whereas GoodsDetailsItemData stores dak_charge as int; converting between
         * them needs parsing, for example "12" to 12.
         */
        private String dak_charge;
        private String detail;
        private String dak_type;
        private String goods_no;
        private String goods_name;
        private String pageimg;
        private String goods_type_no;
        private String txt;
        /**
         * Stock is kept as text, so a check such as stock greater than zero needs parsing first;
         * null means never set.
         */
        private String stock_number;
        private String attach_path;
        private String unit;
        /**
         * A text field kept next to the numeric sell_price; setting one leaves the other
         * unchanged.
         */
        private String sell_price_show;
        /**
         * The only double field in GoodsEntity and 0.0 until set; a value such as 9.5 fits here
         * but not in the int sell_price of GoodsDetailsItemData.
         */
        private double sell_price;
        private String sell_charge;
        private String order_sn;

        public void setDak_charge(String dak_charge) {
            this.dak_charge = dak_charge;
        }

        public String getDak_charge() {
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

        public String getPageimg() {
            return pageimg;
        }

        public void setPageimg(String pageimg) {
            this.pageimg = pageimg;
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

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getTxt() {
            return txt;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public void setStock_number(String stock_number) {
            this.stock_number = stock_number;
        }

        public String getStock_number() {
            return stock_number;
        }

        public void setSell_price(double sell_price) {
            this.sell_price = sell_price;
        }

        public double getSell_price() {
            return sell_price;
        }

        public void setSell_price_show(String sell_price_show) {
            this.sell_price_show = sell_price_show;
        }

        public String getSell_price_show() {
            return sell_price_show;
        }

        public void setSell_charge(String sell_charge) {
            this.sell_charge = sell_charge;
        }

        public String getSell_charge() {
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

        public void setGoods_type_no(String goods_type_no) {
            this.goods_type_no = goods_type_no;
        }

        public String getGoods_type_no() {
            return goods_type_no;
        }
    }

    /**
     * Describes one spec of the goods along with its own SpecDetailBean list. Its other fields
     * share names with GoodsDetailsSpecInfoData, but order_sn is a String here.
     */
    public static class SpecEntity implements Serializable {

        private String id;
        private String goods_no;
        private String spec_id;
        private String order_sn;
        private String image_path;
        private String spec_info_name;
        /**
         * Held as given and null until setList runs, so check for null before iterating.
         */
        private List<SpecDetailBean> list;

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

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_sn() {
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

        /**
         * Stores the caller's list reference, so later additions to that list appear through
         * getList.
         */
        public void setList(List<SpecDetailBean> list) {
            this.list = list;
        }

        public List<SpecDetailBean> getList() {
            return list;
        }
    }

    /**
     * Holds one code row, with a code id, name, value, type and flag plus tree_no, pid_no, dept,
     * order, remarks, creator and date fields, all as strings.
     */
    public static class DakEntity implements Serializable {

        private String code_name;
        private String dept_no;
        private String code_type;
        private String create_oper;
        private String code_flag;
        private String remarks;
        private String create_date;
        private String order_sn;
        private String code_value;
        private String code_id;
        /**
         * tree_no and pid_no are stored as plain strings; the class makes no link or check between
         * rows.
         */
        private String tree_no;
        private String pid_no;

        public void setTree_no(String tree_no) {
            this.tree_no = tree_no;
        }

        public String getTree_no() {
            return tree_no;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setPid_no(String pid_no) {
            this.pid_no = pid_no;
        }

        public String getPid_no() {
            return pid_no;
        }

        public void setCode_name(String code_name) {
            this.code_name = code_name;
        }

        public String getCode_name() {
            return code_name;
        }

        public void setDept_no(String dept_no) {
            this.dept_no = dept_no;
        }

        public String getDept_no() {
            return dept_no;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setCode_value(String code_value) {
            this.code_value = code_value;
        }

        public String getCode_value() {
            return code_value;
        }

        public void setCode_id(String code_id) {
            this.code_id = code_id;
        }

        public String getCode_id() {
            return code_id;
        }

        /**
         * Writes the code_flag field even though the method is named setCode_flag_no; bean tools
         * that pair accessors by name see getCode_flag as a read-only code_flag property and this
         * as a separate write-only code_flag_no property.
         */
        public void setCode_flag_no(String code_flag) {
            this.code_flag = code_flag;
        }

        /**
         * Returns the field written by setCode_flag_no; the class has no setCode_flag.
         */
        public String getCode_flag() {
            return code_flag;
        }

        public void setCreate_oper(String create_oper) {
            this.create_oper = create_oper;
        }

        public String getCreate_oper() {
            return create_oper;
        }

        public void setCode_type(String code_type) {
            this.code_type = code_type;
        }

        public String getCode_type() {
            return code_type;
        }
    }
}
