package com.prisavo.prisavo.bean;

/**
 * A home-page banner (getBBSBroad): picture, and what a tap opens (show_type "商品链接" with the
 * goods number in show_url, "广告链接" with a web address, or no type: the banner's own page).
 */
public class BBSBroadData {

    private String bbs_pic;
    private String show_type;
    private String show_url;
    private String service_no;

    public String getBbs_pic() {
        return bbs_pic;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getShow_url() {
        return show_url;
    }

    public String getService_no() {
        return service_no;
    }
}
