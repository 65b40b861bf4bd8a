/*
 * Joins the continuation-resuming task base with a dispatch key.
 */
package com.ll.avatar.platform.task

import kotlin.coroutines.Continuation

abstract class ContinuableKeyedTask<T>(continuation: Continuation<T>? = null) : ContinuableTask<T>(continuation),
    KeyedTask
