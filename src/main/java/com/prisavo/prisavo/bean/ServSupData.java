package com.prisavo.prisavo.bean;

/**
 * Card-service data for a card write (getServSup): the terminal number the write is made under.
 */
public class ServSupData {

    private String terminal_no;

    public String getTerminal_no() {
        return terminal_no;
    }
}
