/*
 * PageHolder whose one constructor sets both page number and text.
 */
package com.prisavo.prisavo.model;

public class PageEntry extends PageHolder<String> {

    public PageEntry(int page, String params) {
        this.page = page;
        this.text = params;
    }
}
