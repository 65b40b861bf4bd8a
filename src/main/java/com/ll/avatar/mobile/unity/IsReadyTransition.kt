/*
 * Builds a stateful predicate that is true when the new state is Ready and the previous one was
 * not above Ready; each call then stores the new state, and the initial state must be non-null.
 */
package com.ll.avatar.mobile.unity

import com.galnotra.avatar.unity.models.UnityState
import kotlin.jvm.internal.Ref

internal fun isReadyTransition(preState: Ref.ObjectRef<UnityState?>): suspend (UnityState) -> Boolean =
    {
        val result = preState.element!! <= UnityState.Ready && it == UnityState.Ready
        preState.element = it
        result
    }
