/*
 * Sends two kinds of verification request over HTTPS and passes each outcome to observers.
 * queryById encodes a non-empty id into the parameters and sends it. submitCaptcha gathers the
 * current user's app uid and token, the identifier info and the captcha fields, then sends the
 * verify-service command. Replies come back through onReceive, which reports success or failure to
 * notifyObservers, and only a successful verify-service reply carries its JSON data along.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaVerifier extends BaseProtoHandler {
    @Override
    public void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean success, int errCode, JSONObject data) {
        // Codes 20, 21, 22 and 302 report only success or failure. The error code is 0 on success
        // and errCode on failure.
        switch (cmd) {
            case Constants.ObserverConstants.CMD_SMS_LOGIN_VERIFY:
            case Constants.ObserverConstants.CMD_FIND_PASS_VERIFY:
            case Constants.ObserverConstants.CMD_BIND_VERIFY:
            case Constants.ObserverConstants.CMD_GET_PHONE_VERIFY_CODE:
                if (success) {
                    notifyObservers(cmd, true, 0, params);
                    return;
                } else {
                    notifyObservers(cmd, false, errCode, params);
                    return;
                }
            // Only this command forwards the reply data, and only on success; a failure notifies
            // with the params alone, as the cases above do.
            case Constants.ObserverConstants.CMD_VERIFYCODE_SERVICE:
                if (success) {
                    notifyObservers(cmd, true, 0, params, data);
                    return;
                }
                notifyObservers(cmd, false, errCode, params);
                return;
            // Any other command is dropped without notifying observers.
            default:
                return;
        }
    }

    public void queryById(String id) {
        // A null or empty id sends nothing and notifies no observer, so the caller never gets a
        // reply.
        if (!TextUtils.isEmpty(id)) {
            Map params = new HashMap();
            SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);
            // The id goes through ExtendParamsEncoder.encodeParams with the application context
            // instead of being sent as the raw string.
            params.put("id", ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().getApplicationContext(), id));
            sendHttpsRequest(Constants.ObserverConstants.CMD_SMS_LOGIN_VERIFY, params);
        }
    }

    public void submitCaptcha(String captchaType, String ticket, String randstr, String ext, String notifyUrl) {
        // A missing ticket or randstr is reported as a failure of the verify-service command, with
        // code 10021002 and null params. It goes through the same onReceive path a server reply
        // uses, and no request is sent.
        if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(randstr)) {
            onReceive(Constants.ObserverConstants.CMD_VERIFYCODE_SERVICE, null, null, false, 10021002, null);
            return;
        }
        Map params = new HashMap();
        User currentUser = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        if (currentUser != null) {
            StringBuilder sb = new StringBuilder();
            // The empty-string prefix turns whatever getAppUid returns into its String form for
            // the map.
            sb.append("");
            sb.append(currentUser.getAppUid());
            putInfoToMap(params, "app_uid", sb.toString());
            putInfoToMap(params, "app_token", currentUser.getAppToken());
        } else {
            putInfoToMap(params, "app_uid", "");
            putInfoToMap(params, "app_token", "");
        }
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);
        putInfoToMap(params, "captcha_type", captchaType);
        putInfoToMap(params, "captcha_ticket", ticket);
        putInfoToMap(params, "captcha_randstr", randstr);
        putInfoToMap(params, "ext", ext);
        putInfoToMap(params, "notify_url", notifyUrl);
        sendHttpsRequest(Constants.ObserverConstants.CMD_VERIFYCODE_SERVICE, params);
    }
}
