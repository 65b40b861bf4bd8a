/*
 * Gates saveAction behind both storage permissions. It runs the action at once if they are held,
 * and otherwise requests them. The result is routed back from the fragment's
 * onRequestPermissionsResult.
 */
package com.ll.avatar.mobile.ui.socialgroup

import permissions.dispatcher.PermissionUtils

/**
 * Matched in onRequestPermissionsResult, and any other request code is ignored there.
 */
private const val REQUEST_SAVEACTION = 4

private val PERMISSION_SAVEACTION = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun SocialGroupFragment.saveActionWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SAVEACTION)) {
    saveAction()
  } else {
    // No callback fires here. The answer arrives later through the fragment's
    // onRequestPermissionsResult override.
    requestPermissions(PERMISSION_SAVEACTION, REQUEST_SAVEACTION)
  }
}

fun SocialGroupFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_SAVEACTION -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        saveAction()
      } else {
        // Whatever the rationale state, a refusal ends in onStorageDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEACTION)) {
          onStorageDenied()
        } else {
          onStorageDenied()
        }
      }
    }
    else -> {
    }
  }
}
