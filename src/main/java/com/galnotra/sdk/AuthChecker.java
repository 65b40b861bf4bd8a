/*
 * Auth checker contract: start it, attach a listener, read readiness and token, or check a token
 * through a Kotlin Continuation.
 */
package com.galnotra.sdk;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface AuthChecker {

    void start();

    void setListener(AuthListener listener);

    boolean isReady();

    String getToken();

    Object checkAsync(Context context, String token, Continuation<? super Boolean> continuation);

}
