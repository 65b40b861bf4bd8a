// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3, not served by the registry): called members only.
// requestEach shows no system dialog; it answers each permission with its current grant state.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        Permission[] results = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = new Permission(permissions[i], isGranted(permissions[i]),
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
        }
        return Observable.fromArray(results);
    }
}
