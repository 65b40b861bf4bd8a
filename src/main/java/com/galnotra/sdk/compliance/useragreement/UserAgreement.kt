package com.galnotra.sdk.compliance.useragreement

import android.content.Context
import com.galnotra.sdk.core.async.ResultCallback
import com.galnotra.sdk.core.async.Task

/** Whether the user accepted the agreement. */
enum class UserAgreementStatus { ACCEPTED, NOT_ACCEPTED }

/** The agreement's documents. */
data class UserAgreement(
    val privacyUrl: String?,
    val eulaUrl: String?,
    val userRuleUrl: String?,
    val childrenSafetyUrl: String?,
    val personalInfoUrl: String?,
    val thirdShareInfoUrl: String?,
    val privacyOutlineUrl: String?,
) {
    /** The terms (EULA) address, under the name the agreement screen reads. */
    val termUrl: String? get() = eulaUrl
    val childSafetyUrl: String? get() = childrenSafetyUrl
}

/** Checks, shows the documents of and records the user's answer to the agreement. */
interface UserAgreementService {
    fun checkAgreementStatusAsync(context: Context, callback: ResultCallback<UserAgreementStatus, Unit>): Task
    fun getUserAgreement(): UserAgreement?
    fun setAgreementStatus(context: Context, status: UserAgreementStatus)
}
