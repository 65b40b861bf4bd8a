/*
 * Builds the two device-info requests and relays their outcomes to observers: type 40 carries the
 * user's uid, token and device ids, type 44 sends the caller's params as given.
 * requestWithDeviceIds needs a logged-in user and sends from the short-task executor, after the id
 * from getGoogleAdId has been read on that thread.
 */
package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoRequestHandler extends BaseProtoHandler {

    //发送设备信息。
    public void requestWithDeviceIds(final Map<String, String> params, final Bundle extra) {
        // Copying leaves the caller's map untouched even though entries are added later on another
        // thread.
        final Map<String, String> requestParams = new HashMap<>();
        if (params != null) {
            requestParams.putAll(params);
        }

        UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
        User user = userManager.getUser();
        if (user != null) {
            requestParams.put("app_uid", user.getAppUid() + "");
            requestParams.put("app_token", user.getAppToken());
            SDKRuntime.getInstance().wrapIdentifierInfoToParams(requestParams);
            requestParams.put("plat_type", "1");
            String deviceId2 = DeviceUtils.getAndroidId(SDKRuntime.getInstance().getApplicationContext());
            if (!TextUtils.isEmpty(deviceId2)) {
                requestParams.put("device_id2", deviceId2);
            }

            SDKRuntime.getInstance().getThreadManager().getShortTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String deviceId1 = DeviceUtils.getGoogleAdId(SDKRuntime.getInstance().getApplicationContext());
                    // Each device id is added only when non-empty, so the server may receive
                    // neither, one or both.
                    if (!TextUtils.isEmpty(deviceId1)) {
                        requestParams.put("device_id1", deviceId1);
                    }
                    sendHttpsRequest(40, requestParams, extra);
                }
            });
        } else {
            // With no user nothing is sent; observers get a type-40 failure with code -3, the
            // caller's original params and a null JSON.
            onReceive(40, params, extra, false, -3, null);
        }
    }

    public void requestWithParams(final Map<String, String> params, final Bundle extra) {
        sendHttpsRequest(44, params, extra);
    }

    @Override
    public void onReceive(int type, Map<String, String> params, Bundle extra, boolean result, int resultCode, JSONObject resultJson) {
        switch(type){

            case 40:
            case 44:
                // Success notifies without a result code and failure with one, so observers see
                // two argument layouts; types other than 40 and 44 are ignored.
                if (result) {
                    notifyObservers(type, true, params, extra, resultJson);
                } else {
                    notifyObservers(type, false, params, extra, resultCode, resultJson);
                }
                break;
        }
    }


}
