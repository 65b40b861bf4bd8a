package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "huawei" block. */
public class HuaweiBean implements Serializable {
    @SerializedName("abroad_app_id")
    public String abroadAppId = "";

    public String getAbroadAppId() {
        return abroadAppId;
    }
}
