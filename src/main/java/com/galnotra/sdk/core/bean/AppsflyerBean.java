package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "appsflyer" block. */
public class AppsflyerBean implements Serializable {
    @SerializedName("dev_key")
    public String devKey = "";

    public String getDevKey() {
        return devKey;
    }
}
