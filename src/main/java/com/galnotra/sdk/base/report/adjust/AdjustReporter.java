/*
 * Bridges the SDK's reporting hooks to the Adjust library. onCreate builds an AdjustConfig from
 * the configured app token, attaches session-wide callback parameters, starts and resumes Adjust,
 * and then captures device ids. report and reportWithRevenue turn named events into AdjustEvents
 * tagged with the event name, the caller's params and common ids. The adid, instance id and oaid
 * fields are filled later by asynchronous callbacks, so each event carries only the values that
 * have arrived by the time it is sent. isForeign decides which ids are attached and which endpoint
 * strategy is used.
 */
package com.galnotra.sdk.base.report.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.imei.AdjustImei;
import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.ReportUtil;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.DeviceUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.logalihelper.AliLogTrackInteriorManager;
import com.galnotra.sdk.logalihelper.base.AliLogerInteriorCallBack;

import java.util.Iterator;
import java.util.Map;

public class AdjustReporter extends BaseReporter {
    public static final String TAG = "AdjustReporter";
    public String adid;
    public String registerToken;
    public String instanceId;
    public String androidId;
    public String macAddress;
    public String oaid = "";
    public String channelInfo = "";
    public Context appContext;

    /**
     * Builds a production-environment config. The attribution listener fires whenever Adjust
     * reports a new attribution: it records and persists the adid first and only then sends the
     * extra-id log, because that log carries the adid.
     */
    private AdjustConfig createConfig(String appToken) {
        AdjustConfig config = new AdjustConfig(appContext, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(attribution -> {
            adid = attribution.adid;
            LLog.d(TAG, "setOnAttributionChangedListener adid = " + adid);
            ReportUtil.INSTANCE.saveAdid(appContext, adid);
            // adid 取到了，再设置额外 id 日志的 id
            reportExtraIdLog();
        });
        config.setLogLevel(LogLevel.ERROR);
        // Endpoint choice: foreign builds keep the default strategy unless the India flag is on,
        // in which case URL_STRATEGY_CHINA is set; domestic builds always use URL_STRATEGY_CN.
        if (LilithSDK.getInstance().isForeign()) {
            if (SDKRuntime.getInstance().getConfigParmsInfo().isAdjustIndiaReport()) {
                config.setUrlStrategy(AdjustConfig.URL_STRATEGY_CHINA);
            }
        } else {
            // 如果是中国大陆用户，使用 CN 地址
            config.setUrlStrategy(AdjustConfig.URL_STRATEGY_CN);
        }
        // The secret is a comma-separated list whose first five entries become the five
        // setAppSecret arguments, e.g. "7, 11, 13, 17, 19" yields 7, 11, 13, 17, 19 after
        // trimming. Fewer than five parts leaves the secret unset, parts after the fifth are
        // ignored, and any non-numeric part aborts the whole call through the caught exception.
        String appSecretString = SDKRuntime.getInstance().getConfigParmsInfo().getAdjustAppSecret();
        if (!TextUtils.isEmpty(appSecretString)) {
            String[] appSecretArray = appSecretString.split(",");
            if (appSecretArray != null && appSecretArray.length >= 5) {
                try {
                    config.setAppSecret(Long.parseLong(appSecretArray[0].trim()), Long.parseLong(appSecretArray[1].trim()), Long.parseLong(appSecretArray[2].trim()), Long.parseLong(appSecretArray[3].trim()), Long.parseLong(appSecretArray[4].trim()));
                } catch (Exception e) {
                    LLog.d(TAG, "appSecretArray NumberFormatException");
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    /**
     * The id arrives asynchronously; it is stored for later events and added as a session
     * parameter so that sessions after its arrival carry it.
     */
    private void registerInstanceIdCallback(Context context) {
        ReportUtil.fetchFirebaseId(context, id -> {
            instanceId = id;
            Adjust.addSessionCallbackParameter("app_instance_id", instanceId);
        });
    }

    /**
     * Same pattern as the instance-id callback, for the oaid; the field keeps its "" default until
     * the callback runs.
     */
    private void registerOaidCallback() {
        ReportUtil.fetchOaId(appContext, oaid -> {
            this.oaid = oaid;
            Adjust.addSessionCallbackParameter("oaid", oaid);
        });
    }

    /**
     * Called last in onCreate, so these fields stay null until then, and they stay null if
     * onCreate returned early; reportRegister needs registerToken to be non-empty.
     */
    private void initDeviceIds() {
        registerToken = SDKRuntime.getInstance().getReporterCenter().getActivationCode();
        androidId = DeviceUtils.getAndroidId(appContext);
        macAddress = DeviceUtils.getMacAddress(appContext);
    }

    /**
     * Adds ids to each event and reads them at send time, because some are fetched asynchronously
     * and may have missed the session parameters. Foreign builds add only the instance id;
     * domestic builds add oaid, the live-data id and channel info, each only when non-empty.
     * android_id and mac_address are added in both cases.
     */
    private void addCommonParameters(AdjustEvent event) {
        if (event == null) {
            return;
        }
        if (LilithSDK.getInstance().isForeign()) {
            if (!TextUtils.isEmpty(instanceId)) {
                event.addCallbackParameter("app_instance_id", instanceId);
            }
        } else {
            if (!TextUtils.isEmpty(oaid)) {
                event.addCallbackParameter("oaid", oaid);
            }
            LLog.d(TAG, "==msa_oaid==" + oaid);
            String imei = ReportUtil.INSTANCE.getIdLiveData().getValue();
            if (!TextUtils.isEmpty(imei)) {
                event.addCallbackParameter("dap_ipv6", imei);
            }
            if (!TextUtils.isEmpty(channelInfo)) {
                event.addCallbackParameter("channel_info", channelInfo);
            }
        }
        event.addCallbackParameter("android_id", androidId);
        event.addCallbackParameter("mac_address", macAddress);
    }

    /**
     * adjust extra id 日志上报
     */
    private void reportExtraIdLog() {
        // The attribution listener can fire at any time, and the upload needs a context.
        if (appContext == null) {
            return;
        }
        AliLogTrackInteriorManager.getInstance().reportExtraId(appContext.getApplicationContext(), adid, new AliLogerInteriorCallBack() {
            @Override
            public void onSuccess() {
                LLog.reportTraceDebugLog(TAG, "extra id log report success");
            }

            @Override
            public void onFailure() {
                LLog.re(TAG, "extra id log report failed");
            }
        });
    }

    /**
     * Domestic path: readImei is triggered before the live-data id is read, and that id is added
     * only if it already holds a non-empty value at this moment; the oaid arrives later through
     * its callback. channelInfo is also stored in the field so that addCommonParameters can reuse
     * it for each event.
     */
    private void addSessionParameters(Context context) {
        if (LilithSDK.getInstance().isForeign()) {
            registerInstanceIdCallback(context);
        } else {
            AdjustImei.readImei();
            // 国内设备，拿 IPV6
            String imei = ReportUtil.INSTANCE.getIdLiveData().getValue();
            if (!TextUtils.isEmpty(imei)) {
                Adjust.addSessionCallbackParameter("dap_ipv6", imei);
            }
            registerOaidCallback();
            Adjust.addSessionCallbackParameter("is_harmony", DeviceUtils.isHarmonyOS() ? "1" : "0");
            channelInfo = ReportUtil.getDapChannel(appContext);
            if (!TextUtils.isEmpty(channelInfo)) {
                Adjust.addSessionCallbackParameter("channel_info", channelInfo);
            }
        }
        Adjust.addSessionCallbackParameter("server_pkg_name", DeviceUtils.getCbtPackageName());

        // Missing keys yield null values that are passed through as they are; any exception from
        // these calls is caught so startup continues.
        Map<String, String> dapInfos = ReportUtil.getDapInfo(appContext);
        if (dapInfos != null) {
            try {
                String aosChannel = dapInfos.get("aos_channel");
                String aosAdid = dapInfos.get("aos_adid");
                String aosGameId = dapInfos.get("game_id");
                Adjust.addSessionCallbackParameter("aos_channel", aosChannel);
                Adjust.addSessionCallbackParameter("aos_adid", aosAdid);
                Adjust.addSessionCallbackParameter("game_id", aosGameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Tags sessions with "dev" when the SDK debug flag is set and "product" otherwise.
        String abi = SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug() ? "dev" : "product";
        Adjust.addSessionCallbackParameter("sdk_debug_mode", abi);
        String imei = DeviceUtils.getDeviceId(appContext);
        if (!TextUtils.isEmpty(imei)) {
            Adjust.addSessionCallbackParameter("imei", imei);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Hands the launching intent's data URI to Adjust so it can see the link the app was
        // opened with; getData may be null.
        if (activity != null && activity.getIntent() != null) {
            Adjust.appWillOpenUrl(activity.getIntent().getData(), SDKRuntime.getInstance().getApplicationContext());
        }
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        if (intent != null) {
            Adjust.appWillOpenUrl(intent.getData(), SDKRuntime.getInstance().getApplicationContext());
        }
    }

    /**
     * Order matters: appContext must be set before createConfig and addSessionParameters read it,
     * and session parameters are added before Adjust.onCreate starts the SDK, followed by an
     * explicit onResume. A missing application or app token leaves Adjust unstarted.
     */
    @Override
    public void onCreate() {
        LLog.d(TAG, "onCreate");
        appContext = LilithSDK.getInstance().getApplication();
        if (appContext == null) {
            LLog.d(TAG, "application is null");
            return;
        }
        String appToken = SDKRuntime.getInstance().getConfigParmsInfo().getAdjustAppToken();
        if (TextUtils.isEmpty(appToken)) {
            LLog.d(TAG, "appToken is null");
            return;
        }
        AdjustConfig config = createConfig(appToken);
        addSessionParameters(appContext);
        Adjust.onCreate(config);
        Adjust.onResume();
        initDeviceIds();
    }

    @Override
    public void report(String eventName, String appToken, Map<String, String> params) {
        LLog.d(TAG, "adjust report name = " + eventName);
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(appToken)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(appToken);
        // 把 aos 事件名作为 AdjustLib 的参数
        event.addCallbackParameter("new_event_name", eventName);
        if (params != null && !params.isEmpty()) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    event.addCallbackParameter(key, value);
                }
            }
        }
        addCommonParameters(event);
        Adjust.trackEvent(event);
    }

    @Override
    public void reportWithRevenue(String eventName, String appToken, String currency, double amount, Map<String, String> params) {
        LLog.d(TAG, "reportWithRevenue: name = " + eventName + ", currency = " + currency + ", revenue = " + amount);
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(appToken)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(appToken);
        // 把 aos 事件名作为 AdjustLib 的参数
        event.addCallbackParameter("new_event_name", eventName);
        if (params != null && !params.isEmpty()) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    event.addCallbackParameter(key, value);
                }
            }
        }
        event.setRevenue(amount, currency);
        addCommonParameters(event);
        Adjust.trackEvent(event);
    }

    @Override
    public void reportRegister(User user) {
        LLog.d(TAG, "registerToken = " + registerToken);
        if (TextUtils.isEmpty(registerToken) || user == null) {
            LLog.reportTraceDebugLog(TAG, "reportRegister failed, user = " + user + ", token = " + registerToken);
            return;
        }
        String userId = String.valueOf(user.getAppUid());
        report("NewReg", registerToken, userId);
    }

    @Override
    public void reportResume(Activity activity) {
        LLog.d(TAG, "reportResume");
        Adjust.onResume();
    }

    @Override
    public void reportPause(Activity activity) {
        LLog.d(TAG, "reportPause");
        Adjust.onPause();
    }
}
