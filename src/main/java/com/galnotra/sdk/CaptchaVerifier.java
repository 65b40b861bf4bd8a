package com.galnotra.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaVerifier extends BaseProtoHandler {
    @Override
    public void onReceive(int i, Map<String, String> map, Bundle bundle, boolean z, int i2, JSONObject jSONObject) {
        // Codes 20, 21, 22 and 302 report only success or failure. The error code is 0 on success
        // and i2 on failure.
        switch (i) {
            case 20:
            case 21:
            case 22:
            case 302:
                if (z) {
                    notifyObservers(i, true, 0, map);
                    return;
                } else {
                    notifyObservers(i, false, i2, map);
                    return;
                }
            // On success, 303 also hands the JSON response to observers, but on failure it does
            // not.
            case 303:
                if (z) {
                    notifyObservers(i, true, 0, map, jSONObject);
                    return;
                }
                notifyObservers(i, false, i2, map);
                return;
            default:
                return;
        }
    }

    public void queryById(String str) {
        // A null or empty id sends no request and notifies no observer.
        if (!TextUtils.isEmpty(str)) {
            Map hashMap = new HashMap();
            SDKRuntime.getInstance().wrapIdentifierInfoToParams(hashMap);
            hashMap.put("id", ExtendParamsEncoder.encodeParams(SDKRuntime.getInstance().getApplicationContext(), str));
            sendHttpsRequest(20, hashMap);
        }
    }

    public void submitCaptcha(String str, String str2, String str3, String str4, String str5) {
        // A missing ticket or randstr fails as code 303 with 10021002, without any request and
        // with a null map.
        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            onReceive(303, null, null, false, 10021002, null);
            return;
        }
        Map hashMap = new HashMap();
        User currentUser = ((UserManager) SDKRuntime.getInstance().getManager(0)).getUser();
        if (currentUser != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(currentUser.getAppUid());
            putInfoToMap(hashMap, "app_uid", sb.toString());
            putInfoToMap(hashMap, "app_token", currentUser.getAppToken());
        } else {
            // With no current user, app_uid and app_token are still sent, as empty strings.
            putInfoToMap(hashMap, "app_uid", "");
            putInfoToMap(hashMap, "app_token", "");
        }
        SDKRuntime.getInstance().wrapIdentifierInfoToParams(hashMap);
        putInfoToMap(hashMap, "captcha_type", str);
        putInfoToMap(hashMap, "captcha_ticket", str2);
        putInfoToMap(hashMap, "captcha_randstr", str3);
        putInfoToMap(hashMap, "ext", str4);
        putInfoToMap(hashMap, "notify_url", str5);
        sendHttpsRequest(303, hashMap);
    }
}
