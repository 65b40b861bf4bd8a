/*
 * Sends the account availability check request (protocol 3) and forwards its reply to registered
 * observers. requestCheckAccount builds the parameters and sends them over HTTPS. onReceive passes
 * results for that protocol on through notifyObservers.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检测账号可用性协议处理
 */
public class CheckAccountHandler extends BaseProtoHandler {

    public static final String TAG = "CheckAccountHandler";

    /**
     * 检测账号可用性
     * @param name 账号名
     * @param type 类型
     */
    public void requestCheckAccount(String name,int type) {
        Map<String, String> params = new HashMap<>();
        // The user manager is looked up at call time, so the current user's uid and token are
        // attached only when a user object exists; otherwise the request carries no login
        // credentials.
        UserManager userManager =(UserManager)SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User user = userManager.getUser();
        if(user != null){
            params.put("app_uid", String.valueOf(user.getAppUid()));
            params.put("app_token", String.valueOf(user.getAppToken()));
        }
        params.put("",name);
        params.put("type",String.valueOf(type));
        // Identifier fields are added after the account fields, into the same map.
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        sendHttpsRequest(3, params);
    }

    @Override
    public void onReceive(int proto, Map<String, String> params, Bundle header, boolean success,
                          int errCode, JSONObject result) {

        // The handler may receive replies for other protocols; only protocol 3 is relayed, and the
        // others are dropped silently.
        if (proto == 3) {
            notifyObservers(proto, success, errCode, params, result);
        }
    }
}
