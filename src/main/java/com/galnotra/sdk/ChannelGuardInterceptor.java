/*
 * Guards an auth request chain: a request whose login type FeatureSwitch reports as disabled is
 * refused, and any other request is passed on unchanged through chain.proceed with the same
 * continuation.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.core.async.GeneralException;

import kotlin.coroutines.Continuation;

public final class ChannelGuardInterceptor implements RequestInterceptor<AuthRequest, AuthResult, ActivityStrategyHolder> {
    @Override
    public Object intercept(AuthRequest request, 
                         InterceptorChain<AuthRequest, AuthResult, ActivityStrategyHolder> chain,
                         Continuation<? super AuthResult> $completion) {
        try {
            if (!FeatureSwitch.getInstance().isLoginTypeEnabled(request.getLoginType())) {
                throw new GeneralException(10020016, request.getLoginType() + " is disabled");
            }
            return chain.proceed(request, $completion);
        } catch (Throwable throwable) {
            // Failures from the switch check or from later links in the chain leave with their
            // original type rather than wrapped, so callers can match on the exception they
            // expect.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
