/*
 * Callback interface that delivers one untyped result object to onResult.
 */
package com.galnotra.sdk;

public interface ResultCallback2 {
    public void onResult(Object data);
}
