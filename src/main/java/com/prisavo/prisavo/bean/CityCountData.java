/*
 * Serializable holder of a single string, code_value, which its setter stores and its getter
 * returns unchanged.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class CityCountData implements Serializable {

    private String code_value;



    public void setCode_value(String code_value) {
        this.code_value = code_value;
    }
    public String getCode_value() {
        return code_value;
    }

}
