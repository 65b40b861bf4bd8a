@file:JvmName("PlatformUtilsKt")

package com.ll.avatar.performance.utils

import android.util.Base64

import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

/**
 * 随机 UUID 生成
 */
fun UUID(): String = UUID.randomUUID().toString()

/**
 * 使用md5算法计算摘要
 */
fun MD5(text: String): String {
    // Signum 1 keeps the digest non-negative. padStart restores leading zero digits that
    // BigInteger drops, so the result is always 32 hex chars.
    return BigInteger(
        1, MessageDigest.getInstance("MD5").digest(text.toByteArray())
    ).toString(16).padStart(32, '0')
}

/**
 * Base64编码
 */
fun Base64Encode(text: String): String {
    return Base64.encodeToString(text.encodeToByteArray(), Base64.NO_WRAP)
}

/**
 * Base64解码
 */
fun Base64Decode(text: String): String {
    val decodeBytes = Base64.decode(text, Base64.NO_WRAP)
    // The bytes are decoded with the platform default charset.
    return String(decodeBytes)
}
