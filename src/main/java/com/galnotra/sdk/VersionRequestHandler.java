package com.galnotra.sdk;

import android.os.Bundle;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.common.constant.Constants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler 8: the version and agreement-version check (command 45). Success is reported as
 * {true, 0, params, reply}, failure as {false, params, errCode}.
 */
public class VersionRequestHandler extends BaseProtoHandler {
    public void requestVersionCheck() {
        Map<String, String> params = new HashMap<>();
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(params);
        sendHttpsRequest(Constants.ObserverConstants.CMD_CHECK_VERSION, params, null);
    }

    @Override
    public void onReceive(int cmd, Map<String, String> params, Bundle extras, boolean success, int errCode, JSONObject data) {
        if (success && data != null) {
            notifyObservers(cmd, true, 0, params, data);
        } else {
            notifyObservers(cmd, false, params, errCode);
        }
    }
}
