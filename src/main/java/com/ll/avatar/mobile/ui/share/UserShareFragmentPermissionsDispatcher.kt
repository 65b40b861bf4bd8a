/*
 * Runs saveAction only when both external storage permissions are held. The check entry point
 * saves at once or requests the permissions under code 5. The result handler then saves if they
 * were granted and calls onStorageDenied if they were not.
 */
@file:JvmName("UserShareFragmentPermissionsDispatcher")

package com.ll.avatar.mobile.ui.share

import android.Manifest

import permissions.dispatcher.PermissionUtils

private const val REQUEST_SAVEACTION = 5

private val PERMISSION_SAVEACTION = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun UserShareFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Other request codes are ignored, so results from unrelated permission requests pass through
    // here untouched.
    when (requestCode) {
        REQUEST_SAVEACTION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                saveAction()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEACTION)) {
                    onStorageDenied()
                } else {
                    onStorageDenied()
                }
            }
        }
    }
}

fun UserShareFragment.saveActionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SAVEACTION)) {
        saveAction()
    } else {
        requestPermissions(PERMISSION_SAVEACTION, REQUEST_SAVEACTION)
    }
}
