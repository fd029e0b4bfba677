/*
 * PageHolder where page defaults to 1 unless the caller passes one explicitly.
 */
package com.prisavo.prisavo.model;

public class PageStart extends PageHolder<String> {

    public PageStart(String params) {
        page = 1;
        this.text = params;
    }

    public PageStart(int page, String params) {
        this.text = params;
        this.page = page;
    }
}
