/*
 * Pairs two Strings, info and time, for one order entry; both start null and are returned exactly
 * as set.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

//订单信息
public class OrderInfoBean implements Serializable{

    private String info;
    private String time;

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
