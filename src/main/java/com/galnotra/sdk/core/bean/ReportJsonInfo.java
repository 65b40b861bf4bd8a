/*
 * Parses the report document once, with org.json in the constructor, and copies each block into
 * its own map so later reads need no JSON. The getters hand out these live maps rather than
 * copies.
 */
package com.galnotra.sdk.core.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The report config ("&lt;envId&gt;_report" document): the event names each report channel uses.
 * Blocks: "adjust" (event -> {key: value}), "firebase", "kuaishou", "appsflyer" (event -> name),
 * "facebook" (kept as JSON text). A missing block leaves its map empty.
 */
public class ReportJsonInfo implements Serializable {
    private final HashMap<String, HashMap<String, String>> adjustReportJsonInfoMap = new HashMap<>();
    private final HashMap<String, String> fireBaseReportJsonInfoMap = new HashMap<>();
    private final HashMap<String, String> kuaishouReportMap = new HashMap<>();
    private final HashMap<String, String> appFlyerReportMap = new HashMap<>();
    private String faceBookReportJson;

    /**
     * Throws only when the text as a whole is not a JSON object. A block of the wrong type comes
     * back from optJSONObject as null and is skipped. Example: {"adjust":{"login":{"k":"v"}}}
     * gives the adjust map one entry, login mapped to {k: v}.
     */
    public ReportJsonInfo(String json) throws org.json.JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject adjust = root.optJSONObject("adjust");
        if (adjust != null) {
            for (Iterator<String> it = adjust.keys(); it.hasNext(); ) {
                String event = it.next();
                JSONObject values = adjust.optJSONObject(event);
                HashMap<String, String> map = new HashMap<>();
                // An event whose value is not an object still gets an entry, an empty map, so its
                // name is present but carries no fields.
                if (values != null) readStrings(values, map);
                adjustReportJsonInfoMap.put(event, map);
            }
        }
        readStrings(root.optJSONObject("firebase"), fireBaseReportJsonInfoMap);
        readStrings(root.optJSONObject("kuaishou"), kuaishouReportMap);
        readStrings(root.optJSONObject("appsflyer"), appFlyerReportMap);
        JSONObject facebook = root.optJSONObject("facebook");
        // Null when the block is missing or is not an object, so callers must handle a null string
        // here.
        faceBookReportJson = facebook == null ? null : facebook.toString();
    }

    private static void readStrings(JSONObject object, Map<String, String> into) {
        if (object == null) return;
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            // optString stores non-string values as their text, so 3 becomes "3" and a nested
            // object becomes its JSON text.
            into.put(key, object.optString(key));
        }
    }

    /**
     * Returns the internal map itself, so a change made by one caller is seen by every other
     * reader of this object.
     */
    public Map<String, HashMap<String, String>> getAdjustReportJsonInfoMap() {
        return adjustReportJsonInfoMap;
    }

    public Map<String, String> getFireBaseReportJsonInfoMap() {
        return fireBaseReportJsonInfoMap;
    }

    public Map<String, String> getKuaishouReportMap() {
        return kuaishouReportMap;
    }

    public Map<String, String> getAppFlyerReportMap() {
        return appFlyerReportMap;
    }

    public String getFaceBookReportJson() {
        return faceBookReportJson;
    }
}
