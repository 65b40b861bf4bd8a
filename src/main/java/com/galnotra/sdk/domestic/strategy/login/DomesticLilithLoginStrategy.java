/*
 * Lilith-account login variant that adds no button view and, before handing off to
 * LilithLoginStrategy.performLogin, copies the "player_id" param into extraInfo as "user_name".
 */
package com.galnotra.sdk.domestic.strategy.login;

import android.app.Activity;
import android.view.View;

import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.base.strategy.login.LilithLoginStrategy;
import com.galnotra.sdk.common.constant.LoginType;

import java.util.Map;

public class DomesticLilithLoginStrategy extends LilithLoginStrategy {
    public DomesticLilithLoginStrategy(Activity activity, LoginType type, BaseLoginStrategy.LoginListener callBack) {
        super(activity, type, callBack);
    }

    @Override
    public View createButtonView(int index) {
        // Returning null means this strategy supplies no login button.
        return null;
    }

    @Override
    public void performLogin(Map<String, String> loginParams) {
        // If "player_id" is absent, Map.get returns null and null is stored as "user_name".
        extraInfo.putString("user_name", loginParams.get("player_id"));
        super.performLogin(loginParams);
    }
}
