package com.prisavo.prisavo.youtu.sign;

import java.io.Serializable;

/**
 * The result of an ID-card OCR call: errorcode (0 = read) and errormsg, the fields read from the
 * card, and the card's front image as Base64 text.
 */
public class IdentifyResult implements Serializable {

    private int errorcode;
    private String errormsg;
    private String name;
    private String sex;
    private String nation;
    private String birth;
    private String address;
    private String id;
    private String frontimage;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirth() {
        return birth;
    }

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getFrontimage() {
        return frontimage;
    }
}
