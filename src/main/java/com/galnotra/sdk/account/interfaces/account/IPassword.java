/*
 * Declares three password calls that each take an account string and return a Task; setting and
 * recovery take a verification code, while changing takes the old password instead.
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

/** Password setting, change and recovery. */
public interface IPassword {
    Task setPwd(String account, String code, String pwd, ResultCallback<Unit, Unit> callback);
    Task changePwd(String account, String oldPwd, String newPwd, ResultCallback<Unit, Unit> callback);
    /**
     * Only recovery's callback carries a result, ForgetPwdResult with a uid and a token; the other
     * two calls' callbacks carry Unit.
     */
    Task forgetPwd(String account, String code, String pwd, ResultCallback<ForgetPwdResult, Unit> callback);
}
