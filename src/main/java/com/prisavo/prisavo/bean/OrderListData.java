package com.prisavo.prisavo.bean;

import java.util.List;

/**
 * One page of the user's orders (orderList).
 */
public class OrderListData {

    private List<OrderListItemData> list;

    public List<OrderListItemData> getList() {
        return list;
    }
}
