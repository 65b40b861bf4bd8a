// Stand-in for ByteDance's app-log report SDK config: an ad and report service, not rebuilt.
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    int uriConfig;
    boolean enablePlay;
    boolean autoTrackEnabled;
    boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }
}
