package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "toutiao" block. */
public class ToutiaoBean implements Serializable {
    @SerializedName("app_id")
    public String appId = "";

    public String getAppId() {
        return appId;
    }
}
