/*
 * Sends the account info request (command 47) and the VIP info request (command 46). Responses for
 * those two commands are forwarded to observers through notifyObservers; responses for any other
 * command are ignored.
 */
package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * VIP请求类
 */
public class VipRequestHandler extends BaseProtoHandler {

    @Override
    public void onReceive(int reqCode, Map<String, String> params, Bundle attrs, boolean isSuccess, int errorCode, JSONObject result) {
        if( reqCode != 47 && reqCode != 46) {
            return;
        }
        notifyObservers(reqCode, isSuccess, errorCode, params, result);
    }

    public void requestAccountInfo(Map<String, String> params) {
        Map<String, String> postData = new HashMap<String, String>();
        // Builds a fresh map, so a null params still sends an empty map and the caller's map is
        // not handed on.
        if (params != null) {
            postData.putAll(params);
        }
        sendHttpsRequest(47, postData, null);
    }

    public void requestVipInfo(Map<String, String> params) {
        // Uses the VIP API address and port from config, and unlike requestAccountInfo, it passes
        // params through as given.
        sendHttpsRequestNoRetry(46,
                SDKRuntime.getInstance().getConfigParmsInfo().getVipApi(), Constants.HttpsConstants.getVipPort(), params, null);

    }

}
