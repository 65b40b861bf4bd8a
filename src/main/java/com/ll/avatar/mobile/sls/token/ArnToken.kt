/*
 * Holds temporary access credentials, and needUpdate becomes true once fewer than 60 seconds
 * remain before expireTime, measured in epoch seconds.
 */
package com.ll.avatar.mobile.sls.token

data class ArnToken(
    val accessKeyId: String,
    val accessKeySecret: String,
    val accessKeyToken: String,
    val expireTime: Long
) {
    val needUpdate: Boolean
        get() = expireTime - 60 < System.currentTimeMillis() / 1000
}
