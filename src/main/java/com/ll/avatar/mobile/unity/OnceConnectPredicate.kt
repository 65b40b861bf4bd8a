/*
 * Predicate that is true for Connected and every state ordered after it.
 */
package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState

private class OnceConnectPredicate : suspend (UnityState) -> Boolean {
    override suspend fun invoke(state: UnityState): Boolean {
        return state >= UnityState.Connected
    }
}
