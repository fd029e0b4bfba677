package com.prisavo.prisavo.bean;

/**
 * A promotion (queryActivity): title, picture and its validity window, dates as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class HuoDongData {

    private String bbs_title;
    private String pic_addr;
    private String eff_date;
    private String exp_date;

    public String getBbs_title() {
        return bbs_title;
    }

    public String getPic_addr() {
        return pic_addr;
    }

    public String getEff_date() {
        return eff_date;
    }

    public String getExp_date() {
        return exp_date;
    }
}
