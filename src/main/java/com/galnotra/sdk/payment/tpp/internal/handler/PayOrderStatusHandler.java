/*
 * Sends an order-status query (type 608) carrying the serials and relays the response, with both
 * the JSON and the output object, to observers such as PayOrderStatusObserver. Responses are
 * handled by the seven-argument onReceive; the six-argument one does nothing.
 */
package com.galnotra.sdk.payment.tpp.internal.handler;

import android.os.Bundle;

import com.galnotra.sdk.BaseProtoHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询订单状态
 */
public class PayOrderStatusHandler extends BaseProtoHandler {

    public static final String TAG = "PayOrderStatusHandler";
    @Override
    public void onReceive(int type, Map<String, String> request, Bundle cookie, boolean success, int errorCode, JSONObject json) {

    }

    @Override
    public void onReceive(int type, Map<String, String> request, Bundle cookie, boolean success, int errorCode, JSONObject json, JSONObject output) {
        switch (type) {
            case 608:
                if(success) {
                    notifyObservers(type, true, request, cookie, json, output);
                }
                else {
                    notifyObservers(type, false, request, cookie, errorCode, json, output);
                }
                break;
        }
    }

    public void sendPayOrderStatus(String serials, HashMap<String, String> params){
        Map<String, String> formData = new HashMap<>();

        if (params != null) {
            formData.putAll(params);
        }

        // serials is written after the caller's params, so it replaces any serials key they
        // carried. A null serials is stored as a null value.
        formData.put("serials", serials);
        sendHttpsRequest(608, formData, null);
    }
}
