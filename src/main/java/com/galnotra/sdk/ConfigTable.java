/*
 * Loads tab-separated rows of key, description and integer value from an Android raw resource into
 * a list, and memoizes each parsed table by resource id. loadFromResource checks the cache, opens
 * the resource and hands the stream to parseStream, and findByKey then looks entries up by key.
 */
package com.galnotra.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigTable extends ArrayList<ConfigTable.ConfigEntry> {
    /**
     * Static cache keyed by raw resource id and shared across the process.
     */
    public static final Map<Integer, ConfigTable> CACHE = new HashMap<>();

    public static class ConfigEntry {
        public String key;
        public String description;
        public int value;
    }

    public static ConfigTable loadFromResource(Context context, int configResId) {
        // Resource id 0 is never valid on Android, so it and a null context both yield null.
        if (context == null || configResId == 0) {
            return null;
        }

        if (CACHE.containsKey(configResId)) {
            return CACHE.get(configResId);
        }

        // A missing resource makes openRawResource throw Resources.NotFoundException, which
        // propagates to the caller.
        InputStream is = context.getResources().openRawResource(configResId);
        ConfigTable configTable = ConfigTable.parseStream(is);
        if (configTable != null) {
            CACHE.put(configResId, configTable);
        }
        return configTable;
    }

    // Each line: key \t description \t value
    public static ConfigTable parseStream(InputStream is) {
        ConfigTable configTable = new ConfigTable();
        if (is == null) {
            return configTable;
        }

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] strList = line.split("\t");
                // Rows with fewer than three tab-separated fields are skipped, and fields past the
                // third are ignored.
                if (strList.length >= 3) {
                    ConfigEntry entry = new ConfigEntry();
                    entry.key = strList[0];
                    entry.description = strList[1];
                    // A non-numeric value keeps value at 0 but the entry is still added, so
                    // "speed\tMax\tfast" gives value 0.
                    try {
                        entry.value = Integer.parseInt(strList[2]);
                    }catch (NumberFormatException ne){
                        ne.printStackTrace();
                    }
                    configTable.add(entry);
                }
            }
        } catch (Exception e) {
            // Any read error ends parsing, and the rows read so far are returned.
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return configTable;
    }

    public ConfigEntry findByKey(String key) {
        if (key == null) {
            return null;
        }

        // Matching ignores case, and the first of any duplicate keys wins.
        for (ConfigEntry configEntry : this) {
            if (configEntry != null && key.equalsIgnoreCase(configEntry.key)) {
                return configEntry;
            }
        }

        return null;
    }
}
