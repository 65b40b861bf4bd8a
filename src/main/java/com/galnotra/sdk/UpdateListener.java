/*
 * Callback interface that hands a LoginRecord to the listener through onEvent.
 */
package com.galnotra.sdk;

public interface UpdateListener {
    void onEvent(LoginRecord record);
}
