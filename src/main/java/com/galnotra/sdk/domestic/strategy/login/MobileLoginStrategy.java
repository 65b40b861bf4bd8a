/*
 * Login strategy that makes no request: it stores "player_id" as "user_name" in extraInfo and at
 * once reports success, code 0, with the same params.
 */
package com.galnotra.sdk.domestic.strategy.login;

import android.app.Activity;
import android.view.View;

import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.LoginType;

import java.util.Map;

public class MobileLoginStrategy extends BaseLoginStrategy {
    public MobileLoginStrategy(Activity activity, LoginType type, BaseLoginStrategy.LoginListener loginCallback) {
        super(activity, type, loginCallback);
    }

    @Override
    public View createButtonView(int index) {
        // No button view is supplied for this login type.
        return null;
    }

    @Override
    public void performLogin(Map<String, String> loginParams) {
        String accountName = loginParams.get("player_id");
        extraInfo.putString("user_name", accountName);
        // Success is reported unconditionally, even when "player_id" is missing.
        onLoginResult(true, 0, loginParams);
    }
}
