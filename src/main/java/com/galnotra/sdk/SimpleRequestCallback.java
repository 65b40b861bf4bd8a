/*
 * Turns observer updates for request types 4 and 5 into calls to onSuccess or onFail, which are
 * empty hooks for subclasses to override; other types are ignored.
 */
package com.galnotra.sdk;

import java.util.Map;

import org.json.JSONObject;

/**
 *   请求回调类。
 */
public class SimpleRequestCallback extends UpdateObserver {

    public void onSuccess(Map<String, String> args, JSONObject result) {

    }

    public void onFail(Map<String, String> args, int errorCode) {

    }

    @Override
    public void onUpdate(int requestType, Object[] data) {
        switch (requestType) {
            case 4:
            case 5: {
                // data holds the result flag, then the request params, then the JSON on success or
                // the int error code on failure.
                boolean result = (boolean) data[0];
                if (result) {
                    this.onSuccess((Map<String, String>) data[1], (JSONObject) data[2]);
                } else {
                    this.onFail((Map<String, String>) data[1], (int) data[2]);
                }
            }
            break;
        }

    }
}
