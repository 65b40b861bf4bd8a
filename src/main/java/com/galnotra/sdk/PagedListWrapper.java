/*
 * Adapts a List to the IndexedList interface, delegating size, lookup and search to the wrapped
 * list and carrying a page size that defaults to 4.
 */
package com.galnotra.sdk;

import java.util.List;

public class PagedListWrapper<T> implements IndexedList {
    public static final int DEFAULT_PAGE_SIZE = 4;

    public List<T> items;
    public int pageSize;

    public PagedListWrapper(List<T> items) {
        this(items, DEFAULT_PAGE_SIZE);
    }

    public PagedListWrapper(List<T> items, int pageSize) {
        this.items = items;
        this.pageSize = pageSize;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object get(int position) {
        // Positions that are negative or at or past size return an empty string instead of
        // throwing, so get(4) on a 4-item list returns it.
        if (position < 0 || position >= items.size()) {
            return "";
        }
        return items.get(position);
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }
}
