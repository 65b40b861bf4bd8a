/*
 * Callbacks for an auth check: start, an error message, a pass-or-fail result, and completion.
 */
package com.galnotra.sdk;

public interface AuthListener {

    void onStart();

    void onError(String msg);

    void onResult(boolean isPass);

    void onComplete();

}
