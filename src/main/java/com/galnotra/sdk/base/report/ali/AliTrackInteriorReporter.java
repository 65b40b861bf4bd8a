/*
 * Drives the SDK's internal tracking logs through AliLogTrackInteriorManager. onContextDestroyed
 * initialises the logging library on a background executor with app, device and privacy info, and
 * sets logLevel, which several reports compare against defaultLogLevel before uploading.
 * refreshLogUserInfo copies role and user details into AliLogerLocalParmsCenter before role and
 * end-login reports, so those uploads carry them. Trace, account, extra-id and download reports
 * forward caller data, and many paths catch and print exceptions.
 */
package com.galnotra.sdk.base.report.ali;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galnotra.sdk.BaseReporter;
import com.galnotra.sdk.ExtraIdCallback;
import com.galnotra.sdk.LilithSDK;
import com.galnotra.sdk.ManagerCenter;
import com.galnotra.sdk.UserManager;
import com.galnotra.sdk.base.SDKRuntime;
import com.galnotra.sdk.base.manager.ThreadManager;
import com.galnotra.sdk.base.model.RoleInfo;
import com.galnotra.sdk.base.model.User;
import com.galnotra.sdk.common.util.AppUtils;
import com.galnotra.sdk.common.util.DeviceUtils;
import com.galnotra.sdk.common.util.LLog;
import com.galnotra.sdk.logalihelper.AliLogApplication;
import com.galnotra.sdk.logalihelper.AliLogTrackInteriorManager;
import com.galnotra.sdk.logalihelper.base.AliLogerInteriorCallBack;
import com.galnotra.sdk.logalihelper.helper.LogConfigSettingHelper;
import com.galnotra.sdk.logalihelper.helper.ParametersHelper;
import com.galnotra.sdk.logalihelper.helper.bean.AppInfo;
import com.galnotra.sdk.logalihelper.helper.bean.PrivacyInfo;
import com.galnotra.sdk.logalihelper.loggercenter.AliLogerLocalParmsCenter;

import java.util.HashMap;
import java.util.List;

public class AliTrackInteriorReporter extends BaseReporter {
    public static final String TAG = "AliTrackInteriorReporter";

    /**
     * Holds the last role seen; left unchanged when the user manager has no role info.
     */
    public String roleId = "";
    public String serverId = "";
    /**
     * Stays 0 until the init task in onContextDestroyed (app create) runs. Until then, every report gated
     * on defaultLogLevel is dropped.
     */
    public volatile int logLevel = 0;
    /**
     * Threshold for gated reports: with an SLS level of 1 they are dropped, and with 2 or higher
     * they are sent.
     */
    public final int defaultLogLevel = 2;
    public String socInfo = "";
    public String gpuInfo = "";

    /**
     * Maps null or empty text to "".
     */
    private String nonEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    private void uploadLog(String action, String tag) {
        uploadLogWithContent(action, tag, "");
    }

    /**
     * Each upload helper sends with level 0 and showTime set to true.
     */
    private void uploadLogWithContent(String action, String tag, String content) {
        AliLogTrackInteriorManager.getInstance().uploadLogWithCustomContent(action, tag, content, 0, true);
    }

    private void uploadLogWithParams(String action, String tag, HashMap<String, String> data) {
        AliLogTrackInteriorManager.getInstance().uploadLogWithParameters(action, tag, data, 0, true);
    }

