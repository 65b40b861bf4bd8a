/*
 * Turns SDK observer callbacks into the result of a coroutine that is suspended while it waits for
 * the user's answer on the protocol view. A decision resumes it with ACCEPTED or NOT_ACCEPTED, and
 * command 55 resumes it with GeneralException 30990002.
 */
package com.galnotra.sdk.compliance.useragreement

import com.galnotra.sdk.LilithSDK
import com.galnotra.sdk.SDKObserver
import com.galnotra.sdk.core.async.GeneralException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ProtocolUIObserver(
    private val cont: CancellableContinuation<UserAgreementStatus>
) : SDKObserver() {
    override fun onUpdate(cmd: Int, data: Array<Any>?) {
        super.onUpdate(cmd, data)
        // 55: the protocol UI was closed without a user decision
        if (cmd == 55) {
            // The observer unregisters itself before resuming, so later updates cannot reach it.
            // Resuming a CancellableContinuation that has already resumed would throw.
            LilithSDK.getInstance().removeSDKObserver(this)
            cont.resumeWithException(GeneralException(30990002, "protocol ui exit exceptionally"))
        }
    }

    override fun userDoInProtocolView(confirm: Boolean) {
        LilithSDK.getInstance().removeSDKObserver(this)
        cont.resume(if (confirm) UserAgreementStatus.ACCEPTED else UserAgreementStatus.NOT_ACCEPTED)
    }
}
