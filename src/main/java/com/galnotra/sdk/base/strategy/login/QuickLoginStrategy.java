/*
 * A guest-login strategy with no button of its own: performLogin reports success at once with code
 * 0 and passes the caller's login info on.
 */
package com.galnotra.sdk.base.strategy.login;

import android.app.Activity;
import android.view.View;

import com.galnotra.sdk.common.constant.LoginType;

import java.util.HashMap;
import java.util.Map;

/** Quick (guest) login with this device: the request carries the device's identifiers only. */
public abstract class QuickLoginStrategy extends BaseLoginStrategy {
    public QuickLoginStrategy(Activity activity, LoginType type, LoginListener listener) {
        super(activity, type, listener);
    }

    @Override
    public View createButtonView(int index) {
        return null;
    }

    @Override
    public void performLogin(Map<String, String> loginInfo) {
        // Null info becomes an empty map, so onLoginResult always gets a map.
        onLoginResult(true, 0, loginInfo == null ? new HashMap<>() : loginInfo);
    }
}
