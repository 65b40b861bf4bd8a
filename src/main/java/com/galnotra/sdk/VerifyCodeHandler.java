/*
 * Sends verification-code requests and passes every reply to observers. sendVerifyCode asks for a
 * code as request 7 and submitVerifyCode sends the user's code as request 8. Both start from the
 * runtime's identifier info plus the logged-in user's uid and token. Both pass their request to
 * sendHttpsRequest directly on the caller's thread rather than through an executor.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VerifyCodeHandler extends BaseProtoHandler {
    public static final String TAG = "VerifyCodeHandler";

    /**
     * 发送验证码
     *
     * @param account 账号，编码后发送
     * @param type    类型
     */
    public void sendVerifyCode(String account, int type) {
        // The account is encoded with ExtendParamsEncoder before sending as message 7. app_uid and
        // app_token are added only when a user is logged in.
        Map<String, String> params = new HashMap<String, String>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        User u = ((UserManager) SDKRuntime.getInstance().
                getManager(ManagerCenter.MANAGER_USER)).getUser();

        if (u != null) {
            params.put("app_uid", String.valueOf(u.getAppUid()));
            params.put("app_token", String.valueOf(u.getAppToken()));
        }

        params.put("", ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().getApplicationContext(), account));
        params.put("type", String.valueOf(type));
        sendHttpsRequest(7, params);
    }


    /**
     * 提交验证码
     *
     * @param account 账号
     * @param type    类型
     * @param code    验证码
     */
    public void submitVerifyCode(String account, int type, String code) {
        Map<String, String> params = new HashMap<String, String>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        User u = ((UserManager) SDKRuntime.getInstance().
                getManager(ManagerCenter.MANAGER_USER)).getUser();

        if (u != null) {
            params.put("app_uid", String.valueOf(u.getAppUid()));
            params.put("app_token", String.valueOf(u.getAppToken()));
        }
        // Unlike sendVerifyCode, the account goes out as given, without ExtendParamsEncoder.
        params.put("", account);
        params.put("type", String.valueOf(type));
        // A null code is put into the map unchanged, since HashMap accepts null values.
        params.put("code", code);
        sendHttpsRequest(8, params);
    }


    @Override
    public void onReceive(int message, Map<String, String> params, Bundle data, boolean success, int responseCode, JSONObject json) {
        // Every message number reaches observers, with the success flag, response code, request
        // params and JSON all passed together.
        notifyObservers(message, success, responseCode, params, json);
    }
}
