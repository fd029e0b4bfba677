/*
 * Holds a single type record, not a collection: strings for ids, status, department, creator, time
 * and title plus an int order_sn, all with plain accessors and no checks.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class InformationTypeList implements Serializable {

    /**
     * type_pid and type_no are both Strings; nothing here links one record's type_pid to another
     * record's type_no.
     */
    private String type_pid;
    private String type_no;
    /**
     * status is free text with no allowed set enforced, so a comparison must match the exact
     * stored string.
     */
    private String status;
    private String dept_no;
    /**
     * create_time stays a String; no date parsing or format check happens here.
     */
    private String create_time;
    private String type_title;
    /**
     * The only int member; it reads 0 until setOrder_sn is called, so an unset record sorts
     * together with any explicit 0 when ordered by it.
     */
    private int order_sn;
    private String create_oper;

    public void setType_pid(String type_pid) {
        this.type_pid = type_pid;
    }

    public String getType_pid() {
        return type_pid;
    }

    public void setType_no(String type_no) {
        this.type_no = type_no;
    }

    public String getType_no() {
        return type_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setDept_no(String dept_no) {
        this.dept_no = dept_no;
    }

    public String getDept_no() {
        return dept_no;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    public String getType_title() {
        return type_title;
    }

    public void setOrder_sn(int order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_sn() {
        return order_sn;
    }

    public void setCreate_oper(String create_oper) {
        this.create_oper = create_oper;
    }

    public String getCreate_oper() {
        return create_oper;
    }
}
