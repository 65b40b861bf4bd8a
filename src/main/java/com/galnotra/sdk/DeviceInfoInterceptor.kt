/*
 * Adds the login type, auth type and encoded device info to an auth request's params, then passes
 * the request down the chain. The params are changed in place, so later interceptors see these
 * entries.
 */
package com.galnotra.sdk

import com.galnotra.sdk.base.SDKRuntime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceInfoInterceptor : RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {
    override suspend fun intercept(request: AuthRequest, chain: InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder>): AuthResult {
        val loginType = request.loginType.loginType
        val authType = request.loginType.authType
        // A loginType of -1 writes no "type" entry. Otherwise BIND sends bindType and LOGIN sends
        // loginType, and other actions add nothing.
        if(loginType != -1){
            if (request.action == AuthAction.BIND) {
                request.params["type"] = request.loginType.bindType.toString()
            } else if (request.action == AuthAction.LOGIN) {
                request.params["type"] = request.loginType.loginType.toString()
            }
        }
        if(authType != -1){
            request.params["auth_type"] = authType.toString()
        }
        // Encoding runs on the Default dispatcher rather than the caller's thread.
        val deviceInfo = withContext(Dispatchers.Default) {
            ExtendParamsEncoder.encodeDeviceInfo(SDKRuntime.getInstance().applicationContext)
        }

        request.params["device_info"] = deviceInfo
        return chain.proceed(request)
    }


}
