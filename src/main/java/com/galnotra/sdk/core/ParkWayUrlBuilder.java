package com.galnotra.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.galnotra.sdk.common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The config hosts, tried in order, and the address of a document on one of them. The hosts are
 * the app's string resource lilith_sdk_park_way_hosts (debug: lilith_sdk_park_way_hosts_debug;
 * farlight publisher: the same names with _farlight), comma separated; none set means no host.
 */
public final class ParkWayUrlBuilder {
    private static boolean farlight;

    private ParkWayUrlBuilder() {
    }

    static void setFarlight(boolean isFarlight) {
        farlight = isFarlight;
    }

    public static List<String> getHostList(Context context, boolean isDebug) {
        String key = "lilith_sdk_park_way_hosts" + (isDebug ? "_debug" : "") + (farlight ? "_farlight" : "");
        String value = AppUtils.getConfigValue(context, key, "");
        List<String> hosts = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            for (String host : value.split(",")) {
                if (!TextUtils.isEmpty(host.trim())) hosts.add(host.trim());
            }
        }
        return hosts;
    }

    /** host/parkway/&lt;key&gt;.json on the host of this try; null past the last host. */
    public static String buildUrl(Context context, boolean isDebug, String key, int tryIndex) {
        List<String> hosts = getHostList(context, isDebug);
        if (tryIndex < 0 || tryIndex >= hosts.size()) return null;
        String host = hosts.get(tryIndex);
        return (host.endsWith("/") ? host : host + "/") + "parkway/" + key + ".json";
    }
}
