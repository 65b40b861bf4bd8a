/*
 * Carries the daike block's app id, email, secret and token strings. Each one keeps its
 * empty-string default when its key is absent.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "daike" block. */
public class DaikeBean implements Serializable {
    @SerializedName("app_id")
    public String appId = "";

    @SerializedName("email")
    public String email = "";

    @SerializedName("secret")
    public String secret = "";

    @SerializedName("token")
    public String token = "";

    public String getAppId() {
        return appId;
    }

    public String getEmail() {
        return email;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }
}
