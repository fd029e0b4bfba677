package com.prisavo.server;

import java.util.Map;

/** One request: its path and its parameters (form body and query together). */
public class Request {

    public final String path;
    private final Map<String, String> params;

    Request(String path, Map<String, String> params) {
        this.path = path;
        this.params = params;
    }

    /** The parameter, or null when it was not sent. */
    public String get(String name) {
        return params.get(name);
    }

    /** The parameter, or "" when it was not sent. */
    public String text(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int getInt(String name, int otherwise) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
