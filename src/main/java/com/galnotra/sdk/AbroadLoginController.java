/*
 * Offers two login entry points, email and third-party, that both pass the caller's activity,
 * parameters and callback to LoginHelper.login and return the Task it produces. They differ only
 * in the helper object given as the last argument, and the result reaches the caller through the
 * ResultCallback typed with User and ExtraInfo.
 */
package com.galnotra.sdk;

import android.app.Activity;

import com.galnotra.sdk.account.abroad.bean.EmailLoginParams;
import com.galnotra.sdk.account.abroad.bean.ThirdAbroadParams;
import com.galnotra.sdk.account.interfaces.bean.ExtraInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.core.async.ResultCallback;
import com.galnotra.sdk.core.async.Task;

public final class AbroadLoginController extends BaseAccountTask<User, ExtraInfo> {

    /**
     * 邮箱登录
     *
     * @param activity 调用的Activity
     * @param params   登录的参数
     * @param callback 登录的回调
     */
    public final Task loginWithEmail(Activity activity, EmailLoginParams params, ResultCallback<User, ExtraInfo> callback) {
        return LoginHelper.login(activity, params, callback, EmailLoginHelper.getInstance());
    }

    /**
     * 第三方登录
     *
     * @param activity 调用的Activity
     * @param params   登录的参数
     * @param callback 登录的结果回调
     */
    public final Task loginWithThirdAbroad(Activity activity, ThirdAbroadParams params, ResultCallback<User, ExtraInfo> callback) {
        // Unlike the email path, which passes EmailLoginHelper.getInstance(), this passes whatever
        // LoginCallbackFactory.create() returns, evaluated on each call.
        return LoginHelper.login(activity, params, callback, LoginCallbackFactory.create());
    }
}
