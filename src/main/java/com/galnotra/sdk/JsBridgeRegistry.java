/*
 * Holds a process-wide map from string keys to BridgeParam entries, reached through getInstance.
 * createHandler builds and stores a new entry under a key, registerHandler stores a given entry
 * under its own key, and getHandler looks an entry up. The constants are jsbridge action strings.
 */
package com.galnotra.sdk;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeRegistry {

    public static final String CLOSE_ACTION = "jsbridge://lilith_vip_close";
    public static final String SHOW_TITLE_BAR_ACTION = "jsbridge://lilith_vip_show_title_bar";
    public static final String HIDE_TITLE_BAR_ACTION = "jsbridge://lilith_vip_hide_title_bar";
    public static final String SHOW_EXIT_BTN_ACTION = "jsbridge://lilith_vip_show_exit_btn";
    public static final String HIDE_EXIT_BTN_ACTION = "jsbridge://lilith_vip_hide_exit_btn";
    public Map<String, BridgeParam> handlers = new HashMap<>();

    public JsBridgeRegistry() {
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does once per class
         * loader.
         */
        public static final JsBridgeRegistry INSTANCE = new JsBridgeRegistry();
        public static JsBridgeRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static JsBridgeRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    public BridgeParam createHandler(String key) {
        BridgeParam bridgeParam = new BridgeParam();
        bridgeParam.key = key;
        // Replaces any entry already stored under the same key.
        handlers.put(key, bridgeParam);
        return bridgeParam;
    }

    public void registerHandler(BridgeParam param) {
        handlers.put(param.key, param);
    }

    public BridgeParam getHandler(String key) {
        // Returns null when nothing is stored under the key.
        return handlers.get(key);
    }
}
