/*
 * Merges common app, config, device and user fields into a request parameter map. Version strings
 * are looked up once on a background thread when the builder is created. Device id, ABI and model
 * are looked up on first use and then reused. buildParams adds all of these to the caller's map
 * and returns it.
 */
package com.galnotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.manager.ThreadManager;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.DeviceUtils;
import com.galnotra.sdk.logalihelper.helper.LogConfigSettingHelper;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsBuilder {
    public static final String OS_TYPE = "android";
    /**
     * Written by the executor task started in the constructor; until that task has run they are
     * null, and buildParams skips them.
     */
    public String osVersion;
    public String appVersion;
    public String sdkVersion;

    /**
     * Start empty and are filled lazily by buildParams; an empty lookup result is tried again on
     * the next call.
     */
    public String androidId = "";
    public String deviceAbi = "";
    public String deviceModel = "";
    public static final String TAG = "HandlerHelper";

    /**
     * Returns at once, and the version lookups finish later on ThreadManager's executor.
     */
    public RequestParamsBuilder(final Context context) {
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                appVersion = AppUtils.getVersionName(context);
                sdkVersion = AppUtils.getSDKVersionName(context);
                osVersion = DeviceUtils.getOSVersion();
            }
        });
    }

    /**
     * Changes and returns the caller's map, or a new HashMap when it is null. Keys present here
     * are overwritten, except that lang keeps any caller value and app_uid and app_token keep
     * non-empty caller values.
     */
    public Map<String, String> buildParams(Map<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }
        String appId ;
        String gameId ;
        String channelId;
        String envId;
        String packName;
        try {
            appId = SDKRuntime.getInstance().getConfigParmsInfo()
                    .getAppId();
            gameId =
                    SDKRuntime.getInstance().getConfigParmsInfo().getGameId();
            channelId =
                    SDKRuntime.getInstance().getConfigParmsInfo().getChannelId();
             packName =
                    SDKRuntime.getInstance().getConfigParmsInfo().getPackName();

            if (TextUtils.isEmpty(androidId)) {
                androidId = DeviceUtils.getAndroidId(
                        SDKRuntime.getInstance().getApplicationContext());
            }
            // The advertising ID is fetched on every call rather than cached.
            String googleAdId = DeviceUtils.getGoogleAdId(SDKRuntime.getInstance().getApplicationContext());
            if (TextUtils.isEmpty(deviceAbi)) {
                deviceAbi = DeviceUtils.retrieveDeviceAbi();
            }
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = DeviceUtils.getDeviceModel();
            }
            // 获取parkway的EnvId参数
            envId = SDKRuntime.getInstance().getParkWayEnvId();

            data.put("os_type", OS_TYPE);
            if(SDKRuntime.getInstance().isCloudGame()) {
                data.put("cloud_platform", "nenly");
            }
            // Each optional field is added only when non-empty, so a missing value leaves any
            // caller-supplied key in place.
            if (!TextUtils.isEmpty(channelId)) {
                data.put("channel_id", channelId);
            }

            if (!TextUtils.isEmpty(envId)) {
                data.put("env_id", envId);
            }
            if (!TextUtils.isEmpty(androidId)) {
                data.put("android_id", androidId);
            }
            if (!TextUtils.isEmpty(googleAdId)) {
                data.put("google_aid", googleAdId);
            }
            if (!TextUtils.isEmpty(appVersion)) {
                data.put("app_version", appVersion);
            }
            if (!TextUtils.isEmpty(sdkVersion)) {
                data.put("sdk_version", sdkVersion);
            }
            if (!TextUtils.isEmpty(osVersion)) {
                data.put("os_version", osVersion);
            }
            if (!TextUtils.isEmpty(deviceModel)) {
                data.put("device_model", deviceModel);
            }
            if (!TextUtils.isEmpty(deviceAbi)) {
                data.put("device_abi", deviceAbi);
            }

            if (!TextUtils.isEmpty(appId)) {
                data.put("app_id", appId);
            }
            if (!TextUtils.isEmpty(gameId)) {
                data.put("game_id", gameId);
            }
            // For example, a map already holding lang, even mapped to an empty string, keeps it;
            // otherwise the game locale's code is added.
            if (!data.containsKey("lang")) {
                data.put("lang", String.valueOf(LocaleUtils2.toLangCode(SDKRuntime.getInstance().getGameLocale())));
            }
            if (!TextUtils.isEmpty(packName)) {
                data.put("pack_name", packName);
            }
            String sessionId = LogConfigSettingHelper.getInstance().getLogSessionId();
            String installId = AppUtils.getInstallId();
            String realPackageName = LilithSDK.getInstance().getApplication().getPackageName();
            User user = ((UserManager) SDKRuntime.getInstance().
                    getManager(ManagerCenter.MANAGER_USER)).getUser();
            // With no logged-in user, neither app_uid nor app_token is added.
            if (user != null) {
                if(TextUtils.isEmpty(data.get("app_uid"))) {
                    data.put("app_uid", String.valueOf(user.getAppUid()));
                }

                if (TextUtils.isEmpty(data.get("app_token"))) {
                    data.put("app_token", user.getAppToken());
                }
            }
            if (!TextUtils.isEmpty(sessionId)) {
                data.put("sdk_session_id", sessionId);
            }
            if (!TextUtils.isEmpty(installId)) {
                data.put("install_id", installId);
            }
            if (!TextUtils.isEmpty(realPackageName)) {
                data.put("real_package_name", realPackageName);
            }



        } catch (Exception e) {
            // An exception at any step, such as a failed config or user lookup, is only printed,
            // and the map is returned with whatever keys were added before it.
            e.printStackTrace();
        }

        return data;
    }


}
