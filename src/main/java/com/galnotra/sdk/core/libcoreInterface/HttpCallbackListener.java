package com.galnotra.sdk.core.libcoreInterface;

import org.json.JSONObject;

/** Result of one config request: its JSON, or an error code. */
public interface HttpCallbackListener {
    void success(JSONObject jsonObject);

    void fail(String errorCode);
}
