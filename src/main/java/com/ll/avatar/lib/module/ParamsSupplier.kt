/*
 * Supplies typed parameters by key. The default implementations ignore the key and return null or
 * the given default.
 */
package com.ll.avatar.lib.module

interface ParamsSupplier {
    fun getString(key: String): String? = null

    fun getInt(key: String, defaultVal: Int = 0): Int = defaultVal

    fun getLong(key: String, defaultVal: Long = 0): Long = defaultVal

    fun getBoolean(key: String, defaultVal: Boolean): Boolean = defaultVal
}
