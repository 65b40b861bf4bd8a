/*
 * Serializable channel record; when decoded, missing fields fall back to channel 0 and a null
 * name.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMGroupData (val channelId: Long = 0, val name: String? = null)
