package com.galnotra.sdk;

import com.galnotra.sdk.common.constant.Constants;

import org.json.JSONObject;

import java.util.Map;

/**
 * Observer of a login's result (LoginHandler, command 1). The payload is {success, code, params,
 * response}; a success reaches onSuccess and onLoginSuccess, a failure onFailure, onLoginFail and
 * onFail. Subclasses override the names they use.
 */
public abstract class LoginFailObserver extends UpdateObserver {

    @Override
    @SuppressWarnings("unchecked")
    public void onUpdate(int event, Object[] args) {
        if (event != Constants.ObserverConstants.CMD_LOGIN || args == null || args.length < 3) {
            return;
        }
        boolean success = (Boolean) args[0];
        int code = (Integer) args[1];
        Map<String, String> params = (Map<String, String>) args[2];
        JSONObject data = args.length > 3 ? (JSONObject) args[3] : null;
        if (success) {
            onSuccess(code, params, data);
            onLoginSuccess(code, params, data);
        } else {
            onFailure(code, params, data);
            onLoginFail(code, params, data);
            onFail(code, params, data);
        }
    }

    public void onSuccess(int code, Map<String, String> params, JSONObject data) {
    }

    public void onLoginSuccess(int code, Map<String, String> params, JSONObject data) {
    }

    public void onFailure(int code, Map<String, String> params, JSONObject data) {
    }

    public void onLoginFail(int code, Map<String, String> params, JSONObject data) {
    }

    public void onFail(int code, Map<String, String> params, JSONObject data) {
    }
}
