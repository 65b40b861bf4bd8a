/*
 * Holds the ordered interceptor list for auth requests, plus a helper that inserts an item before
 * a given type.
 */
package com.galnotra.sdk

object HandlerRegistry {

    @JvmStatic
    val handlers: List<RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder>> = listOf(
        LoggingAuthInterceptor(),
        ChannelGuardInterceptor(),
        PhoneInterceptor(),
        DeviceInfoInterceptor(),
        CancelAccountInterceptor(),
        CaptchaHandler(),
        InstanceHolder.getInstance()
    )

    /**
     * Inserts before the first instance of type; for example, before PhoneInterceptor means at
     * index 2. With no match the same list comes back.
     */
    fun <T, S : T> insertBefore(list: List<T>, type: Class<S>, item: T): List<T> {
        val index = list.indexOfFirst { type.isInstance(it) }
        return if (index != -1) {
            list.toMutableList().apply { add(index, item) }
        } else {
            list
        }
    }

}
