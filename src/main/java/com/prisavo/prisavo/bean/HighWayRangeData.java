package com.prisavo.prisavo.bean;

/**
 * A region where highway toll payment works (highwayRange).
 */
public class HighWayRangeData {

    private String text;

    public String getText() {
        return text;
    }
}
