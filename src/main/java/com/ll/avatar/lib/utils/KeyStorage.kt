/*
 * Exposes one shared default MMKV store, created on first access.
 */
package com.ll.avatar.lib.utils

import com.tencent.mmkv.MMKV

object KeyStorage {
    val defaultMMKV: MMKV = MMKV.defaultMMKV(2, null)
}
