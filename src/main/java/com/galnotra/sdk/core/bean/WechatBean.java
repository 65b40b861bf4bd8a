package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "wechat" block. */
public class WechatBean implements Serializable {
    @SerializedName("app_id")
    public String appId = "";

    public String getAppId() {
        return appId;
    }
}
