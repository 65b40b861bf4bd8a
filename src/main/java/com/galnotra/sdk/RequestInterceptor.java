/*
 * Intercepts a request and may pass it on through the chain, resuming via the continuation.
 */
package com.galnotra.sdk;

import kotlin.coroutines.Continuation;

public interface RequestInterceptor<Req, Resp, Ctx> {
  Object intercept(Req request, InterceptorChain<Req, Resp, Ctx> interceptorChain, Continuation<? super Resp> continuation);
}
