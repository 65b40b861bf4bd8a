package com.galnotra.sdk.logalihelper.helper;

import com.galnotra.sdk.logalihelper.helper.bean.AppInfo;
import com.galnotra.sdk.logalihelper.helper.bean.PrivacyInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The common fields of the SDK's log lines: device identifiers, app and environment, SoC and GPU. */
public final class ParametersHelper {
    private static final ParametersHelper INSTANCE = new ParametersHelper();
    private PrivacyInfo privacyInfo;
    private AppInfo appInfo;
    private String socInfo = "";
    private String gpuInfo = "";

    public static ParametersHelper getInstance() {
        return INSTANCE;
    }

    public ParametersHelper initPrivacyInfo(PrivacyInfo info) {
        privacyInfo = info;
        return this;
    }

    public ParametersHelper initAppInfo(AppInfo info) {
        appInfo = info;
        return this;
    }

    public ParametersHelper initDeviceInfo(String soc, String gpu) {
        socInfo = soc;
        gpuInfo = gpu;
        return this;
    }

    /** The fields set so far, under the names the log lines use. */
    public Map<String, String> getCommonFields() {
        Map<String, String> fields = new LinkedHashMap<>();
        if (appInfo != null) {
            fields.put("app_id", appInfo.appId);
            fields.put("game_id", appInfo.gameId);
            fields.put("env_id", appInfo.envId);
            fields.put("channel_id", appInfo.channelId);
            fields.put("sdk_channel", appInfo.sdkChannel);
            fields.put("build_ver", appInfo.buildVersion);
            fields.put("sub_channel_id", appInfo.subChannelId);
            fields.put("install_id", appInfo.installId);
            fields.put("lang", appInfo.language);
        }
        if (privacyInfo != null) {
            fields.put("android_id", privacyInfo.androidId);
            fields.put("oaid", privacyInfo.oaid);
            fields.put("abi", privacyInfo.abi);
        }
        fields.put("soc", socInfo);
        fields.put("gpu", gpuInfo);
        return fields;
    }
}
