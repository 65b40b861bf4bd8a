/*
 * Sends SDK events, revenue events and registration to AppsFlyer, and passes the AppsFlyer device
 * id back to the SDK. onActivityCreated fills additionalData through initData and putCommonData,
 * sets device ids and calls start. When start succeeds, its listener saves the uid in appsFlyerUid
 * and hands it to reportExtraId2, which reports it to the SDK and stores it in shared preferences.
 * report and reportWithRevenue copy only params entries whose key and value are both non-empty
 * before logging an event.
 */
package com.galnotra.sdk.base.report.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.ReportUtil;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.SDKRemoteCallback;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.DeviceUtils;
import com.galnotra.sdk.common.util.LLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Forwards SDK events to AppsFlyer. Setup happens in two steps. onAttachContext calls init with
 * the dev key and the conversion listener. onActivityCreated later sets device ids and custom
 * data, then calls start.
 */
public class AppsFlyerReporter extends BaseReporter {
    public static final String TAG = "AppsFlyerReporter";
    /**
     * Set to the application in onActivityCreated and null before that; initData, putCommonData
     * and putFirebaseId run only after that assignment on the shown path.
     */
    public Context context;
    /**
     * Filled only in the start success callback; reportExtraId2 writes this field to preferences.
     */
    public String appsFlyerUid;
    /**
     * Custom data handed to AppsFlyer by setAdditionalData. Entries are never removed, so a key
     * skipped in one run, such as dap_ipv6 when the id is empty, keeps the value from an earlier
     * run.
     */
    public final ConcurrentHashMap<String, Object> additionalData = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {

    }

    @Override
    public void onAttachContext(Context context) {
        if (context == null) {
            android.util.Log.d(TAG, "initAF: context is null");
            return;
        }

        try {
            // The flag defaults to false, so a missing flag counts as domestic and switches the
            // library host before init.
            if (!AppUtils.getConfigValue(context, "lilith_sdk_is_foreign", false)) {
                LLog.d(TAG, "domestic report to appsflyer-cn.com");
                AppsFlyerLib.getInstance().setHost("", "appsflyer-cn.com");
            }

            // Without a dev key, init is skipped. The same key is read again in
            // onActivityCreated before start.
            String appsKey = AppUtils.getConfigValue(context, "lilith_sdk_appsflyer_dev_key", "");
            if (TextUtils.isEmpty(appsKey)) {
                android.util.Log.d(TAG, "initAF: dev_key is null");
                return;
            }

            AppsFlyerLib.getInstance().init(appsKey, conversionListener, context);
        } catch (Exception e) {
            // An exception from reading config or from init is only printed; onActivityCreated
            // still runs its own checks later.
            e.printStackTrace();
        }
    }

    /**
     * Passed to init. Its callbacks only log each attribute, or send a failure message to the
     * third-party error log with a fixed code.
     */
    public AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {
            if (map == null) {
                return;
            }
            for (String attrName : map.keySet()) {
                LLog.d(TAG, "onConversionDataSuccess attribute: " + attrName + " = " + map.get(attrName));
            }
        }

        @Override
        public void onConversionDataFail(String s) {
            LLog.d(TAG, "error getting conversion data: " + s);
            // This call uses -999 and onAttributionFailure uses -998, so the two kinds of failure
            // can be told apart in the error log.
            LLog.reportThirdErrorLog("appsflyer", String.valueOf(-999), s);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
            if (map == null) {
                return;
            }
            for (String attrName : map.keySet()) {
                LLog.d(TAG, "onAppOpenAttribution attribute: " + attrName + " = " + map.get(attrName));
            }
        }

