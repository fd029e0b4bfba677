/*
 * Holds one highway toll order as Gson fills it from the server answer, exposed read-only through
 * plain getters.
 */
package com.prisavo.prisavo.bean;

/**
 * A highway toll order (highwayDetail): status text, toll station, entry and exit with their
 * times, plate, amounts as decimal text, payment time and type, order number and creation time.
 */
public class HighWayDetailData {

    /**
     * Gson matches these fields to JSON keys by their exact names, leading underscore included,
     * since no name annotations are used; renaming a field leaves it null after parsing.
     */
    private String _status;
    private String toll_station;
    private String entry;
    private String entry_time;
    private String exit_position;
    private String exit_time;
    private String plate_number;
    /**
     * The three amounts stay strings as sent, so any sum or comparison must parse them first; a
     * key absent from the answer leaves its field null.
     */
    private String payment;
    private String discount_price;
    private String total_price;
    private String payment_time;
    private String payment_type;
    private String order_no;
    private String create_time;

    /**
     * The getter keeps the field's underscore, so callers read the status through get_status.
     */
    public String get_status() {
        return _status;
    }

    public String getToll_station() {
        return toll_station;
    }

    public String getEntry() {
        return entry;
    }

    public String getEntry_time() {
        return entry_time;
    }

    public String getExit_position() {
        return exit_position;
    }

    public String getExit_time() {
        return exit_time;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getPayment() {
        return payment;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }
}
