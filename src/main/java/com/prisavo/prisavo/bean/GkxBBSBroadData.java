/*
 * Holds one bbs entry for display: type, title, two time strings, a show type with a show url, a
 * service number and two picture fields, bbs_pic and gkx_pic. It is a mutable serializable bean
 * whose accessors read and write each string field directly, so every field is null until set.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class GkxBBSBroadData implements Serializable {

    private String bbs_type;
    private String bbs_pic;
    /**
     * Stored independently of show_url; the class neither checks nor links the two.
     */
    private String show_type;
    private String service_no;
    private String bbs_title;
    /**
     * bbs_time and create_time are two separate strings, with no parsing here.
     */
    private String bbs_time;
    private String create_time;
    private String show_url;


    /**
     * A second picture field, set and read independently of bbs_pic.
     */
    private String gkx_pic;

    public String getGkx_pic() {
        return gkx_pic;
    }

    public void setGkx_pic(String gkx_pic) {
        this.gkx_pic = gkx_pic;
    }

    public String getBbs_pic() {
        return bbs_pic;
    }

    public void setBbs_pic(String bbs_pic) {
        this.bbs_pic = bbs_pic;
    }

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getBbs_title() {
        return bbs_title;
    }

    public void setBbs_title(String bbs_title) {
        this.bbs_title = bbs_title;
    }

    public String getBbs_time() {
        return bbs_time;
    }

    public void setBbs_time(String bbs_time) {
        this.bbs_time = bbs_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBbs_type() {
        return bbs_type;
    }

    public void setBbs_type(String bbs_type) {
        this.bbs_type = bbs_type;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }
}
