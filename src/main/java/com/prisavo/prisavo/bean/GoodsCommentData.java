/*
 * Represents one comment on a goods item: the comment text, image and date, the commenter's nick
 * name, photo and user number, a reply, an is_top value, a status, and order, goods, service and
 * dept numbers. It is a mutable serializable bean with direct field access and no null handling.
 * Two fields, order_sn and dept_no, are typed Object rather than String, so they hold whatever
 * value type was assigned and callers must check the type before use.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GoodsCommentData implements Serializable {

    private String reply;
    private String bbs_img;
    /**
     * Declared Object, so getOrder_sn may return a String, a number or null; casting it without an
     * instanceof check can throw ClassCastException.
     */
    private Object order_sn;
    private String bbs_date;
    private String create_oper;
    private String bbs_text;
    private String user_photo;
    private String service_no;
    private String nick_name;
    /**
     * Kept as text, not boolean; the class does not restrict its values.
     */
    private String is_top;
    /**
     * Object like order_sn, so the same type check applies before use.
     */
    private Object dept_no;
    private String color;
    /**
     * A separate String field from order_sn; the two are set and read independently.
     */
    private String order_no;
    private String goods_no;
    private String user_no;
    private String status;
    private String create_time;

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getBbs_img() {
        return bbs_img;
    }

    public void setBbs_img(String bbs_img) {
        this.bbs_img = bbs_img;
    }

    public Object getOrder_sn() {
        return order_sn;
    }

    /**
     * Accepts any object, including null, and stores it unchanged.
     */
    public void setOrder_sn(Object order_sn) {
        this.order_sn = order_sn;
    }

    public String getBbs_date() {
        return bbs_date;
    }

    public void setBbs_date(String bbs_date) {
        this.bbs_date = bbs_date;
    }

    public String getCreate_oper() {
        return create_oper;
    }

    public void setCreate_oper(String create_oper) {
        this.create_oper = create_oper;
    }

    public String getBbs_text() {
        return bbs_text;
    }

    public void setBbs_text(String bbs_text) {
        this.bbs_text = bbs_text;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public Object getDept_no() {
        return dept_no;
    }

    public void setDept_no(Object dept_no) {
        this.dept_no = dept_no;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
