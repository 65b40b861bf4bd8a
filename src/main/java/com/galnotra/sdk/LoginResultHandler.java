/*
 * Base login-result receiver whose onLoginResult does nothing; subclasses handle the return code,
 * extras and action callback.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;

/**
 * login Result 返回类
 */
public class LoginResultHandler {
    public void onLoginResult(int retCode, Bundle extra, final BaseLoginStrategy.ActionCallback actionCallback) {
    }
}
