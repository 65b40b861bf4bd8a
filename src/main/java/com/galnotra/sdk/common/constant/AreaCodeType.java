package com.galnotra.sdk.common.constant;

/** The region the SDK serves. */
public enum AreaCodeType {
    TYPE_DOMESTIC, TYPE_ABROAD, TYPE_VIETNAM
}
