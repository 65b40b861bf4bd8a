package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonBuilder

/**
 * 基础配置
 */
@OptIn(ExperimentalSerializationApi::class)
internal val LimJsonConfig: JsonBuilder.() -> Unit = {
    this.isLenient = true
    this.allowStructuredMapKeys = true
    this.ignoreUnknownKeys = true
    this.explicitNulls = true
    this.classDiscriminator = "className"
    this.coerceInputValues = true
}
