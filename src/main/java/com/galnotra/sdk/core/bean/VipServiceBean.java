/*
 * Carries the vip_service block's api and web strings. Each one keeps the empty string when its
 * key is absent.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "vip_service" block. */
public class VipServiceBean implements Serializable {
    @SerializedName("api")
    public String api = "";

    @SerializedName("web")
    public String web = "";

    public String getApi() {
        return api;
    }

    public String getWeb() {
        return web;
    }
}
