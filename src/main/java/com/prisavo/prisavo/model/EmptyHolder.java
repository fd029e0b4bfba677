/*
 * A type with no fields, so its instances carry no data.
 */
package com.prisavo.prisavo.model;

public class EmptyHolder {
    public EmptyHolder() {
    }
}
