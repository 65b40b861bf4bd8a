/*
 * Immutable pairing of a package name with its PackageInfo, both set once in the constructor with
 * no null check.
 */
package com.galnotra.sdk;

import android.content.pm.PackageInfo;

public class PackageRecord {
    public final String packageName;
    public final PackageInfo packageInfo;

    public PackageRecord(String packName, PackageInfo packageInfo) {
        this.packageName = packName;
        this.packageInfo = packageInfo;
    }
}
