package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * A car bound for highway toll payment (getcarlist). number_color is the plate colour, as a name
 * ("蓝色") or its code ("0000"); is_check "1" = checked; auto_pay "1"/"0" = automatic payment on/off.
 */
public class CarData implements Serializable {

    private String car_no;
    private String number;
    private String number_color;
    private String car_color;
    private String car_type;
    private String car_photo;
    private String is_check;
    private String auto_pay;

    public String getCar_no() {
        return car_no;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_color() {
        return number_color;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCar_photo() {
        return car_photo;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getAuto_pay() {
        return auto_pay;
    }

    public void setAuto_pay(String auto_pay) {
        this.auto_pay = auto_pay;
    }
}
