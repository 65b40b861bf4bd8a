/*
 * Runs real-name identification for the logged-in user and applies the server's answer to that
 * user. identify adds identifier info plus the user's app_uid and app_token to the caller's map,
 * then sends request code 300. Replies come back through the seven-argument onReceive, which
 * passes only code 300 to handleIdentifyResult, and every outcome reaches observers through
 * notifyObservers.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdentifyHandler extends BaseProtoHandler {

    @Override
    public void onReceive(int requestCode, Map<String, String> params, Bundle bundle, boolean bSuccess, int errcode, JSONObject data) {
    }

    @Override
    public void onReceive(int requestCode, Map<String, String> params, Bundle bundle, boolean bSuccess, int errcode, JSONObject data, JSONObject result) {
        LLog.d("identify " + bSuccess);
        if (requestCode == 300) {
            handleIdentifyResult(requestCode, params, bSuccess, errcode, data, result);
        }
    }

    /**
     * 发起实名认证
     *
     * @param params 实名认证参数
     */
    public void identify(HashMap<String, String> params) {
        // Null parameters and a missing user both stop here, before any request is sent.
        if (params == null) {
            //参数错误
            this.onReceive(300, null, null, false, 10021002, null);
            return;
        }
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);
        User user = ((UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER)).getUser();
        if (user == null) {
            //尚未登录
            this.onReceive(300, params, null, false, -3, null, null);
            return;
        }

        // 参数放入app_uid
        params.put("app_uid", String.valueOf(user.getAppUid()));
        params.put("app_token", user.getAppToken());

        sendHttpsRequest(300, params);
    }

    /**
     * On success the user is read again, not captured at request time, because the login may have
     * changed while the request was in flight.
     */
    private void handleIdentifyResult(int requestCode, Map<String, String> params, boolean bSuccess, int errcode, JSONObject obj, JSONObject result) {
        LLog.d("bSuccess = " + bSuccess + ", errcode = " + errcode + ",data = " + obj + ", result = " + result);
        if (bSuccess) {
            UserManager manager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
            User user = manager.getUser();
            if (user == null) {
                //尚未登录
                this.notifyObservers(requestCode, false, -3, params, null, null);
                return;
            }
            // Compares as strings, since params holds text: with user app uid 42 and params
            // app_uid "42" the check passes; if a different account with uid 43 is now logged in,
            // "43" differs from "42" and 10021004 is reported.
            if (params == null || !String.valueOf(user.getAppUid()).equals(params.get("app_uid"))) {
                //参数错误
                this.notifyObservers(requestCode, false, 10021004, params, null, null);
                return;
            }
            // 当前登录用户信息
            if (obj != null) {
                // Each flag is applied only when the server sent it, so an absent key leaves the
                // user's current value untouched.
                if (obj.has("is_rn")) {
                    boolean isIdentified = obj.optBoolean("is_rn", false);
                    user.userInfo.setIdentified(isIdentified);
                }

                if (obj.has("is_adult")) {
                    boolean isAdult = obj.optBoolean("is_adult", false);
                    user.userInfo.setAbusePrevented(isAdult);
                }
            }

            this.notifyObservers(requestCode, true, 0, params);
        } else {
            // A failure is passed through with its error code and raw payloads, and the user is
            // not modified.
            this.notifyObservers(requestCode, false, errcode, params, obj, result);
        }
    }
}
