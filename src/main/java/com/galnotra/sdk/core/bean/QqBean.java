package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "qq" block. */
public class QqBean implements Serializable {
    @SerializedName("qq_app_id")
    public String qqAppId = "";

    public String getQqAppId() {
        return qqAppId;
    }
}
