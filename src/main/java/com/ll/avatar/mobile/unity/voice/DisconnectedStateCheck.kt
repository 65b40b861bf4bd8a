/*
 * Suspending predicate that reports whether a channel state snapshot is Disconnected.
 */
package com.ll.avatar.mobile.unity.voice

import com.galnotra.avatar.unity.models.UnityChannelState
import com.galnotra.avatar.unity.models.UnityChannelStateInfo

/**
 * As a function type, an instance can be called directly as check(info).
 */
internal class DisconnectedStateCheck : suspend (UnityChannelStateInfo) -> Boolean {
    /**
     * 断开状态
     */
    override suspend fun invoke(info: UnityChannelStateInfo): Boolean =
        info.channelState == UnityChannelState.Disconnected
}
