/*
 * Runs one login or bind attempt as a suspend call. The provider turns the typed account params
 * into a string map, which is wrapped in an AuthRequest with the action and login type. The
 * interceptor list then handles it as a chain whose result, or thrown error, goes back to the
 * caller.
 */
package com.galnotra.sdk

import com.galnotra.sdk.account.interfaces.bean.IAccountParams

class AuthFlow<P : IAccountParams>(
    paramsConverter: AuthParamsProvider<@UnsafeVariance P>,
    private val authInterceptors: List<RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder>>
) {
    private val converter: AuthParamsProvider<P> = paramsConverter

    /**
     * 发起认证（登录或绑定），返回处理后的 [AuthResult]。
     *
     * - 调用方只需关心传入/获取的结果，无需手动组装 chain。
     *
     * @param action 认证动作：[AuthAction.LOGIN] 走登录流程，[AuthAction.BIND] 走绑定流程。
     * @param params 认证参数（如 [DomesticThirdPartyParams] / phone 等）。
     * @param context 运行时上下文持有者。
     * @return 最终认证结果或抛出对应的错误/取消。
     */
    suspend fun authenticate(
        action: AuthAction,
        params: P,
        context: ActivityStrategyHolder
    ): AuthResult {
        val baseParams = converter.convert(params, context)
        val request = AuthRequest(
            action = action,
            loginType = params.type,
            params = baseParams.toMutableMap()
        )
        val chain = InterceptorChain(
            context = context,
            interceptors = authInterceptors,
        )
        // A new chain object is built on every call, so each attempt starts from the first
        // interceptor.
        return chain.proceed(request)
    }
}
