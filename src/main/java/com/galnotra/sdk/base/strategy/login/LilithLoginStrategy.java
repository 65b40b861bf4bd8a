/*
 * Completes a login with no remote step: performLogin replaces the pass entry with its hashed form
 * and reports success at once.
 */
package com.galnotra.sdk.base.strategy.login;

import android.app.Activity;

import com.galnotra.sdk.EncryptUtils;
import com.galnotra.sdk.common.constant.LoginType;

import java.util.Map;

public abstract class LilithLoginStrategy extends BaseLoginStrategy {

    public LilithLoginStrategy(Activity activity, LoginType loginType, LoginListener loginListener) {
        super(activity, loginType, loginListener);
    }

    @Override
    public void performLogin(Map<String, String> loginInfo) {
        // A missing pass hashes the text null plus the suffix.
        String pass = loginInfo.get("pass");
        pass = EncryptUtils.md5Hex(pass + "PassHandler");
        loginInfo.put("pass", pass);
        onLoginResult(true, 0, loginInfo);
    }
}
