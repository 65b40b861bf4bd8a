/*
 * Contract for components that release their resources when close is called.
 */
package com.ll.avatar.platform.module

interface Closeable {
    fun close()

}
