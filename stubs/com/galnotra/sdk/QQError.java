// Stand-in for the QQ open SDK's error object (renamed into this package): a sign-in service's type, not rebuilt.
package com.galnotra.sdk;

public class QQError {
    public int code;
    public String message;
    public String detail;

    public QQError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "code: " + code + ", message: " + message + ", detail: " + detail;
    }
}
