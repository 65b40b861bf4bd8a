package com.galnotra.sdk.base.strategy.login;

import android.app.Activity;
import android.view.View;

import com.galnotra.sdk.common.constant.LoginType;

import java.util.HashMap;
import java.util.Map;

/** Login again with the stored account's uid and token, which the login info carries. */
public class AutoLoginStrategy extends BaseLoginStrategy {
    public AutoLoginStrategy(Activity activity, LoginType type, LoginListener listener) {
        super(activity, type, listener);
    }

    @Override
    public View createButtonView(int index) {
        return null;
    }

    @Override
    public void performLogin(Map<String, String> loginInfo) {
        onLoginResult(true, 0, loginInfo == null ? new HashMap<>() : loginInfo);
    }
}
