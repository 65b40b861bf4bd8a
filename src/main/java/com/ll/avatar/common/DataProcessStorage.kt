/*
 * Declares the storage that travels with the data through each processor.
 */
package com.ll.avatar.common

interface DataProcessStorage {
    /*
    * 重置缓存区。
     */
    fun reset()
}