        @Override
        public void onAttributionFailure(String s) {
            LLog.d(TAG, "error onAttributionFailure : " + s);
            LLog.reportThirdErrorLog("appsflyer", String.valueOf(-998), s);
        }
    };

    @Override
    public void onActivityCreated(Activity activity) {
        // The stored context is the application, and the start callback later uses it for the uid
        // lookup and the preferences write.
        context = LilithSDK.getInstance().getApplication();
        if (context == null) {
            LLog.d(TAG, "application is null");
            return;
        }

        if (activity == null) {
            android.util.Log.e(TAG, "activity is null");
            return;
        }
        try {
            String appsKey = AppUtils.getConfigValue(context, "lilith_sdk_appsflyer_dev_key", "");
            if (TextUtils.isEmpty(appsKey)) {
                LLog.e(TAG, "AppsFlyerReporter dev_key  is null");
                return;
            }

            // initData runs before start on every activity create. Each run writes the same keys
            // into additionalData again.
            initData();
            // The listener runs later. On success it reads the uid and hands it on; on error the
            // code and message go to the third-party error log.
            AppsFlyerLib.getInstance().start(activity, appsKey, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
                    LLog.d(TAG, "af ad_id = " + appsFlyerUid);
                    reportExtraId2(context, appsFlyerUid);
                }

                @Override
                public void onError(int errCode, String errStr) {
                    LLog.d(TAG, "af uid error " + errCode + ", msg = " + errStr);
                    LLog.reportThirdErrorLog("appsflyer", String.valueOf(errCode), errStr);
                }
            });
        } catch (Exception e) {
            // Failures here go to the trace log, while onAttachContext only prints its failures.
            LLog.reportTraceLog(TAG, "error onCreate : " + e);
        }
    }

    private void initData() {
        putCommonData();
        // Debug logging follows the SDK debug flag, the same flag that putCommonData records as
        // sdk_debug_mode.
        AppsFlyerLib.getInstance().setDebugLog(SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug());
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getAndroidId(LilithSDK.getInstance().getApplication()));
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        AppsFlyerLib.getInstance().setImeiData(DeviceUtils.getDeviceId(context));
        try {
            LLog.d(TAG, "initData: set custom data");
            // Called after putCommonData, so the map already holds this run's values.
            AppsFlyerLib.getInstance().setAdditionalData(additionalData);
        } catch (Exception e) {
            LLog.d(TAG, "onCreate: setAdditional fail " + e);
        }
    }

    @Override
    public void reportRegister(User user) {
        LLog.d(TAG, "af reportRegister: ");
        if (user != null) {
            String uid = String.valueOf(user.getAppUid());
            report("activation", null, uid);
        } else {
            // With a null user the method only logs, and no event is sent.
            LLog.re(TAG, "reportRegister failed because of user is null");
        }
    }

    @Override
    public void reportWithRevenue(String eventName, String extra, String currencyUnit, double value, Map<String, String> params) {
        try {
            LLog.d(TAG, "report Revenue name = " + eventName + ", currency = " + currencyUnit + ", revenue = " + value);
            Map<String, Object> map = new LinkedHashMap<>();
            // Entries with an empty key or value are dropped, so {a=1, b=""} sends only a, plus
            // the two revenue keys.
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    String param = params.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
                        map.put(key, params.get(key));
                    }
                }
            }
            // These are put after the params, so a caller's af_currency or af_revenue entry is
            // overwritten by these values.
            map.put("af_currency", currencyUnit);
            map.put("af_revenue", value);

            // Purchase in any letter case is renamed to af_purchase. Every other name passes
            // through unchanged, with no length check, unlike report.
            if ("Purchase".equalsIgnoreCase(eventName)) {
                AppsFlyerLib.getInstance().logEvent(LilithSDK.getInstance().getApplication(), "af_purchase", map);
            } else {
                AppsFlyerLib.getInstance().logEvent(LilithSDK.getInstance().getApplication(), eventName, map);
            }
        } catch (Exception e) {
            LLog.w(TAG, "af reportWithRevenue is exception:" + e);
        }
    }

    @Override
    public void reportEndLogin(int resultCode, String funcType, String loginType, boolean needAlert) {

    }

    @Override
    public void report(String eventName, String extra, Map<String, String> params) {
        LLog.d(TAG, "af report name " + eventName);
        if (TextUtils.isEmpty(eventName)) {
            LLog.d(TAG, "af report name is null");
            return;
        }

        // Names of 45 characters or more are dropped: a 44-character name is sent, and a
        // 45-character one is not.
        if (eventName.length() >= 45) {
            LLog.re(TAG, "event name is over long");
            return;
        }

        try {
            Map<String, Object> map = new HashMap<>();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    String param = params.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
                        map.put(key, params.get(key));
                    }
                }
            }

            // The listener only logs the outcome, and a failed event is not retried.
            AppsFlyerLib.getInstance().logEvent(
                    LilithSDK.getInstance().getApplication(),
                    eventName,
                    map,
                    new AppsFlyerRequestListener() {
                        @Override
                        public void onSuccess() {
                            LLog.reportTraceDebugLog(TAG, eventName + ", Event report successful");
                        }

                        @Override
                        public void onError(int i, String s) {
                            LLog.re(TAG, eventName + ", Event failed to be sent:\n" +
                                    "Error code: " + i + "\n"
                                    + "Error description: " + s);
                        }
                    });
        } catch (Exception e) {
            LLog.w(TAG, "af report is exception:" + e);
        }
    }

    /**
     * Reports the uid to the SDK through reportExtraId, then saves appsFlyerUid under
     * apps_flyer_uid in the private apps_flyer preferences. The save does not wait for the report
     * callback.
     */
    private void reportExtraId2(Context context, String uid) {
        try {
            LilithSDK.getInstance().reportExtraId(uid, new SDKRemoteCallback() {
                @Override
                public void onCallback(boolean success, int code, Bundle result) {
                    if (success) {
                        LLog.d(TAG, "extra_id_log report success");
                    } else {
                        LLog.re(TAG, "report extra_id fail");
                    }
                }
            });

            SharedPreferences apps_flyer = context.getSharedPreferences("apps_flyer", Context.MODE_PRIVATE);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            apps_flyer.edit().putString("apps_flyer_uid", appsFlyerUid).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills additionalData with the package name, the debug mode, optional ids, channel data, the
     * MAC address and, for foreign builds, the Firebase id. Keys whose source is empty or missing
     * are skipped and are not removed from the map.
     */
    private void putCommonData() {
        try {
            String cbtPackageName = DeviceUtils.getCbtPackageName();
            additionalData.put("server_pkg_name", cbtPackageName);
            // Example: with SDK debug on the value is dev; with it off the value is product.
            additionalData.put("sdk_debug_mode", SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug() ? "dev" : "product");
            String dapIdfv = ReportUtil.INSTANCE.getIdLiveData().getValue();
            if (!TextUtils.isEmpty(dapIdfv)) {
                additionalData.put("dap_ipv6", dapIdfv);
            }
            Map<String, String> dapInfo = ReportUtil.getDapInfo(LilithSDK.getInstance().getApplication());
            if (dapInfo != null && !dapInfo.isEmpty()) {
                String param;
                // Only these three keys are copied from dapInfo, and any other entries are
                // ignored.
                if (dapInfo.containsKey("aos_channel")) {
                    param = dapInfo.get("aos_channel");
                    additionalData.put("aos_channel", param);
                }
                if (dapInfo.containsKey("aos_adid")) {
                    param = dapInfo.get("aos_adid");
                    additionalData.put("aos_adid", param);
                }
                if (dapInfo.containsKey("game_id")) {
                    param = dapInfo.get("game_id");
                    additionalData.put("game_id", param);
                }
            }
            additionalData.put("mac_address", DeviceUtils.getMacAddress(LilithSDK.getInstance().getApplication()));
            String channelInfo = ReportUtil.getDapChannel(context);
            if (!TextUtils.isEmpty(channelInfo)) {
                additionalData.put("channel_info", channelInfo);
            }

            putFirebaseId(additionalData);
        } catch (Exception e) {
            LLog.e(TAG, "af wrapEvent exception:" + e);
        }
    }

    private void putFirebaseId(ConcurrentHashMap<String, Object> additionalData) {
        LLog.d(TAG, "putFirebaseId: start");

        // The foreign check comes from LilithSDK and not from the config flag read in
        // onAttachContext. Non-foreign builds therefore never get app_instance_id.
        if (!LilithSDK.getInstance().isForeign()) {
            return;
        }

        try {
            String appInstanceId = ReportUtil.INSTANCE.loadFirebaseId(context);
            LLog.d(TAG, "putFirebaseId: " + appInstanceId);
            additionalData.put("app_instance_id", appInstanceId);
        } catch (Exception e) {
            // A failure to load the id is only printed, and the map keeps any app_instance_id from
            // an earlier run.
            e.printStackTrace();
        }
    }
}
