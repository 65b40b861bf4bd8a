/*
 * Holds provider_list as Integers. Unlike the string beans it has no default, so it is null when
 * the key is absent.
 */
package com.galnotra.sdk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Gson mapping of the config's "mianyan_config" block. */
public class MianyanConfigBean implements Serializable {
    @SerializedName("provider_list")
    public List<Integer> providerList;

    public List<Integer> getProviderList() {
        return providerList;
    }
}
