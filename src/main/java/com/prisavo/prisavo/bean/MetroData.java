package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A metro line (getdt): name, fare, the two terminal stations with their first/last train times,
 * and its stations in order.
 */
public class MetroData implements Serializable {

    private String name;
    private String money;
    private String str1;
    private String str2;
    private String time1;
    private String time2;
    private List<Site> site;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getStr1() {
        return str1;
    }

    public String getStr2() {
        return str2;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public List<Site> getSite() {
        return site;
    }
}
