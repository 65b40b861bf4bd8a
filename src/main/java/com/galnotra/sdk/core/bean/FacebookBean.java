package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "facebook" block. */
public class FacebookBean implements Serializable {
    @SerializedName("app_invite_url")
    public String appInviteUrl = "";

    public String getAppInviteUrl() {
        return appInviteUrl;
    }
}
