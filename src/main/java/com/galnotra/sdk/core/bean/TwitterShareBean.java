/*
 * Carries the twitter_share block's consumer_key and consumer_secret. Each one stays the empty
 * string when Gson finds no such key.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Gson mapping of the config's "twitter_share" block. */
public class TwitterShareBean implements Serializable {
    @SerializedName("consumer_key")
    public String consumerKey = "";

    @SerializedName("consumer_secret")
    public String consumerSecret = "";

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }
}
