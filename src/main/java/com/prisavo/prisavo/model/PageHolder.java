/*
 * Mutable page number and text pair, extended by PageStart and PageEntry.
 */
package com.prisavo.prisavo.model;

public class PageHolder<T> {
    public int page;
    public String text;

    public PageHolder() {
    }
}
