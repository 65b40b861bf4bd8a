package com.galnotra.sdk.base.model

/** Where a web page of the SDK lives; toString gives its address. */
class EnvInfo {
    var host: String? = null
    override fun toString(): String = host ?: ""
}
