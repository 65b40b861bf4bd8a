/*
 * Throttles a flow. Every upstream value goes into a one-slot buffer, and on each period tick the
 * newest unread value is emitted. Values that pass the predicate are also emitted at once.
 */
@file:JvmName("FLowExtKt")

package com.ll.avatar.pure_ext

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * 自定义降低发射频率的方法
 */
fun <T> Flow<T>.sample(period: Long, predicate: (T) -> Boolean) = channelFlow {
    // Capacity -1 is Channel.CONFLATED, so a newer value replaces one not yet read.
    val values = Channel<T>(-1)
    val ticker = ticker(period)
    launch {
        this@sample.collect {
            values.send(it)
            if (predicate(it)) {
                send(it)
            }
        }
        values.close()
    }
    launch {
        try {
            for (@Suppress("UNUSED_VARIABLE")
            unit in ticker) {
                // Closed-for-receive is true only once the buffer is also empty, so a last pending
                // value still goes out on a tick.
                if (values.isClosedForReceive) break
                if (!values.isEmpty) {
                    send(values.receive())
                }
            }
        } finally {
            ticker.cancel()
        }
    }
}
