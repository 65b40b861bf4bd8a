/*
 * Carries app_id and game_id from the config. Each field stays the empty string when Gson finds no
 * such key.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "app_info" block. */
public class AppInfoBean implements Serializable {
    @SerializedName("app_id")
    public String appId = "";

    @SerializedName("game_id")
    public String gameId = "";

    public String getAppId() {
        return appId;
    }

    public String getGameId() {
        return gameId;
    }
}
