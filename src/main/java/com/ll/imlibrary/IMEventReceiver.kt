/*
 * Declares a receiver for SDK event flows and maps group types to conversation types.
 */
package com.ll.imlibrary

import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.sdkwrapper.LIMEvent
import kotlinx.coroutines.flow.Flow

interface IMEventReceiver {
    fun startCollect(eventFlow: Flow<LIMEvent>)
}

/**
 * Any value other than 1, 2 or 3 maps to Unknown.
 */
fun Int.groupType2ConvType() = when (this) {
    1 -> LIMConvType.Group
    2 -> LIMConvType.Room
    3 -> LIMConvType.Channel
    else -> LIMConvType.Unknown
}
