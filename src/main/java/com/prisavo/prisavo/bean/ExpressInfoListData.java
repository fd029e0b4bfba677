package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * One step of a shipment's track (expressinfo): what happened and when.
 */
public class ExpressInfoListData implements Serializable {

    private String status;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
