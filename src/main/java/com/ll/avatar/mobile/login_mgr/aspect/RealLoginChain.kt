/*
 * Runs login interceptors in list order: each interceptor gets a fresh chain whose index is one
 * higher, so it continues by calling serverLogin on that chain.
 */
package com.ll.avatar.mobile.login_mgr.aspect

import java.util.LinkedList

class RealLoginChain(
    processors: List<ILoginInterceptor>,
    private val interceptorIndex: Int = 0
) : ILoginChain {
    private val interceptorList = LinkedList(processors)

    override suspend fun serverLogin(): LoginResult {
        check(interceptorIndex >= 0)
        // Running past the last interceptor ends the chain with LoginFail.
        if (interceptorIndex >= interceptorList.size) {
            return LoginFail()
        }

        // 调用当前拦截器
        val interceptor = interceptorList[interceptorIndex]
        val next = RealLoginChain(interceptorList, interceptorIndex + 1)
        val result = interceptor.doServerLogin(next)

        return result
    }
}
