package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * A bus departure city (getDepartCity, getGkx_rmcs): its id and the name shown.
 */
public class DepartCityData implements Serializable {

    private int id;
    private String findname;

    public int getId() {
        return id;
    }

    public String getFindname() {
        return findname;
    }
}
