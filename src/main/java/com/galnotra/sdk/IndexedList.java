/*
 * Positional access to items: a count, a fetch by index, and an item's index.
 */
package com.galnotra.sdk;

/**
 * 有索引的列表接口
 */
public interface IndexedList<T> {

    int size();

    T get(int index);

    int indexOf(T item);
}
