/*
 * Suspends until the first of the given deferreds completes, then returns that deferred's value.
 */
package com.galnotra.sdk

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.selects.select

/**
 * 等待一组具有共同结果类型的 Deferred 之一完成。
 */
internal suspend fun <T> selectFirstCompleted(deferreds: Iterable<Deferred<T>>): T = select {
    deferreds.forEach { deferred ->
        deferred.onAwait {
            deferred.getCompleted()
        }
    }
}
