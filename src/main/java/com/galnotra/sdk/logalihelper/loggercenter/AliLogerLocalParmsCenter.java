package com.galnotra.sdk.logalihelper.loggercenter;

import com.aliyun.sls.android.producer.LogProducerConfig;

/** The values every log line of this run carries: the account and role. */
public final class AliLogerLocalParmsCenter {
    private static final AliLogerLocalParmsCenter INSTANCE = new AliLogerLocalParmsCenter();
    private String appUid = "";
    private String appToken = "";
    private String userId = "";
    private String gmOpenId = "";
    private String roleId = "";
    private String serverId = "";
    /** The network-diagnose logstore's producer config: none while no log service endpoint is configured. */
    private LogProducerConfig diagnoseConfigGlobal;

    public static AliLogerLocalParmsCenter getInstance() {
        return INSTANCE;
    }

    public String getAppUid() {
        return appUid;
    }

    public void setAppUid(String appUid) {
        this.appUid = appUid;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public LogProducerConfig getDiagnoseConfigGlobal() {
        return diagnoseConfigGlobal;
    }

    public void setSLSUserInfo(String userId, String gmOpenId, String roleId, String serverId) {
        this.userId = userId;
        this.gmOpenId = gmOpenId;
        this.roleId = roleId;
        this.serverId = serverId;
    }
}
