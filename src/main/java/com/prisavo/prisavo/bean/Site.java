package com.prisavo.prisavo.bean;

import java.io.Serializable;

/**
 * A station on a metro line.
 */
public class Site implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
