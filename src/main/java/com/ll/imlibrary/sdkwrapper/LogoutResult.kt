/*
 * Forwards the logout Result into the held continuation, whose out-projected type accepts a plain
 * response-data Result.
 */
package com.ll.imlibrary.sdkwrapper

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LogoutResult(
    private val continuation: CancellableContinuation<Result<out LIMResponseData>>
) : (Result<LIMResponseData>) -> Unit {
    override fun invoke(p1: Result<LIMResponseData>) {
        continuation.resume(p1)
    }
}
