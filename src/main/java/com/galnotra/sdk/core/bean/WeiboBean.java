/*
 * Carries the weibo block's app_key and redirect_url. Each one stays the empty string when Gson
 * finds no such key.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "weibo" block. */
public class WeiboBean implements Serializable {
    @SerializedName("app_key")
    public String appKey = "";

    @SerializedName("redirect_url")
    public String redirectUrl = "";

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
