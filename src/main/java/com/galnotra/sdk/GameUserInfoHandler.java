/*
 * Stores one game-defined string map per logged-in user on the server under the fixed key
 * "game_user_info_key", and reports results as broadcasts. saveRecord serializes the map to JSON,
 * URL-encodes it and sends it with command 57. deleteRecord sends the same command with an empty
 * value. loadRecord issues a hand-built GET to the command 57 path, then URL-decodes the returned
 * value and parses it back into a map. Each operation first needs a user from UserManager and
 * otherwise broadcasts an invalid-login error; broadcast type 51 marks save, 52 query and 53
 * delete.
 */
package com.galnotra.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.constant.Constants;
import com.galnotra.sdk.common.constant.ErrorConstants;
import com.galnotra.sdk.common.util.LLog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameUserInfoHandler extends BaseProtoHandler {
    public static final String TAG = "GameUserInfoHandler";

    /**
     * Map attached to query broadcasts that have no decoded data, failures included; this class
     * only reads it.
     */
    public HashMap<String, String> cache = new HashMap<>();

    // type: 51 = save, 52 = query, 53 = delete
    private void broadcastResult(boolean success, int errorCode,
            int type, Map<String, String> dataMap) {
        // The action is derived from the application context. Any failure while building or
        // sending the intent is only printed, so callers never learn that a broadcast was lost.
        try {
            String action = Constants.BroadcastConstants.getRequiredAction(
                            SDKRuntime.getInstance().getApplicationContext());
            Intent intent = new Intent(action);
            intent.putExtra("type", type);
            intent.putExtra("success", success);
            intent.putExtra("", errorCode);
            // Only query results carry the map. The cast holds for the HashMap values used here,
            // including the map Gson parses into a HashMap.
            if (type == 52) {
                intent.putExtra("custom_data_map", (Serializable)dataMap);
            }
            SDKRuntime.getInstance().getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each request in this class passes its own ResponseCallback, so this hook is left empty.
     */
    @Override
    public void onReceive(int cmd, Map<String, String> params, Bundle headers, boolean success, int errorCode, JSONObject payload) {
        // do nothing
    }

    public void deleteRecord() {
        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User user = userManager.getUser();
        if (user != null) {
            // Deleting means overwriting the same key with an empty value through command 57.
            Map<String, String> params = new HashMap<>();
            params.put("key", "game_user_info_key");
            params.put("value", "");
            try {
                sendHttpsJsonRequest(57,
                        Constants.HttpsConstants.CMD_FILE_MAP.get(57), params, null, new HttpEngine.ResponseCallback() {
                            @Override
                            public void onError(int errorCode, Exception e, Bundle headers) {
                                LLog.e(TAG, "deleteRecord onFail: errorCode = " + errorCode);
                                broadcastResult(false,
                                        errorCode,
                                        53,
                                        null);
                            }

                            @Override
                            public void onResponse(int errorCode, String result, Bundle headers) {
                                LLog.d(TAG, "deleteRecord onSuccess: errorCode = " + errorCode + ", response = " + result);
                                // HTTP 200 becomes success with code 0, and any other status is
                                // forwarded as the error code.
                                if (errorCode == 200) {
                                    broadcastResult(true,
                                            0,
                                            53,
                                            null);
                                } else {
                                    broadcastResult(false,
                                            errorCode,
                                            53,
                                            null);
                                }
                            }
                        });
            } catch (Exception e) {
                // Only exceptions thrown while sending land here; failures reported later arrive
                // through onError.
                e.printStackTrace();
                broadcastResult(false, ErrorConstants.ERR_CUSTOM_DATA_DELETE_CUSTOM_DATA_EXCEPTION,
                        53, null);
            }
        } else {
            // No logged-in user, so nothing is sent.
            broadcastResult(false, ErrorConstants.ERR_CUSTOM_DATA_INVALID_LOGIN,
                    53, null);
        }
    }

    /**
     * Form-encodes text as UTF-8, so "a b&c" becomes "a+b%26c". Any exception, including one from
     * a null text, yields "" instead of throwing.
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void saveRecord(Map<String, String> customData) {
        int errorCode;
        // A null or empty map fails with invalid params before the login check or any network
        // call.
        if (customData != null && !customData.isEmpty()) {
            UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
            User user = userManager.getUser();
            if (user != null) {
                Map<String, String> newCustomData = new HashMap<>();
                newCustomData.put("key", "game_user_info_key");
                Gson customDataGson = new Gson();
                try {
                    LLog.reportTraceDebugLog(TAG, customDataGson.toJson(customData));
                    // The value is turned into JSON and then URL-encoded, so {"lv":"3"} becomes
                    // %7B%22lv%22%3A%223%22%7D. loadRecord undoes both steps in reverse order.
                    newCustomData.put("value", urlEncode(customDataGson.toJson(customData)));
                    sendHttpsJsonRequest(57,
                            Constants.HttpsConstants.CMD_FILE_MAP.get(57), newCustomData, null, new HttpEngine.ResponseCallback() {
                                @Override
                                public void onError(int errorCode, Exception e, Bundle headers) {
                                    LLog.re(TAG, "saveRecord onFail " + errorCode);
                                    broadcastResult(false,
                                            errorCode,
                                            51,
                                            null);
                                }

                                @Override
                                public void onResponse(int errorCode, String result, Bundle headers) {
                                    LLog.d(TAG, "saveRecord onSuccess: errorCode = " + errorCode + ", response = " + result);
                                    // Same status mapping as delete: 200 means success with code
                                    // 0.
                                    if (errorCode == 200) {
                                        broadcastResult(true,
                                                0,
                                                51,
                                                null);
                                    } else {
                                        broadcastResult(false,
                                                errorCode,
                                                51,
                                                null);
                                    }
                                }
                            });
                    // Returning here skips the shared failure broadcast below; the result arrives
                    // later through the callback.
                    return;
                } catch (Exception e) {
                    errorCode = ErrorConstants.ERR_CUSTOM_DATA_SAVE_CUSTOM_DATA_EXCEPTION;
                    LLog.re(TAG, "save custom data exception : " + e);
                }
            } else {
                errorCode = ErrorConstants.ERR_CUSTOM_DATA_INVALID_LOGIN;
            }
        } else {
            errorCode = ErrorConstants.ERR_CUSTOM_DATA_INVALID_PARAMS;
        }
        // Each failure branch above only sets errorCode and falls through to this single
        // broadcast.
        broadcastResult(false, errorCode, 51, null);
    }

    public void loadRecord() {
        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User user = userManager.getUser();
        if (user != null) {
            String appUid = String.valueOf(user.getAppUid());
            String appToken = user.getAppToken();
            String appId = SDKRuntime.getInstance().getConfigParmsInfo().getAppId();
            String gameId = SDKRuntime.getInstance().getConfigParmsInfo().getGameId();
            String envId = SDKRuntime.getInstance().getParkWayEnvId();

            // The query is assembled by hand with values appended as they are, giving
            // path?app_uid=…&app_token=…&app_id=…&game_id=…&env_id=…&key=game_user_info_key.
            StringBuilder url =
                    new StringBuilder().append(Constants.HttpsConstants.CMD_FILE_MAP
                            .get(57)).append("?")
                            .append("app_uid").append("=").append(appUid).append("&")
                            .append("app_token").append("=").append(appToken).append("&")
                            .append("app_id").append("=").append(appId).append("&")
                            .append("game_id").append("=").append(gameId).append("&")
                            .append("env_id").append("=").append(envId).append("&")
                            .append("key=").append("game_user_info_key");
            final String finalApiUrl = url.toString();

            // Only the first configured host is used. Its scheme is stripped because the host and
            // port 443 are passed separately.
            final String host = SDKRuntime.getInstance().getConfigParmsInfo().getSdkHostList().get(0);
            // The request is issued from the proto thread handler, so loadRecord returns before
            // any result.
            SDKRuntime.getInstance().getThreadManager().getProtoThreadHandler().post(() -> {
                                    SDKRuntime.getInstance().getHttpsEngine().getHttpsAsyncWithBundle(
                        host.replaceAll("https://", "").replaceAll("http://", ""),
                        443,
                        finalApiUrl,
                        null,
                        null,
                        new HttpEngine.ResponseCallback()
                        {
                            @Override
                            public void onError(int errorCode, Exception e, Bundle headers)
                            {
                                // Transport errors still attach the cache map, as every query
                                // broadcast here does.
                                LLog.re(TAG, "loadRecord onFail: " + errorCode);
                                broadcastResult(false,
                                        errorCode,
                                        52,
                                        cache);
                            }

                            @Override
                            public void onResponse(int errorCode, String result, Bundle headers) {
                                // The HTTP status is not checked here; the body alone decides the
                                // outcome.
                                String interResult = result;
                                String respData = null;
                                LLog.reportTraceDebugLog(TAG, "loadRecord onSuccess: " + result);
                                try {
                                    JSONObject payload = new JSONObject(interResult);
                                    // The body must be a JSON object with a "data" object. A
                                    // missing key or a non-object value both report a
                                    // server-result error.
                                    if (payload.has("data")) {
                                        JSONObject dataJson = payload.optJSONObject("data");
                                        if(dataJson != null){
                                            // optString gives "" for a missing "value", so an
                                            // absent value decodes to empty and is reported as
                                            // success with the cache map.
                                            respData = URLDecoder.decode(dataJson.optString("value"), "UTF-8");
                                            if (!TextUtils.isEmpty(respData)) {
                                                Gson gson = new Gson();
                                                Type type = new TypeToken<HashMap<String, String>>() {}.getType();
                                                Map<String, String> customDataMap = gson.fromJson(respData, type);
                                                broadcastResult(true,
                                                        0,
                                                        52,
                                                        customDataMap);
                                            } else {
                                                broadcastResult(true,
                                                        0,
                                                        52,
                                                        cache);
                                            }
                                        }else{
                                            Log.e(TAG, "onSuccess: data is null");
                                            broadcastResult(false,
                                                    ErrorConstants.ERR_CUSTOM_DATA_SERVER_RESULT_EXCEPTION,
                                                    52,
                                                    cache);
                                        }

                                    } else {
                                        broadcastResult(false,
                                                ErrorConstants.ERR_CUSTOM_DATA_SERVER_RESULT_EXCEPTION,
                                                52,
                                                cache);
                                    }
                                } catch (Exception e) {
                                    // Non-JSON bodies, bad percent-encoding and unparsable map
                                    // JSON all end here as a load exception.
                                    e.printStackTrace();
                                    LLog.re(TAG, "loadRecord exception = " + e);
                                    broadcastResult(false,
                                            ErrorConstants.ERR_CUSTOM_DATA_LOAD_CUSTOM_DATA_EXCEPTION,
                                            52,
                                            cache);
                                }
                            }
                        });
            });
        } else {
            broadcastResult(false, ErrorConstants.ERR_CUSTOM_DATA_INVALID_LOGIN, 52, cache);
        }
    }
}
