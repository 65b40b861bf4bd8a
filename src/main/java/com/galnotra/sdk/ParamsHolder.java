/*
 * Wraps a string parameter map in a Serializable holder; serialization succeeds only if the map
 * itself is serializable.
 */
package com.galnotra.sdk;

import java.io.Serializable;
import java.util.Map;

public class ParamsHolder implements Serializable {
    public Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
