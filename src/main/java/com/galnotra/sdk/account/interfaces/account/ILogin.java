/*
 * Declares one entry point for both login and registration, driven by whichever IAccountParams
 * class is passed (phone, email, auto or third party); the callback is typed with User and
 * ExtraInfo.
 */
package com.galnotra.sdk.account.interfaces.account;

import android.app.Activity;

import com.galnotra.sdk.account.interfaces.bean.*;
import com.galnotra.sdk.account.abroad.bean.*;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.core.async.ResultCallback;
import com.galnotra.sdk.core.async.Task;

import kotlin.Unit;

/** Logs in or registers with the given params. */
public interface ILogin {
    Task loginOrRegister(Activity activity, IAccountParams params, ResultCallback<User, ExtraInfo> callback);
}
