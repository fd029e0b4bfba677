package com.prisavo.prisavo.base;

import java.util.List;

/**
 * The data part of a list answer: {list: [...]}.
 */
public class ListResponse<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
