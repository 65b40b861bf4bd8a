package com.galnotra.sdk;

/** Gets a device id (advertising id, OAID, IPv6 address) once it is known. */
public interface InitCallback {
    void onResult(String value);
}
