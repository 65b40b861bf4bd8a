package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "sls_log" block. */
public class SlsLogBean implements Serializable {
    @SerializedName("log_level")
    public String logLevel = "";

    public String getLogLevel() {
        return logLevel;
    }
}
