/*
 * Sends the three contract requests (query status, sign and unsign) as HTTPS request types 41, 42
 * and 43. Relays each response of those types to observers such as PayContractObserver. Each
 * sender copies the caller's optional params into a fresh map, then writes pay_type from the
 * PayType, so pay_type overrides any caller key of the same name.
 */
package com.galnotra.sdk.payment.tpp.internal.handler;

import android.os.Bundle;

import com.galnotra.sdk.BaseProtoHandler;
import com.galnotra.sdk.common.constant.PayType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 签约的相关处理
 */
public class PayContractHandler extends BaseProtoHandler {
    @Override
    public void onReceive(int type, Map<String, String> request, Bundle cookie, boolean isSuccess, int errorCode, JSONObject json) {
        // Types 41 to 43 are forwarded and any other type is dropped. On success the JSON follows
        // the cookie; on failure errorCode is inserted before it. Either way observers find the
        // JSON or the error code in the fourth position.
        switch (type) {
            case 41:
            case 42:
            case 43:
                if (isSuccess) {
                    notifyObservers(type, true, request, cookie, json);
                } else {
                    notifyObservers(type, false, request, cookie, errorCode, json);
                }
                break;
        }
    }

    /**
     * 查询签约状态
     */
    public void queryContractStatus(PayType payType, HashMap<String, String> params){
        Map<String, String> formData = new HashMap<>();
        if (params != null) {
            formData.putAll(params);
        }
        formData.put("pay_type", String.valueOf(payType.getPayType()));//关键参数一定要放在最后，避免被外部的参数覆盖。
        sendHttpsRequest(41, formData, null);
    }

    /**
     * Same shape as queryContractStatus but sends type 42. A null params map gives a request
     * holding only pay_type.
     */
    public void signContract(PayType payType, HashMap<String, String> params){
        Map<String, String> formData = new HashMap<>();
        if (params != null) {
            formData.putAll(params);
        }
        formData.put("pay_type", String.valueOf(payType.getPayType()));//关键参数一定要放在最后，避免被外部的参数覆盖。
        sendHttpsRequest(42, formData, null);
    }

    /**
     * 解除签约
     */
    public void unSignContract(PayType payType, HashMap<String, String> params){
        Map<String, String> formData = new HashMap<>();
        if (params != null) {
            formData.putAll(params);
        }
        formData.put("pay_type", String.valueOf(payType.getPayType()));//关键参数一定要放在最后，避免被外部的参数覆盖。
        sendHttpsRequest(43, formData, null);
    }
}
