/*
 * Forwards each auth request to the login or bind interceptor according to its action, passing the
 * same chain on so the chosen interceptor decides how the chain continues.
 */
package com.galnotra.sdk

class AuthInterceptorRouter(
    private val loginAuthInterceptor: RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder>,
    private val bindAuthInterceptor: RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder>
) : RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {

    override suspend fun intercept(
        request: AuthRequest,
        chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>
    ): AuthResult {
        val delegate = when (request.action) {
            AuthAction.LOGIN -> loginAuthInterceptor
            AuthAction.BIND -> bindAuthInterceptor
        }
        return delegate.intercept(request, chain)
    }
}
