/*
 * Puts the chat fragment's photo picker and voice recording behind runtime permissions. Each entry
 * point checks its permissions with PermissionUtils. If any is missing, it calls
 * requestPermissions with a request code, and the system's answer must then be passed to
 * onRequestPermissionsResult here, which branches on that code. For photos, a grant opens the
 * picker and a refusal calls onStorageDenied. For recording, only a refusal is acted on.
 */
@file:JvmName("ChatFragmentPermissionsDispatcher")

package com.ll.avatar.imui.chat

import permissions.dispatcher.PermissionUtils

//--------------------------------DISPATCH_PERMISSIONS_START------------------------------------//
private const val REQUEST_OPENPHOTOS = 0

private val PERMISSION_OPENPHOTOS = arrayOf(
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE"
)

private const val REQUEST_RECORD = 1

private val PERMISSION_RECORD = arrayOf("android.permission.RECORD_AUDIO")

/**
 * Whether the microphone may be used now. If not, it is asked for, and a refusal shows
 * onRecordDenied's dialog through onRequestPermissionsResult with REQUEST_RECORD.
 */
internal fun ChatFragment.checkRecordPermission(): Boolean {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_RECORD)) return true
    requestPermissions(PERMISSION_RECORD, REQUEST_RECORD)
    return false
}

/**
 * Opens photos at once when both storage permissions are held; otherwise it asks, and opening is
 * left to the result callback.
 */
internal fun ChatFragment.openPhotosWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_OPENPHOTOS)) {
        openPhotos()
    } else {
        requestPermissions(PERMISSION_OPENPHOTOS, REQUEST_OPENPHOTOS)
    }
}

internal fun ChatFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENPHOTOS -> {
            // verifyPermissions requires every entry in grantResults to be granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openPhotos()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *PERMISSION_OPENPHOTOS
                    )
                ) {
                    onStorageDenied()
                } else {
                    onStorageDenied()
                }
            }
        }
        REQUEST_RECORD -> {
            if (!PermissionUtils.verifyPermissions(*grantResults)) onRecordDenied()
        }
    }
}
//--------------------------------DISPATCH_PERMISSIONS_END-------------------------------------//
