/*
 * Carries the guang_dian_tong block's app_id and app_key strings. Either one stays the empty
 * string when its key is absent.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "guang_dian_tong" block. */
public class GuangDianTongBean implements Serializable {
    @SerializedName("app_id")
    public String appId = "";

    @SerializedName("app_key")
    public String appKey = "";

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
