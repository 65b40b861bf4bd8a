/*
 * Cache entry holding a Long. Its saveTime reads and writes create_time, which defaults to the
 * time the entry was created.
 */
package com.ll.avatar.imui.chatlist.cache

import com.ll.avatar.lib.cache.CacheObject

data class LongCacheValue(val value: Long, var create_time: Long = System.currentTimeMillis()) : CacheObject {
    override var saveTime: Long
        get() = create_time
        set(time) {
         create_time = time
        }
}
