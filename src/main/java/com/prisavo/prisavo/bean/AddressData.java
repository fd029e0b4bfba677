package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * A delivery address (getdak, getDefAddr). dak_no holds the districts "province,city[,district]";
 * dak_flag is "默认" on the default address and "" on the others.
 */
public class AddressData implements Serializable {

    private String addr_no;
    private String dak_name;
    private String dak_phone;
    private String dak_no;
    private String dak_addr;
    private String dak_flag;

    public String getAddr_no() {
        return addr_no;
    }

    public String getDak_name() {
        return dak_name;
    }

    public String getDak_phone() {
        return dak_phone;
    }

    public String getDak_no() {
        return dak_no;
    }

    public String getDak_addr() {
        return dak_addr;
    }

    public String getDak_flag() {
        return dak_flag;
    }

    public void setDak_flag(String dak_flag) {
        this.dak_flag = dak_flag;
    }
}
