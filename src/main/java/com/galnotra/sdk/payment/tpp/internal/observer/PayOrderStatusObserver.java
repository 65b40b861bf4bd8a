/*
 * Maps type-608 order-status updates onto onSuccess and onFail, which subclasses override. Other
 * types, and null arrays or arrays with fewer than three entries, are ignored.
 */
package com.galnotra.sdk.payment.tpp.internal.observer;

import com.galnotra.sdk.UpdateObserver;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

import org.json.JSONObject;

public class PayOrderStatusObserver extends UpdateObserver {
    @Override
    public void onUpdate(int type, Object[] objects) {
        if (objects == null || objects.length < 3) {
            return;
        }
        if (type == 608) {
            boolean isSuccess = (Boolean) objects[0];
            // Index 3 holds the response JSON on success and the error code on failure. An
            // exception from the casts or from an overridden callback is logged through LLog.re
            // instead of propagating.
            try {
                if (isSuccess) {
                    onSuccess((Map<String, String>) objects[1], (JSONObject) objects[3]);
                } else {
                    onFail((Map<String, String>) objects[1], (int) objects[3]);
                }
            }catch (Exception e){
                LLog.re("PayOrderStatusObserver", e.toString());
            }
        }
    }

    public void onSuccess(Map<String, String> request, JSONObject output){}
    public void onFail(Map<String, String> request, int errorCode){}
}
