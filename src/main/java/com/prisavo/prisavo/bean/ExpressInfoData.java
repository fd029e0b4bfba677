/*
 * Holds one express-info record, a delivery status, a number and a list of ExpressInfoListData
 * entries, as a mutable serializable bean whose accessors read and write fields directly without
 * checks.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快递信息
 */
public class ExpressInfoData implements Serializable {


    private String deliverystatus;
    private String number;
    private List<ExpressInfoListData> list;

    public void setDeliverystatus(String deliverystatus) {
        this.deliverystatus = deliverystatus;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Keeps the caller's list reference itself, so later edits to that list show through getList.
     */
    public void setList(List<ExpressInfoListData> list) {
        this.list = list;
    }

    public List<ExpressInfoListData> getList() {
        return list;
    }


}
