/*
 * Serializable holder for two separately paged lists, recharge records and consume records, each
 * with its own current-page and max-page counter. The counters start at 0 and the lists start as
 * empty ArrayLists, so a new holder can be read or appended to without null checks. Nothing here
 * advances a page or checks it against its maximum.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//交易记录 Holder
public class CradTransactionHistoryActivityHolder implements Serializable {

    private int yktCardRechargePage = 0;
    private int yktCardRechargemaxPage = 0;

    private int yktCardConsumePage = 0;
    private int yktCardConsumemaxPage = 0;

    /**
     * Getters return the live lists, so adding through them changes this holder; setters replace
     * the reference and accept null, after which the getter returns null. Serializing the holder
     * writes the list elements, so it only succeeds if the element types are serializable.
     */
    private List<YKTCardRechargeData> yktCardRechargeDataList = new ArrayList<>();
    private List<YKTCardConsumeData> yktCardConsumeDataList = new ArrayList<>();


    public int getYktCardRechargePage() {
        return yktCardRechargePage;
    }

    public void setYktCardRechargePage(int yktCardRechargePage) {
        this.yktCardRechargePage = yktCardRechargePage;
    }

    public int getYktCardRechargemaxPage() {
        return yktCardRechargemaxPage;
    }

    public void setYktCardRechargemaxPage(int yktCardRechargemaxPage) {
        this.yktCardRechargemaxPage = yktCardRechargemaxPage;
    }

    public int getYktCardConsumePage() {
        return yktCardConsumePage;
    }

    public void setYktCardConsumePage(int yktCardConsumePage) {
        this.yktCardConsumePage = yktCardConsumePage;
    }

    public int getYktCardConsumemaxPage() {
        return yktCardConsumemaxPage;
    }

    public void setYktCardConsumemaxPage(int yktCardConsumemaxPage) {
        this.yktCardConsumemaxPage = yktCardConsumemaxPage;
    }

    public List<YKTCardRechargeData> getYktCardRechargeDataList() {
        return yktCardRechargeDataList;
    }

    public void setYktCardRechargeDataList(List<YKTCardRechargeData> yktCardRechargeDataList) {
        this.yktCardRechargeDataList = yktCardRechargeDataList;
    }

    public List<YKTCardConsumeData> getYktCardConsumeDataList() {
        return yktCardConsumeDataList;
    }

    public void setYktCardConsumeDataList(List<YKTCardConsumeData> yktCardConsumeDataList) {
        this.yktCardConsumeDataList = yktCardConsumeDataList;
    }
}
