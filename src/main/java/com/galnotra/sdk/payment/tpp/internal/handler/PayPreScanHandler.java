/*
 * Prepares a scan-code payment. It fills the payment map with the user's credentials and the
 * server's field names, sends it as request type 607, and relays the reply to observers such as
 * PreScanObserver. Unlike the pre-check, it writes into the caller's payInfo map directly, so the
 * caller's map holds the added keys afterwards.
 */
package com.galnotra.sdk.payment.tpp.internal.handler;

import android.os.Bundle;

import com.galnotra.sdk.BaseProtoHandler;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 扫码支付前检测
 */
public class PayPreScanHandler extends BaseProtoHandler{

    @Override
    public void onReceive(int type, Map<String, String> request, Bundle cookie, boolean success, int errorCode, JSONObject json) {}
    @Override
    public void onReceive(int type, Map<String, String> request, Bundle cookie, boolean success, int errorCode, JSONObject json, JSONObject output) {
        switch (type) {
            case 607:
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
     * 发送扫码支付前检测请求
     * @param payInfo 支付参数
     * @param payType 支付渠道，1001:支付宝扫码支付，1002:微信扫码支付
     */
    public void preCreateScan(Map<String, String> payInfo, int payType){
        Map<String, String> formData = new HashMap<>();
        // A null payInfo is replaced by the empty formData. The request then holds only the fields
        // added below, with null subject, body, total_fee and currency.
        if (payInfo == null) {
            payInfo = formData;
        }

        SDKRuntime.getInstance().wrapIdentifierInfoToParams(payInfo);
        UserManager payManager = (UserManager) SDKRuntime.getInstance().getManager(0);
        User user = payManager.getUser();
        if (user != null) {
            // Only 1001, mapped to 3, and 1002, mapped to 4, are recognised; any other payType is
            // sent as pay_type -1.
            int _payType = -1;
            if (1001 == payType) {
                _payType = 3;
            }else if(1002 == payType){
                _payType = 4;
            }

            payInfo.put("app_uid", String.valueOf(user.getAppUid()));
            payInfo.put("app_token", user.getAppToken());
            payInfo.put("plat_type", "1");
            // These values are copied from the SDK keys pay_name, pay_desc, pay_value and
            // pay_currency. The original keys stay in the map and are sent as well.
            payInfo.put("subject", payInfo.get("pay_name"));   // 商品名称
            payInfo.put("body", payInfo.get("pay_desc"));  // 商品描述
            payInfo.put("total_fee", payInfo.get("pay_value"));  // 商品金额
            payInfo.put("currency", payInfo.get("pay_currency"));  // 标价币种
            payInfo.put("pay_type", String.valueOf(_payType));  // 支付渠道
            sendHttpsRequest(607, payInfo, null);
        } else {
            // With no user, observers of type 607 still get a failure, with errorCode -3 and the
            // request, whose call_id finds the caller.
            this.onReceive(607, payInfo, null, false, -3, null, null);
        }
    }
}
