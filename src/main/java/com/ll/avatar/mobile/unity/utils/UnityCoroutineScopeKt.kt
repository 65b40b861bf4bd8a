@file:JvmName("UnityCoroutineScopeKt")

package com.ll.avatar.mobile.unity.utils

import com.ll.avatar.lib.utils.LoggerUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Only logs; exceptions from async reach await callers instead of this handler.
 */
val unityExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LoggerUtil.error("UnityExceptionHandler", "Unity got error!", exception)
    }
}
