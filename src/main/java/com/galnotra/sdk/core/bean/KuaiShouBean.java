/*
 * Carries the kuaishou block's app_id and name. Each one defaults to the empty string when Gson
 * finds no such key.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "kuaishou" block. */
public class KuaiShouBean implements Serializable {
    @SerializedName("app_id")
    public String appId = "";

    @SerializedName("name")
    public String name = "";

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }
}
