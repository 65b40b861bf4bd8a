/*
 * Runs runWithResult and resumes the stored continuation with that Result; when continuation is
 * null, the result is discarded.
 */
package com.ll.avatar.platform.task

import kotlin.coroutines.Continuation

abstract class ContinuableTask<T>(var continuation: Continuation<T>? = null) : Task {

    override suspend fun run() {
        continuation?.resumeWith(runWithResult())
    }

    abstract suspend fun runWithResult(): Result<T>

}
