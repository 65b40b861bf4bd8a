/*
 * Sends the login command with the device's identifiers merged into the caller's parameters. From
 * the reply it builds the current user out of a valid uid and token. A good reply is set in the
 * user manager, marks the runtime logged in, is saved to the main database and stores its uid as
 * the last login. Only then are observers told of success. Each failure path tells observers
 * instead, with the server's code or a local one.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.base.strategy.login.BaseLoginStrategy;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.LoginType;
import com.galnotra.sdk.common.util.LLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler 0: the account login (command 1). A good reply becomes the current user in manager 0,
 * marks the SDK logged in, and is reported to observers as {true, 0, params, reply}; a failure as
 * {false, errCode, params, reply}.
 */
public class LoginHandler extends BaseProtoHandler {
    public static final String TAG = "LoginHandler";

    public void login(Map<String, String> params) {
        login(params, null, null);
    }

    /** Sends the login with the device's identifiers; the strategy's extra info rides along. */
    public void login(Map<String, String> params, Bundle extraInfo, BaseLoginStrategy strategy) {
        // The identifiers go in first, so a caller's parameter with the same key replaces the
        // identifier's value.
        Map<String, String> request = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(request);
        if (params != null) {
            request.putAll(params);
        }
        sendHttpsRequest(Constants.ObserverConstants.CMD_LOGIN, request, extraInfo);
    }

    @Override
    public void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean success, int errCode, JSONObject data) {
        // Replies to other commands are ignored by this handler.
        if (cmd != Constants.ObserverConstants.CMD_LOGIN) {
            return;
        }
        if (!success) {
            LLog.re(TAG, "login failed, errCode = " + errCode);
            notifyObservers(cmd, false, errCode, params, data);
            return;
        }
        // A success that lacks reply data or request parameters is reported as a failure with code
        // 10021009.
        if (data == null || params == null) {
            notifyObservers(cmd, false, 10021009, params, data);
            return;
        }
        // optLong gives 0 when app_uid is absent, and optString gives an empty string when
        // app_token is absent. Either case fails the check below with code 10021010.
        long uid = data.optLong("app_uid");
        String token = data.optString("app_token");
        if (TextUtils.isEmpty(token) || uid <= 0) {
            notifyObservers(cmd, false, 10021010, params, data);
            return;
        }
        // The login type comes from the request's parameters, not from the reply.
        LoginType loginType = Constants.HttpsConstants.parseLoginTypeFromAttrs(params);
        Map<String, String> boundIds = new HashMap<>();
        // A player_id in the reply is kept as the user's bound_id. Without it, the bound ids map
        // stays empty.
        if (data.has("player_id")) {
            boundIds.put("bound_id", data.optString("player_id"));
        }
        User user = new User(uid, token, loginType, boundIds);
        // The user's name and extra data come from the request's extras, not from the server.
        if (extras != null && extras.containsKey("user_name")) {
            user.setName(extras.getString("user_name"));
        }
        user.userInfo.setIdentified(data.optBoolean("is_identified", false));
        user.userInfo.setNewReg(data.optBoolean("is_new_reg", false));
        if (extras != null && extras.getBundle("user_extra") != null) {
            user.userInfo.putUserExtra(extras.getBundle("user_extra"));
        }
        ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).setUser(user);
        // The user is set before the login flag, the save and the last-uid write. Observers are
        // told last, so one reacting to success finds the user already current and stored.
        SDKRuntime.getInstance().setLogin(true);
        ((AccountSQLiteHelper) SDKRuntime.getInstance().getDBHelper(DatabaseCenter.MAIN_DB_ID)).saveUser(user);
        SharedPreferences preferences = SDKRuntime.getInstance().getSharedPreferences(
                Constants.SPConstants.SP_NAME_LAST_ACCOUNT, Context.MODE_PRIVATE);
        // Without preferences, the last uid is simply not remembered; the login still succeeds.
        if (preferences != null) {
            preferences.edit().putLong("last_login_ID", uid).apply();
        }
        notifyObservers(cmd, true, 0, params, data);
    }
}
