package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "meta_info" block. */
public class MetaInfoBean implements Serializable {
    @SerializedName("environment")
    public String environment = "";

    public String getEnvironment() {
        return environment;
    }
}
