package com.prisavo.prisavo.bean;

/**
 * A service outlet (getData): name, type ("代理点", "自助机", "拉卡拉" or another), business range,
 * opening time, phone, address, city and map position.
 */
public class BranchData {

    private String serv_name;
    private String serv_type;
    private String serv_range;
    private String serv_time;
    private String serv_phone;
    private String serv_addr;
    private String serv_city;
    private String serv_pos;

    public String getServ_name() {
        return serv_name;
    }

    public String getServ_type() {
        return serv_type;
    }

    public String getServ_range() {
        return serv_range;
    }

    public String getServ_time() {
        return serv_time;
    }

    public String getServ_phone() {
        return serv_phone;
    }

    public String getServ_addr() {
        return serv_addr;
    }

    public String getServ_city() {
        return serv_city;
    }

    public String getServ_pos() {
        return serv_pos;
    }
}
