/*
 * Carries the pack name, channel id, and the distribution and main URLs from pack_info. Each field
 * keeps the empty string when its key is absent, and nothing here checks that the URL fields hold
 * URLs.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "pack_info" block. */
public class PackInfoBean implements Serializable {
    @SerializedName("pack_name")
    public String packName = "";

    @SerializedName("channel_id")
    public String channelId = "";

    @SerializedName("distribution_url")
    public String distributionUrl = "";

    @SerializedName("main_url")
    public String mainUrl = "";

    public String getPackName() {
        return packName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDistributionUrl() {
        return distributionUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }
}
