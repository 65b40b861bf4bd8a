package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "tiktok" block. */
public class TikTokBean implements Serializable {
    @SerializedName("client_key")
    public String clientKey = "";

    public String getClientKey() {
        return clientKey;
    }
}
