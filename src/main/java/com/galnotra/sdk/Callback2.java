/*
 * Parameterless callback with no result, run whenever its holder invokes it.
 */
package com.galnotra.sdk;

public interface Callback2 {
    void invoke();
}
