/*
 * Shared constants: a platform identifier string and an activity request code.
 */
package com.galnotra.sdk;

public interface QqConstants {
    String PLATFORM_QQ = "qq";
    int QQ_REQUEST_CODE = 10001;
}
