package com.galnotra.sdk.logalihelper.helper.bean;

import java.util.List;

/** The app, build and environment every SDK log line carries. */
public class AppInfo {
    public final String appId;
    public final String gameId;
    public final String envId;
    public final String channelId;
    public final String sdkChannel;
    public final String buildVersion;
    public final String subChannelId;
    public final String installId;
    public final String language;
    public final boolean fatEdition;
    public final List<String> sdkHostList;

    public AppInfo(String appId, String gameId, String envId, String channelId, String sdkChannel, String buildVersion,
                   String subChannelId, String installId, String language, boolean fatEdition, List<String> sdkHostList) {
        this.appId = appId;
        this.gameId = gameId;
        this.envId = envId;
        this.channelId = channelId;
        this.sdkChannel = sdkChannel;
        this.buildVersion = buildVersion;
        this.subChannelId = subChannelId;
        this.installId = installId;
        this.language = language;
        this.fatEdition = fatEdition;
        this.sdkHostList = sdkHostList;
    }
}