    /**
     * User id joins app id and uid, e.g. app id "1001" and uid 42 give "1001-42". Any failure is
     * swallowed so the calling report still runs.
     */
    private void refreshLogUserInfo() {
        try {
            UserManager userManager = (UserManager) SDKRuntime.getInstance().getManager(ManagerCenter.MANAGER_USER);
            if (userManager == null) {
                return;
            }
            RoleInfo roleInfo = userManager.getRoleInfo();
            if (roleInfo != null) {
                roleId = roleInfo.getRoleId();
                serverId = String.valueOf(roleInfo.getServerIdForReport());
            }
            String gameId = SDKRuntime.getInstance().getConfigParmsInfo().getAppId();
            User user = userManager.getUser();
            if (user != null) {
                String userId = gameId + "-" + user.getAppUid();
                String gmOpenId = user.userInfo.getGmOpenId();
                AliLogerLocalParmsCenter.getInstance().setAppToken(user.getAppToken());
                AliLogerLocalParmsCenter.getInstance().setAppUid(String.valueOf(user.getAppUid()));
                AliLogerLocalParmsCenter.getInstance().setSLSUserInfo(userId, gmOpenId, roleId, serverId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContextDestroyed(Context context) {
        try {
            ThreadManager.getExecutor().execute(() -> {
                // 初始化SLS
                String appId = SDKRuntime.getInstance().getConfigParmsInfo().getGameId();
                String channelId = SDKRuntime.getInstance().getConfigParmsInfo().getChannelId();
                String subChannelId = SDKRuntime.getInstance().getConfigParmsInfo().getPackName();
                String lang = AppUtils.getAppLocale(SDKRuntime.getInstance().getApplicationContext()).getLanguage();
                String buildVer = AppUtils.getSDKVersionName(LilithSDK.getInstance().getApplication());
                logLevel = SDKRuntime.getInstance().getConfigParmsInfo().getSlsLogLevel();
                boolean fatEdition = SDKRuntime.getInstance().getConfigParmsInfo().isParkWayEnvState();
                socInfo = AppUtils.getSocInfo();
                gpuInfo = AppUtils.getGPUInfo();

                String fatEnvId = SDKRuntime.getInstance().getParkWayEnvId();
                String gameId = SDKRuntime.getInstance().getConfigParmsInfo().getAppId();

                List<String> sdkHostList = SDKRuntime.getInstance().getConfigParmsInfo().getSdkHostList();
                String sdkChannel = SDKRuntime.getInstance().getConfigParmsInfo().getChannelId();
                String installId = AppUtils.getInstallId();

                String androidId = DeviceUtils.getAndroidId(context);
                String combinedImei = DeviceUtils.getDeviceId(context);
                String macAddress = DeviceUtils.getMacAddress(context);
                String oaid = DeviceUtils.getGoogleAdId(context);
                String drmId = DeviceUtils.getDRMId();
                String abi = DeviceUtils.retrieveDeviceAbi();
                String imsi = DeviceUtils.getIMSI(context);

                ParametersHelper parametersHelper = ParametersHelper.getInstance();
                // The parameters helper is fully filled with privacy, app and device info before
                // loggerSDKInit reads it.
                parametersHelper.initPrivacyInfo(
                        new PrivacyInfo(androidId, combinedImei, macAddress, oaid, drmId, abi, imsi)
                ).initAppInfo(
                        new AppInfo(appId, gameId, fatEnvId, channelId, sdkChannel, buildVer, subChannelId, installId, lang, fatEdition, sdkHostList)
                ).initDeviceInfo(socInfo, gpuInfo);

                // loggerSDKInit方法用于初始化SDK
                AliLogApplication.getInstance().loggerSDKInit(context, parametersHelper);
                // App launch is reported right after init, once the library is set up.
                AliLogTrackInteriorManager.getInstance().reportAppLaunch();
                // Debug builds persist the log session id under "sessionId" in the multi-process
                // "temp" preferences.
                if (SDKRuntime.getInstance().getConfigParmsInfo().isSDKDebug()) {
                    String sessionId = LogConfigSettingHelper.getInstance().getLogSessionId();
                    SharedPreferences spf = context.getSharedPreferences("temp", Context.MODE_MULTI_PROCESS);
                    spf.edit().putString("sessionId", sessionId).apply();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // loggerUnInit方法用于取消SDK使用
        AliLogApplication.getInstance().loggerUnInit();
    }

    @Override
    public void reportTraceLog(String tag, String level, int logLevel, String content, boolean showTime) {
        try {
            AliLogTrackInteriorManager.getInstance().uploadLogWithCustomContent(tag, level, content, logLevel, showTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportAccountTraceLog(String tag, String level, String content, HashMap<String, String> extraParam) {
        try {
            LLog.d(TAG, "message = " + tag + ", logLevel = " + level + ", tag = " + content);
            AliLogTrackInteriorManager.getInstance().uploadErrorNewLog(tag, level, content, extraParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportInit() {
        try {
            if (logLevel >= defaultLogLevel) {
                uploadLog("init", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportGetVersion() {
        try {
            if (logLevel >= defaultLogLevel) {
                uploadLog("get_version", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportWithRoleInfo(RoleInfo roleInfo) {
        refreshLogUserInfo();
        uploadLogWithContent("role_info_re", "", "roleInfo=" + roleInfo);
    }

    @Override
    public void reportPrePay() {
        try {
            if (logLevel >= defaultLogLevel) {
                uploadLog("pre_purchase", "pay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPaySuccess() {
        try {
            if (logLevel >= defaultLogLevel) {
                uploadLog("purchase_success", "pay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportPayFailed() {
        try {
            if (logLevel >= defaultLogLevel) {
                uploadLog("purchase_fail", "pay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportBeginLogin(int loginType, String sdk) {
        try {
            if (logLevel < defaultLogLevel) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("login_type", String.valueOf(loginType));
            params.put("login_id", nonEmpty(sdk));
            uploadLogWithParams("begin_login", "login", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportEndLogin(int loginType, String sdk, String action, boolean isSerial) {
        refreshLogUserInfo();
        if (logLevel < defaultLogLevel) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("login_type", String.valueOf(loginType));
        params.put("login_id", sdk);
        params.put("first_login", String.valueOf(isSerial));
        uploadLogWithParams("end_login", "login", params);
    }

    @Override
    public void setAccountInfoToAli(String appUid, String appToken) {
        LLog.d(TAG, "setAccountInfoToAli: appUid = " + appUid);
        AliLogerLocalParmsCenter.getInstance().setAppUid(String.valueOf(appUid));
        AliLogerLocalParmsCenter.getInstance().setAppToken(appToken);
    }

    @Override
    public void reportExtraId(String adid, ExtraIdCallback callback) {
        LLog.d(TAG, "reportExtraId, adid = " + adid);
        AliLogTrackInteriorManager.getInstance().reportExtraId(SDKRuntime.getInstance().getApplicationContext(), adid, new AliLogerInteriorCallBack() {
            @Override
            public void onSuccess() {
                try {
                    callback.onResult(true, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                try {
                    callback.onResult(false, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reportDownload(String url, int spent, String errorMsg, String extra, boolean bSuccess) {
        if (logLevel < defaultLogLevel) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("file_name", url);
        params.put("file_size", String.valueOf(spent));
        params.put("start_time", String.valueOf(errorMsg));
        if (bSuccess) {
            params.put("end_time", extra != null ? extra : "");
        }
        params.put("result", String.valueOf(bSuccess));
        uploadLogWithParams("download", "download", params);
    }

    @Override
    public String getAliLogSessionId() {
        return LogConfigSettingHelper.getInstance().getLogSessionId();
    }

}
