/*
 * Maps type-607 scan pre-create updates onto onSuccess and onFail for subclasses to override.
 * Other types, and null arrays or arrays with fewer than three entries, are skipped.
 */
package com.galnotra.sdk.payment.tpp.internal.observer;

import com.galnotra.sdk.UpdateObserver;
import com.galnotra.sdk.common.util.LLog;

import java.util.Map;

import org.json.JSONObject;

public class PreScanObserver extends UpdateObserver {
    @Override
    public void onUpdate(int type, Object[] objects) {
        if (objects == null || objects.length < 3) {
            return;
        }
        if (type == 607) {
            boolean isSuccess = (Boolean) objects[0];
            // The success flag at index 0 selects the callback; index 3 is cast to JSON or to the
            // int error code. Exceptions from the casts or the callbacks are logged, not rethrown.
            try {
                if (isSuccess) {
                    onSuccess((Map<String, String>) objects[1], (JSONObject) objects[3]);
                } else {
                    onFail((Map<String, String>) objects[1], (int) objects[3]);
                }
            } catch(Exception e){
                    LLog.re("PreScanObserver", e.toString());
            }
        }
    }

    public void onSuccess(Map<String, String> request, JSONObject output){}
    public void onFail(Map<String, String> request, int errorCode){}
}
