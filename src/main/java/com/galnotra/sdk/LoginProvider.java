/*
 * Implements ILogin by delegating to LoginHelper.login with the default configs; only
 * MobileLoginParams are passed on, and any other IAccountParams, or null, reaches LoginHelper as
 * null.
 */
package com.galnotra.sdk;

import android.app.Activity;

import com.galnotra.sdk.account.interfaces.account.ILogin;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.account.interfaces.bean.IAccountParams;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.core.async.ResultCallback;
import com.galnotra.sdk.core.async.Task;

public final class LoginProvider implements ILogin {

    @Override
    public Task loginOrRegister(Activity activity, IAccountParams iParam, ResultCallback<User, ExtraInfo> callback) {
        return LoginHelper.login(activity,
                (iParam instanceof MobileLoginParams) ? (MobileLoginParams) iParam : null,
                callback, ConfigHolder.getDefaultConfigs());
    }
}
