/*
 * Gates RoleShareFragment.saveAction behind the external storage read and write permissions.
 * saveActionWithPermissionCheck runs saveAction at once when both are held; otherwise it requests
 * them under request code 3. onRequestPermissionsResult must then receive the result: saveAction
 * runs if the grants verify, otherwise onStorageDenied runs.
 */
@file:JvmName("RoleShareFragmentPermissionsDispatcher")

package com.ll.avatar.mobile.ui.share

private const val REQUEST_SAVEACTION = 3

private val PERMISSION_SAVEACTION = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun RoleShareFragment.saveActionWithPermissionCheck() {
    val hasSelfPermissions= permissions.dispatcher.PermissionUtils.hasSelfPermissions(this.requireActivity(), *PERMISSION_SAVEACTION)
    if (hasSelfPermissions) {
        saveAction()
    }else{
        requestPermissions(PERMISSION_SAVEACTION,
            REQUEST_SAVEACTION
        )
    }
}

/**
 * Results for any other request code are ignored.
 */
fun RoleShareFragment.onRequestPermissionsResult(requestCode:Int, grantResults:IntArray){
    when {
        requestCode == REQUEST_SAVEACTION ->{
            if(permissions.dispatcher.PermissionUtils.verifyPermissions(*grantResults)){
                saveAction()
            }else{
                if(permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SAVEACTION)){
                    onStorageDenied()

                }else{
                    onStorageDenied()
                }
            }

        }
    }
}
