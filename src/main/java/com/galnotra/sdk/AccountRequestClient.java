package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountRequestClient extends BaseProtoHandler {

    /**
     * request a verification code (request 0)
     *
     * @param account account
     * @param type type
     * @param localeNate locale name
     * @param pass password, salted and hashed before sending
     */
    public void requestCodeVerification(String account, int type, String localeNate, String pass) {
        Map<String, String> params = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);
        params.put("", account);
        params.put("type", String.valueOf(type));
        params.put("", localeNate);
        params.put("pass", EncryptUtils.md5Hex(pass + "PassHandler"));
        sendHttpsRequest(0, params);
    }

    /**
     * request to bind an account (request 10)
     *
     * @param token encoded together with the application context
     * @param mobileNumber salted and hashed before sending
     * @param password salted and hashed before sending
     */
    public void requestBindAccount(String token, String mobileNumber, String password) {
        Map<String, String> params = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        params.put("app_id", SDKRuntime.getInstance().getConfigParmsInfo().getAppId());
        params.put("", ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().getApplicationContext(), token));
        params.put("", EncryptUtils.md5Hex(mobileNumber + "PassHandler"));
        params.put("pass", EncryptUtils.md5Hex(password + "PassHandler"));

        sendHttpsRequest(10, params);
    }

    /**
     * request to player_association (request 3)
     *
     * @param player_id player id
     * @param password salted and hashed before sending
     * @param code verification code
     * @param assoc_type association type
     */
    public void requestPlayerAssociation(String player_id, String password, String code, int assoc_type) {
        if (!TextUtils.isEmpty(player_id) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(code)) {
            Map<String, String> paramsMap = new HashMap<>();
            SDKRuntime.getInstance().wrapIdentifierInfoToParams(paramsMap);
            paramsMap.put("player_id", player_id);
            paramsMap.put("pass", EncryptUtils.md5Hex(password + "PassHandler"));
            paramsMap.put("code", code);
            paramsMap.put("assoc_type", assoc_type + "");
            sendHttpsRequest(3, paramsMap);
        } else {
            onReceive(3,null,null,false, 10021002,null);
        }
    }

    public void requestCodeLogin(String username, String code, String password) {
        Map<String, String> params = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);

        params.put("",username);
        params.put("code",code);
        params.put("pass",EncryptUtils.md5Hex(password + "PassHandler"));

        sendHttpsRequest(9,params);
    }

    @Override
    public void onReceive(int flag, Map<String,String> params, Bundle extra, boolean result, int errorCode, JSONObject data) {
        switch (flag) {
            case 9:
            case 10:
                if (result) {
                    notifyObservers(flag,true,0,params,data);
                }else{
                    notifyObservers(flag,false,errorCode,params);
                }
                break;
            case 0:
            case 3:
                if (result) {
                    notifyObservers(flag, true, 0, params);
                } else {
                    notifyObservers(flag, false, errorCode, params);
                }
                break;

            default:
                break;
        }
    }

}
