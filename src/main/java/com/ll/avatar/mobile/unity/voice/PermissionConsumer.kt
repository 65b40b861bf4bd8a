/*
 * Turns an RxPermissions result into a coroutine result by resuming the waiting continuation with
 * a PermissionResult.
 */
package com.ll.avatar.mobile.unity.voice

import com.tbruyelle.rxpermissions3.Permission
import io.reactivex.rxjava3.functions.Consumer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PermissionConsumer(private val continuation: CancellableContinuation<PermissionResult>) : Consumer<Permission> {
    /**
     * Only a granted permission yields true with no error. Denials are split by the rationale flag
     * into PermissionDenied or PermissionNeverAskAgain.
     */
    override fun accept(permission: Permission) {
        /* 用户已经同意该权限 */
        if (permission.granted) {
            continuation.resume(PermissionResult(true))
        } else if (permission.shouldShowRequestPermissionRationale) {
            /* 用户拒绝了该权限，没有选中『不再询问』（Never ask again） */
            continuation.resume(PermissionResult(false, VoiceError.PermissionDenied))
        } else {
            /* 用户拒绝了该权限，并且选中『不再询问』 */
            continuation.resume(PermissionResult(false, VoiceError.PermissionNeverAskAgain))
        }
    }

}
