package com.galnotra.sdk.base.strategy.login;

import android.view.View;

import com.galnotra.sdk.common.constant.LoginType;

import java.util.Map;

/** A strategy with no screen: it only carries a login's type and extra info through a flow. */
public class DummyLoginStrategy extends BaseLoginStrategy {
    public DummyLoginStrategy(LoginType type) {
        super(null, type, null);
    }

    @Override
    public View createButtonView(int index) {
        return null;
    }

    @Override
    public void performLogin(Map<String, String> loginInfo) {
    }
}
