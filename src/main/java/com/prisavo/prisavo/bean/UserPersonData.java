/*
 * A mutable holder of four strings, each with a getter and setter. It implements Serializable
 * without declaring a serialVersionUID, so the runtime derives one from the class shape, and
 * adding or changing a member stops forms written earlier from being read back.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * A saved bus passenger (getPersonList): its number, name, ID number and phone.
 */
public class UserPersonData implements Serializable {

    private String service_no;
    private String name;
    private String idcard;
    private String mobile;

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
