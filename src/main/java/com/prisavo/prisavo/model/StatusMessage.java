/*
 * Pairs an integer status code with its message text in public fields.
 */
package com.prisavo.prisavo.model;

public class StatusMessage {

    public int code;
    public String message;

    public StatusMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
