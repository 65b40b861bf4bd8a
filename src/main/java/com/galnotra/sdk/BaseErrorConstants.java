package com.galnotra.sdk;

/** Error codes shared by every SDK variant; ErrorConstants adds the domestic ones. */
public interface BaseErrorConstants {
}
