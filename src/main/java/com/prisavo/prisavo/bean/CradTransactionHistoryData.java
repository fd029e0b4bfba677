/*
 * Merges recharge and consume records into a single list of display rows, ordered by parsed time
 * with the largest value first. getData copies each source record into a new row tagged with its
 * type, sorts all the rows, then rewrites each row's time as a yyyy-MM-dd date and trims its work
 * text.
 */
package com.prisavo.prisavo.bean;

import com.prisavo.prisavo.helper.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//公共消费记录数据
public class CradTransactionHistoryData implements Serializable {

    //时间
    private String time;
    //工作
    private String work;
    //交易金额
    private String money;
    //交易类型,1=充值，2=消费
    private int type;



    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getWork() {
        return work;
    }
    public void setWork(String work) {
        this.work = work;
    }
    public String getMoney() {
        return money;
    }
    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }




    /**
     * Both arguments must be non-null, or the loops throw NullPointerException; either may be
     * empty, and two empty lists give an empty result. The source records are only read, never
     * changed.
     */
    public static List<CradTransactionHistoryData> getData(List<YKTCardRechargeData> yktCardRechargeList, List<YKTCardConsumeData> yktCardConsumeList){

        List<CradTransactionHistoryData> list = new ArrayList<>();
        for(YKTCardRechargeData data:yktCardRechargeList){
            CradTransactionHistoryData cradTransactionHistoryData = new CradTransactionHistoryData();
            cradTransactionHistoryData.setType(1);
            cradTransactionHistoryData.setTime(data.getRefillTime());
            cradTransactionHistoryData.setWork(data.getRefillDept());
            cradTransactionHistoryData.setMoney(data.getRefillMoney());
            list.add(cradTransactionHistoryData);
        }

        for(YKTCardConsumeData data:yktCardConsumeList){
            CradTransactionHistoryData cradTransactionHistoryData = new CradTransactionHistoryData();
            cradTransactionHistoryData.setType(2);
            cradTransactionHistoryData.setTime(data.getPurchaseTime());
            cradTransactionHistoryData.setWork(data.getPurchaseType());
            cradTransactionHistoryData.setMoney(data.getPurchaseMoney());
            list.add(cradTransactionHistoryData);
        }

        // compare returns T2 against T1, so larger times come first: if o1 parses to 5 and o2 to
        // 8, the result is positive and o2 sorts ahead. Collections.sort is stable, so rows with
        // equal parsed times keep insertion order, recharges ahead of consumes.
        Collections.sort(list, new Comparator<CradTransactionHistoryData>() {
            @Override
            public int compare(CradTransactionHistoryData o1, CradTransactionHistoryData o2) {
                // Each comparison parses both time strings again; no parsed value is cached on the
                // rows.
                long t1 = DateUtil.parseTimeMillis(o1.getTime());
                long t2 = DateUtil.parseTimeMillis(o2.getTime());
                Long T1 = new Long(t1);
                Long T2 = new Long(t2);
                return T2.compareTo(T1);
            }
        });

        // This runs only after the sort, so the comparator sees the original time strings; the
        // rows returned hold the rewritten date text instead.
        for(CradTransactionHistoryData data:list){
            data.setTime(DateUtil.formatDate(data.getTime(),"yyyy-MM-dd"));
            // Keeps the text after the first "}": "ab}cd" becomes "cd". With no "}", indexOf gives
            // -1, so substring(0) keeps the whole string; a null work value throws
            // NullPointerException.
            data.setWork(data.getWork().substring(data.getWork().indexOf("}")+1,data.getWork().length()));
        }
        // The list is newly built on each call, so the caller may change it freely.
        return list;
    }



}
