/*
 * Serializable wrapper for a list of per-conversation message lists; null when the field is
 * absent.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMConvMessageList (
    val msg_conv_list: List<LIMMessageList>? = null
)
