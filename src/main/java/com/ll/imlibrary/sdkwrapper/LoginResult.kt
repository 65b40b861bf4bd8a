/*
 * Forwards the login response Result it is invoked with straight into the held continuation, so
 * the suspended caller resumes with it.
 */
package com.ll.imlibrary.sdkwrapper

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LoginResult(
    private val continuation: CancellableContinuation<Result<LIMLoginResp>>
) : (Result<LIMLoginResp>) -> Unit {
    override fun invoke(p1: Result<LIMLoginResp>) {
        continuation.resume(p1)
    }
}
