/*
 * Reads a named value from the page's JavaScript Bridge object inside a WebView, and posts JSON
 * messages to it. requestParam first registers a one-shot callback in the shared
 * JsCallbackRegistry under the key. It then loads a javascript: URL whose result comes back
 * through the registry's interface; the callback reports the value and unregisters itself.
 */
package com.galnotra.sdk;

import android.webkit.WebView;

import org.json.JSONObject;

public class BridgeParam {

    public String key;
    public JSONObject params;
    public ParamCallback callback;

    public BridgeParam() {
    }

    public void requestParam(final WebView webView, final ParamCallback paramCallback) {
        if (paramCallback == null) {
            return;
        }
        // A missing key or WebView still answers the caller at once, with a null result, instead
        // of leaving it waiting.
        if (this.key == null || webView == null) {
            paramCallback.onResult(null, this);
            return;
        }
        JsCallbackRegistry.getInstance().addCallback(key, new JsCallbackRegistry.ParamCallback() {
            @Override
            public void onParamResult(String value, String name) {
                // Only a reply carrying this key is reported, and only then is the registration
                // removed.
                if (name.equals(key)) {
                    paramCallback.onResult(value, BridgeParam.this);
                    JsCallbackRegistry.getInstance().removeCallback(name);
                }
            }
        });
        // key goes as a quoted string literal into the getParam call and single-quoted as the
        // name sent back with the result.
        String str = "Bridge.getParam(" + JSONObject.quote(this.key) + ")";
        webView.loadUrl("javascript:" + JsCallbackRegistry.getInterfaceName() +
                ".getParamString(" + str + ", '" + this.key + "');void(0);");
    }

    public void postMessage(WebView webView, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        webView.loadUrl("javascript:Bridge.postMessage(" + jsonObject.toString() + ");void(0);");
    }

    public interface ParamCallback {
        void onResult(String result, BridgeParam param);
    }
}
