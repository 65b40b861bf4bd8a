// Stand-in for Aliyun OSS Android SDK's ClientException: a local failure (file not readable, store not writable).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
