/*
 * Marks a cached item that carries a mutable save time.
 */
package com.ll.avatar.lib.cache

interface CacheObject {
    var saveTime: Long
}
