/*
 * Exposes one shared AuthFlow for auto-login parameters, built once when the class loads from the
 * auto-login provider singleton and the registered handlers.
 */
package com.galnotra.sdk;

import com.galnotra.sdk.account.interfaces.bean.AutoLoginParams;

/**
 * 自动登录参数的轻量包装，持有 {@link AuthFlow}{@code <AutoLoginParams>}。
 */
public final class AutoLoginParamsHolder {

    public static final AuthFlow<AutoLoginParams> PARAMS =
            new AuthFlow<AutoLoginParams>(
                    AutoLoginAuthProvider.INSTANCE,
                    HandlerRegistry.getHandlers()
            );

    public static final AuthFlow<AutoLoginParams> getParams() {
        return PARAMS;
    }
}
