/*
 * Keys are strings; reads take a typed default, while writes, removals and lookups answer with
 * booleans.
 */
package com.galnotra.sdk.base.cache;

/** A key-value cache of objects. */
public interface ParkICache {
    <T> boolean saveObjectForKey(String key, T object);

    <T> T getObjectForKey(String key, T defaultValue);

    boolean removeObjectForKey(String key);

    boolean contains(String key);

    void clear();
}
