/*
 * Serializable extra data for a channel member, where avatar is optional and decodes as null when
 * missing.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMChannelMemberExtra(
    val avatar: String? = null
)
