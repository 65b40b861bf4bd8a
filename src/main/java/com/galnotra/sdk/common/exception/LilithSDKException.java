package com.galnotra.sdk.common.exception;

/** A misuse of the SDK, such as a call before it was created. */
public class LilithSDKException extends RuntimeException {
    public LilithSDKException(String message) {
        super(message);
    }
}
