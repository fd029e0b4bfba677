package com.prisavo.prisavo.helper.throttle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last capacity items added; adding to a full queue drops the oldest.
 */
public class BoundedQueue<T> {

    private final int capacity;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(T item) {
        if (items.size() == capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }

    /** A copy, oldest first. */
    public synchronized List<T> items() {
        return new ArrayList<>(items);
    }
}
