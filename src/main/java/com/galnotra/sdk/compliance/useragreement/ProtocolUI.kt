package com.galnotra.sdk.compliance.useragreement

import android.content.Context
import android.content.Intent
import com.galnotra.sdk.LilithSDK
import com.galnotra.sdk.core.async.CallResult
import com.galnotra.sdk.domestic.activity.ProtocolV2Activity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The agreement step of init: asks the service, and shows the agreement screen when needed. */
object ProtocolUI {

    /** ACCEPTED at once when the user accepted this version; else the user's answer on the screen. */
    suspend fun checkAgreement(context: Context): UserAgreementStatus {
        val status = suspendCancellableCoroutine<UserAgreementStatus> { cont ->
            UserAgreementServiceFactory.getInstance().checkAgreementStatusAsync(context) { result ->
                if (!cont.isActive) return@checkAgreementStatusAsync
                cont.resume(if (result is CallResult.Success) result.data else UserAgreementStatus.NOT_ACCEPTED)
            }
        }
        if (status == UserAgreementStatus.ACCEPTED) return status
        return suspendCancellableCoroutine { cont ->
            val observer = ProtocolUIObserver(cont)
            LilithSDK.getInstance().addSDKObserver(observer)
            cont.invokeOnCancellation { LilithSDK.getInstance().removeSDKObserver(observer) }
            context.startActivity(Intent(context, ProtocolV2Activity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
