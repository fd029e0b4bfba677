/*
 * Holds one information entry as plain strings: a time, three bbs_pic values, a service number and
 * a title, each set and returned unchanged.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class InformationItemData implements Serializable {

    /**
     * Kept as a String, so no date parsing happens here; comparing two values as strings orders
     * them by text, not by time.
     */
    private String bbs_time;
    private String bbs_pic;
    /**
     * bbs_pic, bbs_pic2 and bbs_pic3 are separate members rather than a list; any that were never
     * set stay null, so each needs its own null check.
     */
    private String bbs_pic2;
    private String bbs_pic3;
    private String service_no;
    private String bbs_title;

    public void setBbs_time(String bbs_time) {
        this.bbs_time = bbs_time;
    }

    public String getBbs_time() {
        return bbs_time;
    }

    public void setBbs_pic(String bbs_pic) {
        this.bbs_pic = bbs_pic;
    }

    public String getBbs_pic() {
        return bbs_pic;
    }

    public void setBbs_pic2(String bbs_pic2) {
        this.bbs_pic2 = bbs_pic2;
    }

    public String getBbs_pic2() {
        return bbs_pic2;
    }

    public void setBbs_pic3(String bbs_pic3) {
        this.bbs_pic3 = bbs_pic3;
    }

    public String getBbs_pic3() {
        return bbs_pic3;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }

    public String getService_no() {
        return service_no;
    }

    public void setBbs_title(String bbs_title) {
        this.bbs_title = bbs_title;
    }

    public String getBbs_title() {
        return bbs_title;
    }
}
