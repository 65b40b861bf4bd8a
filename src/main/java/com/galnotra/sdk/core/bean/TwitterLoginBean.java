package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "twitter" block. */
public class TwitterLoginBean implements Serializable {
    @SerializedName("callback_url")
    public String callbackUrl = "";

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
