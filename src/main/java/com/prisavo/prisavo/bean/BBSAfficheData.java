package com.prisavo.prisavo.bean;

/**
 * A home-page notice (getBBSAffiche): its title and the id of its web page.
 */
public class BBSAfficheData {

    private String bbs_title;
    private String service_no;

    public String getBbs_title() {
        return bbs_title;
    }

    public String getService_no() {
        return service_no;
    }
}
