/*
 * Serializable request carrying one channelId as a Long, encoded with kotlinx.serialization.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
data class LIMChannelReq(val channelId: Long)
