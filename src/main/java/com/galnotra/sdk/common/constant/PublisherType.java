package com.galnotra.sdk.common.constant;

/** The publisher the game is released under. */
public enum PublisherType {
    TYPE_LILITH, TYPE_FARLIGHT
}
