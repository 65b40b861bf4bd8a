/*
 * Keeps a single bearer token in the default MMKV store under one fixed key.
 */
package com.ll.avatar.mobile.imrequest

import com.tencent.mmkv.MMKV

object TokenManager {
    private val mmkv = MMKV.defaultMMKV()
    private val tokenKey = "tokenKey"
    fun getToken(): String {
        // Returns an empty string, not null, when nothing is stored or after clearToken.
        return mmkv.decodeString(tokenKey) ?: ""
    }

    fun setToken(value: String) {
        // The prefix is added only when it is absent, so "abc" and "Bearer abc" both store "Bearer
        // abc".
        val newValue = if (value.startsWith("Bearer ")) value else "Bearer $value"
        mmkv.encode(tokenKey, newValue)
    }

    fun clearToken() {
        mmkv.removeValueForKey(tokenKey)
    }
}
