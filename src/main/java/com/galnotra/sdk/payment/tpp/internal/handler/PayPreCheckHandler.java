/*
 * Runs the check that comes before a payment. It builds a type-301 request from the caller's
 * params, the current user's uid and token, the amount and a pay_type mapped from the PayType,
 * then relays the reply to observers such as PreCheckObserver. If there is no current user, no
 * request goes out and observers get a local failure instead.
 */
package com.galnotra.sdk.payment.tpp.internal.handler;

import android.os.Bundle;

import com.galnotra.sdk.BaseProtoHandler;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.PayType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付前检测
 */
public class PayPreCheckHandler extends BaseProtoHandler{

    @Override
    public void onReceive(int type, Map<String, String> request, Bundle cookie, boolean success, int errorCode, JSONObject json) {}

    @Override
    public void onReceive(int type, Map<String, String> request, Bundle cookie, boolean success, int errorCode, JSONObject json, JSONObject output) {
        switch (type) {
            case 301:
                if(success) {
                    notifyObservers(type, true, request, cookie, json, output);
                }
                else {
                    notifyObservers(type, false, request, cookie, errorCode, json, output);
                }
                break;
        }
    }

    /**
     * 发送支付前检测请求
     * @param payValue 支付金额
     * @param payType 支付渠道
     * @param params 附加的请求参数
     */
    public void preCheck(int payValue, PayType payType, HashMap<String, String> params){
        Map<String, String> formData = new HashMap<>();

        if (params != null) {
            formData.putAll(params);
        }
        // Caller params go in first, so the uid, token, amount and pay type keys written below
        // replace any caller keys with the same names.
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(formData);
        // Manager index 0 is cast to UserManager, so it must be one.
        UserManager payManager = (UserManager) SDKRuntime.getInstance().getManager(0);
        User user = payManager.getUser();
        if (user != null) {
            formData.put("app_uid", String.valueOf(user.getAppUid()));
            formData.put("app_token", user.getAppToken());
            formData.put("amount", String.valueOf(payValue));
            // Three pay types are rewritten: 101 becomes pay_type 3 with client_type_pay huabei,
            // 1001 becomes 3 with ali_scan, and 1002 becomes 4 with wechat_scan. For example,
            // PayType 1002 sends pay_type=4. Any other value is sent unchanged, with no
            // client_type_pay.
            if(101 == payType.getPayType()){
                formData.put("pay_type", String.valueOf(3));
                formData.put("client_type_pay", "huabei");
            } else if(1001 == payType.getPayType()){
                formData.put("pay_type", String.valueOf(3));
                formData.put("client_type_pay", "ali_scan");
            } else if(1002 == payType.getPayType()) {
                formData.put("pay_type", String.valueOf(4));
                formData.put("client_type_pay", "wechat_scan");
            } else{
                formData.put("pay_type", String.valueOf(payType.getPayType()));
            }
            sendHttpsRequest(301, formData, null);
        } else {
            // With no user, this calls its own seven-argument onReceive with success false and
            // errorCode -3. Observers of 301 receive the unsent form data, which lacks the amount,
            // together with the code -3.
            this.onReceive(301, formData, null, false, -3, null, null);
        }
    }
}
