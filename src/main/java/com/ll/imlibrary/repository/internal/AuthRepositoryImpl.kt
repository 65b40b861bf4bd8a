/*
 * Forwards login and logout to the LimSDK wrapper and turns its outcome into a Result, logging any
 * thrown exception and returning it as a failure.
 */
package com.ll.imlibrary.repository.internal

import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.error.IMRuntimeError
import com.ll.imlibrary.sdkwrapper.LIMLoginReq
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlin.coroutines.cancellation.CancellationException

class AuthRepositoryImpl(
    private val mLimSDK: LimSDK,
) : AuthRepository {
    /**
     * The log tag is the interface's simple name, with a literal fallback if that name is null.
     */
    private val TAG = AuthRepository::class.simpleName ?: "AuthRepository"

    override suspend fun login(
        appId: Long,
        appUid: Long,
        token: String,
        roleId: Long,
        extra: String?
    ): Result<Long> {
        return try {
            // The app id and app uid go to the SDK as decimal strings, so appId 42 becomes "42".
            val req = LIMLoginReq(appId.toString(), appUid.toString(), token, roleId, extra)
            val loginResult = mLimSDK.login(req)
            if (loginResult.isSuccess) {
                // The success value is the roleId argument itself, not a value read from the SDK
                // result.
                Result.success(roleId)
            } else {
                // An SDK failure that carries no exception falls back to IMRuntimeError.
                Result.failure(loginResult.exceptionOrNull() ?: IMRuntimeError)

            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of
            // becoming a failed Result.
            if (e is CancellationException) throw e
            LoggerUtil.error(TAG, "login >> error!", e)
            Result.failure(e)
        }
    }

    override suspend fun logout(): Result<Unit> {
        return try {
            val logoutResult = mLimSDK.logout()
            if (logoutResult.isSuccess) {
                Result.success(Unit)
            } else {
                Result.failure(logoutResult.exceptionOrNull() ?: IMRuntimeError)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LoggerUtil.error(TAG, "logout >> error!", e)
            Result.failure(e)
        }
    }
}
