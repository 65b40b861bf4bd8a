@file:JvmName("PlatformUtilsKt")

package com.ll.avatar.platform.utils

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

fun UUID(): String {
    return UUID.randomUUID().toString()
}

fun MD5(text: String): String {
    val md = MessageDigest.getInstance("MD5")
    // Signum 1 keeps the value positive; padStart restores dropped leading zeros, giving 32 hex
    // chars.
    return BigInteger(1, md.digest(text.toByteArray())).toString(16).padStart(32, '0')
}
fun Base64Encode(text: String): String {
    // NO_WRAP emits no line breaks.
    return Base64.encodeToString(text.encodeToByteArray(), Base64.NO_WRAP)
}

fun Base64Decode(text: String): String {
    return String(Base64.decode(text, Base64.NO_WRAP))
}
