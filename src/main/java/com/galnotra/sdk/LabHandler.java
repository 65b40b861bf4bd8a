/*
 * Requests parameters from a remote endpoint and reports the outcome as an app broadcast instead
 * of a return value. requestLabParams builds a form of apikey, param_key, attributes and
 * access_key, signs it with an MD5 hex over the concatenated fields plus a sign key, and sends it
 * with the access key and signature also in the query string. Debug or release keys are chosen
 * from the runtime's isSDKDebug flag each time they are read. Both the error path and the response
 * path end in dispatchResult, which sends one broadcast with the success flag, the data and a
 * message.
 */
package com.galnotra.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LabHandler extends BaseProtoHandler {
    public static final String TAG = "LABHandler";

    /**
     * Empty: this handler's results arrive through the callback passed in requestLabParams, not
     * through onReceive.
     */
    @Override
    public void onReceive(int reqId, Map<String, String> args, Bundle reqParams, boolean fake, int errorCode,
                          JSONObject respJo) {

    }

    /**
     * Reads the runtime config on every call, so the key follows the current debug flag;
     * requestLabParams calls it three times per request.
     */
    private String getAccessKey() {
        if (SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug()) {
            return DEBUG_ACCESS_KEY;
        } else {
            return RELEASE_ACCESS_KEY;
        }
    }

    private String getSignKey() {
        if (SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug()) {
            return DEBUG_SIGN_KEY;
        } else {
            return RELEASE_SIGN_KEY;
        }
    }

    public static final String DEBUG_ACCESS_KEY = "DEBUG_ACCESS_KEY_PLACEHOLDER";
    public static final String DEBUG_SIGN_KEY = "DEBUG_SIGN_KEY_PLACEHOLDER";
    public static final String RELEASE_ACCESS_KEY = "RELEASE_ACCESS_KEY_PLACEHOLDER";
    public static final String RELEASE_SIGN_KEY = "RELEASE_SIGN_KEY_PLACEHOLDER";

    public void requestLabParams(String attributes, String apikey, String param_key) {
        Map<String, String> params = new HashMap<>();
        params.put("apikey", apikey);
        params.put("param_key", param_key);
        params.put("attributes", attributes);
        params.put("access_key", getAccessKey());

        // The signature input is the four fields in alphabetical key order as key=value with no
        // separators, followed by the sign key before hashing; with access key K, apikey a,
        // attributes b and param_key c it is access_key=Kapikey=aattributes=bparam_key=c plus the
        // sign key, and any reordering or added separator changes the hash.
        String signStr = "access_key=" + getAccessKey();
        signStr += "apikey=" + apikey;
        signStr += "attributes=" + attributes;
        signStr += "param_key=" + param_key;
        signStr = EncryptUtils.md5Hex(signStr + getSignKey());
        params.put("sign", signStr);

        // The base URL is looked up under request id 58 in the command map, and the same id is
        // passed to sendHttpsJsonUrlRequest.
        String collectUrl = (String) Constants.HttpsConstants.CMD_FILE_MAP.get(58);
        // The access key and computed signature go both into this query string and into the params
        // map.
        String url = collectUrl + "?access_key=" + getAccessKey() + "&signature=" + signStr;

        sendHttpsJsonUrlRequest(58, url, params, null, new HttpEngine.ResponseCallback() {
            @Override
            public void onError(int errCode, Exception e, Bundle reqParams) {
                // Request failures report failure with the engine's errCode and an empty message
                // and data.
                LLog.re(TAG, "get lab params onFail " + errCode);
                dispatchResult(LabHandler.this, false, errCode, "", "");
            }

            @Override
            public void onResponse(int statusCode, String content, Bundle reqParam) {
                LLog.d(TAG, "LABHandler onSuccess: errorCode = " + statusCode + ", response = " + content);

                // A body that is not valid JSON throws here and is reported as
                // ERR_LAB_DATA_EXCEPTION.
                try {
                    JSONObject respJo = new JSONObject(content);
                    JSONObject jo_result = respJo.optJSONObject("result");
                    JSONObject jo_data = respJo.optJSONObject("data");

                    // ERR_LAB_DATA_UNKNOWN stays only when the result object is absent; if result
                    // exists without a code, optInt yields 0.
                    int errorCode = ErrorConstants.ERR_LAB_DATA_UNKNOWN;
                    if (jo_result != null) {
                        errorCode = jo_result.optInt("code");
                    }

                    // success, message and lab_data default to false and empty strings when
                    // missing, and the reported code comes from result, not from data.
                    if (jo_data != null) {
                        boolean success = jo_data.optBoolean("success");
                        String message = jo_data.optString("message");
                        String lab_data = jo_data.optString("lab_data");

                        dispatchResult(LabHandler.this, success, errorCode, message, lab_data);
                    } else {
                        // A missing data object always counts as failure, whatever the result code
                        // was.
                        dispatchResult(LabHandler.this, false, ErrorConstants.ERR_LAB_DATA_RESPONSE_NULL, "data is null", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dispatchResult(LabHandler.this, false, ErrorConstants.ERR_LAB_DATA_EXCEPTION, "on success exception", "");
                }
            }
        });
    }

    /**
     * Static entry to the private broadcast method; every outcome of requestLabParams passes
     * through here.
     */
    public static void dispatchResult(LabHandler handler, boolean success, int errorCode, String msg, String labData) {
        handler.sendLabBroadcast(success, errorCode, msg, labData);
    }

    private void sendLabBroadcast(boolean success, int errorCode, String msg, String labData) {
        // Any failure building or sending the broadcast is printed and dropped, so no result
        // reaches receivers in that case.
        try {
            // The action comes from Constants for the application context; only receivers
            // registered for that action get the result.
            Intent broadcastIntent = new Intent(Constants.BroadcastConstants.getRequiredAction(SDKRuntime.getInstance().getApplicationContext()));
            broadcastIntent.putExtra("type", 54);
            broadcastIntent.putExtra("success", success);
            broadcastIntent.putExtra("", errorCode);
            broadcastIntent.putExtra("lab_data", labData);
            broadcastIntent.putExtra("err_msg", msg);

            SDKRuntime.getInstance().getApplicationContext().sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
