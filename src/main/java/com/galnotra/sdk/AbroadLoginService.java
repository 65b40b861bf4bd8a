/*
 * Provides two overseas login entry points that pass the activity, parameters and callback
 * straight to AbroadLoginLauncher.launch and return its Task; they differ only in the helper
 * object given as the last argument.
 */
package com.galnotra.sdk;

import android.app.Activity;

import com.galnotra.sdk.account.abroad.bean.EmailLoginParams;
import com.galnotra.sdk.account.abroad.bean.ThirdAbroadParams;
import com.galnotra.sdk.core.async.ResultCallback;
import com.galnotra.sdk.core.async.Task;

import kotlin.Unit;

public final class AbroadLoginService {

    public final Task loginWithEmail(Activity activity, EmailLoginParams params, ResultCallback<Unit, Unit> callback) {
        // Email login uses a helper from EmailLoginHelper.create(), while third-party login below
        // uses one from LoginCallbackFactory.create().
        return AbroadLoginLauncher.launch(activity, params, callback, EmailLoginHelper.create());
    }

    public final Task loginWithThirdParty(Activity activity, ThirdAbroadParams params, ResultCallback<Unit, Unit> callback) {
        return AbroadLoginLauncher.launch(activity, params, callback, LoginCallbackFactory.create());
    }
}
