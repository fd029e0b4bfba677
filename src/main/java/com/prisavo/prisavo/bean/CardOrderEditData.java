package com.prisavo.prisavo.bean;

/**
 * A card-recharge order just created (rechargeCreate): its order number.
 */
public class CardOrderEditData {

    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
