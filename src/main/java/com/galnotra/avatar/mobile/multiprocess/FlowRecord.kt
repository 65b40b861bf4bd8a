/*
 * Bundles, for one key, an optional MMKV store, the shared flow that carries values, their reader,
 * an optional cleaner and an optional event channel.
 */
package com.galnotra.avatar.mobile.multiprocess

import com.tencent.mmkv.MMKV

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

internal data class FlowRecord<T>(
    val key: String,
    val mmkv: MMKV? = null,
    val flow: MutableSharedFlow<T>,
    val reader: DataReader<T>,
    val cleaner:DataCleaner<T>? = null,
    val eventChannel: Channel<MultiProcEvent>? = null
)
