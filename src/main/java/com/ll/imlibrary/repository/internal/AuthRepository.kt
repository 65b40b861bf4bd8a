/*
 * Declares the authentication contract: a suspending login that yields a role id on success, and a
 * suspending logout.
 */
package com.ll.imlibrary.repository.internal

interface AuthRepository {
    /**
     * 登录
     *
     * @return Result<Long> 登录成功返回roleId
     */
    suspend fun login(
        appId: Long,
        appUid: Long,
        token: String,
        roleId: Long,
        extra: String?,
    ): Result<Long>

    /**
     * 登出
     */
    suspend fun logout(): Result<Unit>
}
