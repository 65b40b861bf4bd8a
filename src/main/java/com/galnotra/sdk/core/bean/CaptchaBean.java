package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "captcha" block. */
public class CaptchaBean implements Serializable {
    @SerializedName("app_id")
    public String appId = "";

    public String getAppId() {
        return appId;
    }
}
