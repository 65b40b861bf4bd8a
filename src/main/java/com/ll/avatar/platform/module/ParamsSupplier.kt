/*
 * Every getter has a default, so implementers override only the keys they actually supply.
 */
package com.ll.avatar.platform.module

interface ParamsSupplier {
    fun getString(key: String): String? {
        return null
    }

    fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        return defaultVal
    }

    fun getInt(key: String, defaultVal: Int = 0):Int {
        return defaultVal
    }

    fun getLong(key: String, defaultVal: Long = 0L): Long {
        return defaultVal
    }

}
