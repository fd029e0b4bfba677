package com.prisavo.prisavo.bean;

import java.util.List;

/**
 * One page of a transit card's recharges (queryRecharge); page number and page count as text.
 */
public class YKTCardRechargeListData {

    private String pageNo;
    private String totalPage;
    private List<YKTCardRechargeData> resultList;

    public String getPageNo() {
        return pageNo;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<YKTCardRechargeData> getResultList() {
        return resultList;
    }
}
