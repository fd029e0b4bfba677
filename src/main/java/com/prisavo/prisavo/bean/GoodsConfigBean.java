package com.prisavo.prisavo.bean;

/**
 * One row of a goods' specification table: a property name and its value.
 */
public class GoodsConfigBean {

    private String keyProp;
    private String value;

    public GoodsConfigBean(String keyProp, String value) {
        this.keyProp = keyProp;
        this.value = value;
    }

    public String getKeyProp() {
        return keyProp;
    }

    public String getValue() {
        return value;
    }
}
