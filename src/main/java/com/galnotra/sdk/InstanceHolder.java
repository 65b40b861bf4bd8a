/*
 * Builds one AuthInterceptorRouter at class load from a new login coroutine and a new bind
 * coroutine, and returns that same instance to every caller.
 */
package com.galnotra.sdk;

public final class InstanceHolder {
    public static final AuthInterceptorRouter instance;

    static {
        instance = new AuthInterceptorRouter(new LoginAccountCoroutine(), new BindAccountCoroutine());
    }

    public static final AuthInterceptorRouter getInstance() {
        return instance;
    }
}
