/*
 * Callback interface that receives one integer code through onCode.
 */
package com.galnotra.sdk;

public interface CodeCallback {
    void onCode(int code);
}
