package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "google" block. */
public class GoogleBean implements Serializable {
    @SerializedName("client_id")
    public String clientId = "";

    public String getClientId() {
        return clientId;
    }
}
