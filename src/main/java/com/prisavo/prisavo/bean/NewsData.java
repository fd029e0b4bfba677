/*
 * Holds one message record: mostly String members plus several typed as Object, each with a getter
 * and setter that store and return the value unchanged. Object-typed members accept any value, so
 * readers must check the runtime type before casting. Every member starts null and nothing is
 * validated.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class NewsData implements Serializable{

    private String create_oper;
    private String create_time;
    private String data;
    private String msg_id;
    /**
     * Typed Object, so whatever was set comes back as is; a cast to String throws
     * ClassCastException if a number or other type was stored.
     */
    private Object msg_pic;
    /**
     * msg_time is Object while create_time and push_time are Strings, so the time values of one
     * record may differ in type and can't be compared directly.
     */
    private Object msg_time;
    private String msg_title;
    /**
     * msg_top is Object, not boolean; an unset value is null rather than false, so a null check is
     * needed before testing it.
     */
    private Object msg_top;
    private String msg_txt;
    private String msg_type;
    private Object msg_url;
    /**
     * order_sn is Object here but an int in InformationTypeList, so a value can't be copied
     * between the two without conversion.
     */
    private Object order_sn;
    private String push_form;
    private String push_status;
    private String push_time;
    /**
     * receive is Object; null means it was never set.
     */
    private Object receive;
    private String sendno;
    private String service_no;
    private String status;
    private String type_tag;
    private String user_no;

    public String getCreate_oper() {
        return create_oper;
    }

    public void setCreate_oper(String create_oper) {
        this.create_oper = create_oper;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Returns the stored Object itself; the caller gets no type guarantee.
     */
    public Object getMsg_pic() {
        return msg_pic;
    }

    public void setMsg_pic(Object msg_pic) {
        this.msg_pic = msg_pic;
    }

    public Object getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(Object msg_time) {
        this.msg_time = msg_time;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public Object getMsg_top() {
        return msg_top;
    }

    public void setMsg_top(Object msg_top) {
        this.msg_top = msg_top;
    }

    public String getMsg_txt() {
        return msg_txt;
    }

    public void setMsg_txt(String msg_txt) {
        this.msg_txt = msg_txt;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public Object getMsg_url() {
        return msg_url;
    }

    public void setMsg_url(Object msg_url) {
        this.msg_url = msg_url;
    }

    public Object getOrder_sn() {
        return order_sn;
    }

    /**
     * Accepts any Object, a String or a boxed number alike, and keeps it unchanged.
     */
    public void setOrder_sn(Object order_sn) {
        this.order_sn = order_sn;
    }

    public String getPush_form() {
        return push_form;
    }

    public void setPush_form(String push_form) {
        this.push_form = push_form;
    }

    public String getPush_status() {
        return push_status;
    }

    public void setPush_status(String push_status) {
        this.push_status = push_status;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public Object getReceive() {
        return receive;
    }

    public void setReceive(Object receive) {
        this.receive = receive;
    }

    public String getSendno() {
        return sendno;
    }

    public void setSendno(String sendno) {
        this.sendno = sendno;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType_tag() {
        return type_tag;
    }

    public void setType_tag(String type_tag) {
        this.type_tag = type_tag;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }
}
