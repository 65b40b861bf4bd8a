/*
 * Gates camera setup and photo opening on QRCodeScanFragment behind runtime permission checks.
 * Each WithPermissionCheck function runs its action at once when the permissions are already held,
 * otherwise it requests them under its own request code. The fragment must forward its permission
 * callback to onRequestPermissionsResult, which maps the code back to its action. It runs that
 * action when the grants pass, or calls the matching denied handler otherwise.
 */
@file:JvmName("QRCodeScanFragmentPermissionsDispatcher")

package com.ll.avatar.mobile.ui.qrcodescan

import permissions.dispatcher.PermissionUtils

/**
 * Request codes must differ so the result can be routed to the right action.
 */
private const val REQUEST_INITCAMERA = 1

private val PERMISSION_INITCAMERA = arrayOf("android.permission.CAMERA")

fun QRCodeScanFragment.initCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_INITCAMERA)) {
        initCamera()
    } else {
        requestPermissions(PERMISSION_INITCAMERA, REQUEST_INITCAMERA)
    }
}

private const val REQUEST_OPENPHOTOS = 2

/**
 * Photo access requires both read and write storage permissions to be held.
 */
private val PERMISSION_OPENPHOTOS = arrayOf("android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE")

fun QRCodeScanFragment.openPhotosWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_OPENPHOTOS)) {
        openPhotos()
    } else {
        requestPermissions(PERMISSION_OPENPHOTOS, REQUEST_OPENPHOTOS)
    }
}

/**
 * Request codes other than the two defined here are ignored.
 */
fun QRCodeScanFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_INITCAMERA -> {
            // verifyPermissions passes only when every entry in grantResults is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                initCamera()
            } else {
                // Both branches call onCameraDenied, so the outcome is the same whether or not a
                // rationale would be shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_INITCAMERA)) {
                    onCameraDenied()
                } else {
                    onCameraDenied()
                }
            }
        }
        REQUEST_OPENPHOTOS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openPhotos()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENPHOTOS)) {
                    onStorageDenied()
                } else {
                    onStorageDenied()
                }
            }
        }
    }
}
