// Stand-in for RxPermissions' result (com.tbruyelle.rxpermissions3.Permission, not served by the registry).
package com.tbruyelle.rxpermissions3;

/**
 * Unlike RxPermissions' class, this stub has no equals or hashCode, so two results with the same
 * values still compare unequal.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
