/*
 * Holds the adjust block's app_token and app_secret as Gson fills them. A key missing from the
 * JSON leaves its field as the empty string.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "adjust" block. */
public class AdjustBean implements Serializable {
    @SerializedName("app_token")
    public String appToken = "";

    @SerializedName("app_secret")
    public String appSecret = "";

    public String getAppToken() {
        return appToken;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
