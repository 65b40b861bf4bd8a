/*
 * Forwards the revoked-message Result it is invoked with straight into the held continuation, so
 * the suspended caller resumes with it.
 */
package com.ll.imlibrary.sdkwrapper

import com.ll.imlibrary.db.entity.IMMsg
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RevokeMessageResult(
    private  val continuation:CancellableContinuation<Result<IMMsg>>
):(Result<IMMsg>)->Unit{
    override fun invoke(p1: Result<IMMsg>) {
        continuation.resume(p1)
    }
}
