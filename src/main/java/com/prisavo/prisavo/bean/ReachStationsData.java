/*
 * Holds two Strings, name and name_jianpin, each with a getter and setter that store and return
 * the value unchanged; both start as null.
 */
package com.prisavo.prisavo.bean;

import java.io.Serializable;

public class ReachStationsData implements Serializable{
    private String name;
    private String name_jianpin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_jianpin() {
        return name_jianpin;
    }

    public void setName_jianpin(String name_jianpin) {
        this.name_jianpin = name_jianpin;
    }
}
