package com.prisavo.prisavo.bean;

import java.util.List;

/**
 * One page of a transit card's payments (queryExpense); page number and page count as text.
 */
public class YKTCardConsumeListData {

    private String pageNo;
    private String totalPage;
    private List<YKTCardConsumeData> resultList;

    public String getPageNo() {
        return pageNo;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<YKTCardConsumeData> getResultList() {
        return resultList;
    }
}
