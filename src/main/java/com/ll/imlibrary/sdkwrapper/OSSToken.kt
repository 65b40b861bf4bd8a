package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

/**
 * OSSToken：OSS 访问凭证。字段名即序列化键名（蛇形命名）。
 */
@Serializable
public data class OSSToken(
    val access_key_id: String,
    val access_key_secret: String,
    val expiration_utc: Long = 0L,
    val bucket: String,
    val endpoint: String,
    val security_token: String,
    val file_path: String,
    val cdn: String
)
