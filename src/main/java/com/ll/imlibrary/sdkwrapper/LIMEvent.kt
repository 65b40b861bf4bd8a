/*
 * Serializable sealed base for wrapper events; every subclass must supply the LIMEventCode it
 * represents.
 */
package com.ll.imlibrary.sdkwrapper

import kotlinx.serialization.Serializable

@Serializable
sealed class LIMEvent(val eventCode: LIMEventCode)
