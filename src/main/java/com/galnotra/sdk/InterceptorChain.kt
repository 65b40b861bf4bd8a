/*
 * Each proceed passes the request to the interceptor at index, along with a chain pointing to the
 * next one; proceeding past the last interceptor throws.
 */
package com.galnotra.sdk

class InterceptorChain<Req, Resp, Ctx>(
    val context: Ctx,
    private val interceptors: List<RequestInterceptor<Req, Resp, Ctx>>,
    private val index: Int = 0
) {

    suspend fun proceed(request: Req): Resp {
        if (index >= interceptors.size) throw IndexOutOfBoundsException("interceptorIdx >= interceptors.size")
        return interceptors[index].intercept(request, InterceptorChain(context, interceptors, index + 1))
    }
}
