package com.prisavo.prisavo.bean;

import java.util.List;

/**
 * One page of wallet movements (getTradeList).
 */
public class PurseTradeData {

    private List<PageData> pageData;

    public List<PageData> getPageData() {
        return pageData;
    }
}
