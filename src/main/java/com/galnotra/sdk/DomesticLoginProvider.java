/*
 * Adapts the generic login entry point for domestic third-party login. It narrows the incoming
 * params to DomesticThirdPartyParams when they are that type, then hands them to LoginHelper.login
 * with a fresh callback from LoginCallbackFactory.
 */
package com.galnotra.sdk;

import android.app.Activity;

import com.galnotra.sdk.account.domestic.params.DomesticThirdPartyParams;
import com.galnotra.sdk.account.interfaces.account.ILogin;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.account.interfaces.bean.IAccountParams;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.core.async.ResultCallback;
import com.galnotra.sdk.core.async.Task;

/**
 * 国服场景登录 Provider：参数为 {@link DomesticThirdPartyParams} 时转交给 {@link LoginHelper#login}，否则传 null。
 */
public final class DomesticLoginProvider implements ILogin {

    @Override
    public Task loginOrRegister(Activity activity, IAccountParams input, ResultCallback<User, ExtraInfo> callback) {
        // Any other params type, including null, reaches LoginHelper as null rather than failing
        // with a ClassCastException.
        DomesticThirdPartyParams domesticParams = null;
        if (input instanceof DomesticThirdPartyParams) {
            domesticParams = (DomesticThirdPartyParams) input;
        }
        return LoginHelper.login(activity, domesticParams, callback, LoginCallbackFactory.create());
    }
}
