/*
 * Repeats a suspending fetch or cache load with a fixed pause while the retry condition holds, the
 * network is active and attempts remain, and returns the last result. The first call runs before
 * the loop.
 */
package com.obvivia.kmpozonelayer

import com.obvivia.kmpozonelayer.infrastructure.expects.isNetworkActive
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.delay

/**
 * 执行请求并在失败时重试。
 *
 * @param maxAttempts 最大尝试次数。
 * @param delay 两次重试之间的延迟时间（毫秒）。
 * @param fetchOperation 请求操作，返回 [FetchResult]。
 * @return 最后一次请求的结果。
 */
internal suspend fun <T : Any> executeRequestWithRetry(
    maxAttempts: Int = 3,
    delay: Long = 800L,
    retryCondition: (FetchResult<T>?) -> Boolean = {
        it?.isFailure() ?: false
    },
    fetchOperation: suspend () -> FetchResult<T>?,
): FetchResult<T>? {
    var count = maxAttempts
    // With maxAttempts 3 the sequence is: call, count 2, retry, count 1, retry, count 0, stop,
    // which makes three calls in all; a value of 1 or less gives one call.
    var fetchResult: FetchResult<T>? = fetchOperation()
    while (true) {
        KotLog.d("performRequestWithRetry", "remainingAttempts: $count, fetchResult: $fetchResult")
        count--
        if (count <= 0 || !retryCondition(fetchResult) || !isNetworkActive()) break
        // Count was just decremented, so it is always below maxAttempts here and every retry waits
        // first.
        if (count < maxAttempts) delay(delay)
        fetchResult = fetchOperation()
    }
    return fetchResult
}

/**
 * 执行加载缓存操作并在失败时重试。
 *
 * @param maxAttempts 最大尝试次数。
 * @param delay 重试之间的延迟时间（以毫秒为单位）。
 * @param retryCondition 决定是否需要重试的条件。
 * @param loadOperation 执行加载缓存的操作。
 * @return 加载缓存操作的结果，或 null。
 */
internal suspend fun <T> executeLoadCacheWithRetry(
    maxAttempts: Int = 3,
    delay: Long = 500L,
    retryCondition: (T?) -> Boolean = { it == null },
    loadOperation: suspend () -> T?,
): T? {
    var count = maxAttempts
    // The default condition retries only on null, and an inactive network also stops retries for
    // cache loads.
    var fetchResult: T? = loadOperation()
    while (true) {
        KotLog.d("performRequestWithRetry", "remainingAttempts: $count, fetchResult: $fetchResult")
        count--
        if (count <= 0 || !retryCondition(fetchResult) || !isNetworkActive()) break
        if (count < maxAttempts) delay(delay)
        fetchResult = loadOperation()
    }
    return fetchResult
}
