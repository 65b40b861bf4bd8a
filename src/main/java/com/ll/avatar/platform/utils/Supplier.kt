/*
 * A single-method interface that yields a value of type T.
 */
package com.ll.avatar.platform.utils

interface Supplier<T> {
    fun get(): T
}
