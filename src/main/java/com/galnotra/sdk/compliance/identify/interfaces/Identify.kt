@file:JvmName("Identify")
package com.galnotra.sdk.compliance.identify.interfaces

import android.app.Activity
import com.galnotra.sdk.base.model.User

/** Input of a real-name identification. */
interface IIdentifyParams {
    val name: String?
    val idNumber: String?
}

/** Result of a real-name identification. */
interface IdentifyCallback {
    fun onSuccess(user: User?)
    fun onFail(errorCode: Int, errorMsg: String?)
}

/** Runs a real-name identification. */
interface IIdentify {
    fun identify(activity: Activity?, params: IIdentifyParams?, callback: IdentifyCallback?)
}
