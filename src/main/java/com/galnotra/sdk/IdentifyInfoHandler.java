/*
 * Gathers the personal details for an identification into request parameters and sends them as the
 * identify command. The server's result goes to observers as event 48, carrying the success flag,
 * the error code and the parameters that were sent.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.common.constant.Constants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler 14: identification with personal details (abroad). Sent as the identify command; the
 * result is reported as event 48 {success, code, params}.
 */
public class IdentifyInfoHandler extends BaseProtoHandler {
    public void identifyWithWeChat(String areaCode, String phone, String name, String idNumber, String birthday,
                                   String passport, String content, String payToken) {
        // Keys are the server's field names: the name goes under identity_name and the id number
        // under identity_num.
        Map<String, String> params = new HashMap<>();
        putInfoToMap(params, "area_code", areaCode);
        putInfoToMap(params, "phone", phone);
        putInfoToMap(params, "identity_name", name);
        putInfoToMap(params, "identity_num", idNumber);
        putInfoToMap(params, "birthday", birthday);
        putInfoToMap(params, "passport", passport);
        putInfoToMap(params, "content", content);
        putInfoToMap(params, "pay_token", payToken);
        sendHttpsRequest(Constants.ObserverConstants.CMD_IDENTIFY, params, null);
    }

    @Override
    public void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean success, int errCode, JSONObject data) {
        // The reply data is not passed on. Observers get only success, code and the request's own
        // parameters.
        notifyObservers(48, success, errCode, params);
    }
}
