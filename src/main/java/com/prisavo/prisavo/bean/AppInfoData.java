package com.prisavo.prisavo.bean;

/**
 * The newest app version (getAPPVersion): version code, force flag (1 = must update) and the
 * download address.
 */
public class AppInfoData {

    private int code;
    private int force;
    private String url;

    public int getCode() {
        return code;
    }

    public int getForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }
}
