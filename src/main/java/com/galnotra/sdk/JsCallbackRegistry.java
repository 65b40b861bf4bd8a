/*
 * Singleton bridge whose getParamString is exposed to WebView JavaScript through
 * @JavascriptInterface and passes each call on to every registered ParamCallback. Callbacks live
 * in a ConcurrentHashMap under caller-chosen ids, because JavaScript interface calls arrive on a
 * WebView background thread while adding and removing may happen on other threads.
 */
package com.galnotra.sdk;

import android.webkit.JavascriptInterface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class JsCallbackRegistry {

    public Map<String, ParamCallback> callbacks = new ConcurrentHashMap<>();

    public static final JsCallbackRegistry INSTANCE = new JsCallbackRegistry();

    public static JsCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public static String getInterfaceName() {
        return "LilithVipJavascriptCallbackHelper";
    }

    public void removeCallback(String id) {
        callbacks.remove(id);
    }

    public void addCallback(String id, ParamCallback callback) {
        // An existing id is overwritten, so adding again under the same id replaces the callback
        // instead of duplicating it.
        callbacks.put(id, callback);
    }

    public interface ParamCallback {
        void onParamResult(String tag, String jsonParams);
    }

    @JavascriptInterface
    public void getParamString(String tag, String jsonString) {
        // Iterating a ConcurrentHashMap key set tolerates concurrent adds and removes; get can
        // return null if an entry is removed mid-loop, hence the check.
        for (String id : callbacks.keySet()) {
            ParamCallback callback = callbacks.get(id);
            if (callback != null) {
                callback.onParamResult(tag, jsonString);
            }
        }
    }
}
