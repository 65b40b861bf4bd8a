/*
 * Copies each top-level key of a JSON object into a map that keeps the keys' order, with every
 * value as a string.
 */
package com.galnotra.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Turns the customer service page's JSON extra info into the key/value map the service takes. */
public final class ExtInfoParser {
    /**
     * Never returns null: empty input gives an empty map, and so does malformed input, whose parse
     * throws before any put. Non-string values come through optString as text, so 12 becomes "12".
     */
    public static Map<String, String> parse(String json) {
        Map<String, String> info = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return info;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                info.put(key, object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
